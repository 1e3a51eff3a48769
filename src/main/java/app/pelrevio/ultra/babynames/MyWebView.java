/*
 * A WebView subclass whose two constructors both run initView. One constructor is for creation in
 * code, the other for layout inflation with attributes. The click and touch overrides pass
 * straight through to WebView.
 */
package app.pelrevio.ultra.babynames;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

    Context context=null;

    public MyWebView(Context ctx) {
        super(ctx);
        initView(ctx);
    }
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the attribute-set constructor stores the context in the field; the single-argument
        // one leaves it null.
        this.context=context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

}
