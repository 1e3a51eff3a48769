/*
 * Checks that readAssetsContent returns an asset's text, or null for a missing asset, and that
 * MyWebView records loaded URLs as a WebView does.
 */
package app.pelrevio.ultra.babynames.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.pelrevio.ultra.babynames.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

    @Test
    public void readsAnAssetsTextOrNullWhenMissing() {
        Application app = RuntimeEnvironment.getApplication();
        // The bundled database asset starts with SQLite's file header, so the file's leading bytes
        // are read as text.
        assertTrue(new JavaScriptInterface().readAssetsContent(app, "mchorddb.db").startsWith("SQLite format 3"));
        assertNull(new JavaScriptInterface().readAssetsContent(app, "missing.html"));
    }

    @Test
    public void myWebViewLoadsLikeAWebView() {
        MyWebView webView = new MyWebView(RuntimeEnvironment.getApplication(), null);
        webView.loadUrl("file:///android_asset/page.html");
        // Robolectric's shadow records the last URL passed to loadUrl.
        assertEquals("file:///android_asset/page.html", shadowOf(webView).getLastLoadedUrl());
    }
}
