/*
 * Binds ListDTO rows into list_row_item views for a ListView, keeping a ViewHolder in each row's
 * tag so recycled rows skip the view lookups. Each row shows header texts, an image or a coloured
 * initial, and a favourite button. It also writes the item's ID, type and favourite flag into text
 * views that click handlers read back. Pressing the favourite button flips that flag in the row,
 * in the matching ListDTO of dataSet and in the database.
 */
package app.pelrevio.ultra.babynames.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.dto.ListDTO;
import app.pelrevio.ultra.babynames.util.CommonUtil;

import java.util.ArrayList;
import java.util.Random;

public class ListViewAdapter extends ArrayAdapter<ListDTO> implements View.OnClickListener{

    /**
     * Overwritten on each getView call, so it only holds the item currently being bound.
     */
    ListDTO dataModel;
    /**
     * Holds the caller's list reference itself, which the favourite handler edits in place.
     */
    private ArrayList<ListDTO> dataSet;
    Context mContext;
    DatabaseHandler databaseHandler;

    private static class ViewHolder {
        TextView tvHeaderText;
        TextView tvSubHeaderText;
        TextView tvItemID;
        TextView tvItemType;
        TextView tvItemFavorite;
        ImageView imgMain;
        ImageButton btnListFavorite;
    }

    public ListViewAdapter(ArrayList<ListDTO> data, Context context, DatabaseHandler databaseHandler) {
        super(context, R.layout.list_row_item, data);
        this.dataSet = data;
        this.mContext=context;
        this.databaseHandler = databaseHandler;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Position of the last row bound; getView compares against it to choose the entry animation.
     */
    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag
        final View listItemView ;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_row_item, parent, false);
            viewHolder.tvHeaderText = convertView.findViewById(R.id.tvHeader);
            viewHolder.tvSubHeaderText = convertView.findViewById(R.id.tvSubHeader);
            viewHolder.tvItemID = convertView.findViewById(R.id.tvItemID);
            viewHolder.tvItemType = convertView.findViewById(R.id.tvItemType);
            viewHolder.tvItemFavorite = convertView.findViewById(R.id.tvItemFavorite);
            viewHolder.imgMain = convertView.findViewById(R.id.imgItem);
            viewHolder.btnListFavorite = convertView.findViewById(R.id.btnListFavorite);
            // Attached once when the row is inflated. It reads the row's current ID from tvItemID
            // at click time, so it follows whatever item the recycled row now shows.
            viewHolder.btnListFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty ID text is treated as 0 before parsing.
                    long itemID = Long.parseLong(viewHolder.tvItemID.getText().toString().equals("")?"0":viewHolder.tvItemID.getText().toString());

                    ListDTO listDTO = null;
                    int dtoIndex=0;
                    int index=0;
                    // The scan runs over the whole list without stopping, so if two items share an
                    // ID the last one is used.
                    for(ListDTO dto: dataSet){
                        if(dto.getItemID()==itemID){
                            listDTO = dto;
                            dtoIndex = index;
                        }
                        index++;
                    }

                    int dtoIsFavorite =1;
                    // The row's tvItemFavorite text decides the toggle: "1" becomes 0 with the
                    // unselected icon, and anything else becomes 1 with the selected icon.
                    if(viewHolder.tvItemFavorite.getText().equals("1")){
                        dtoIsFavorite = 0;
                        listDTO.setIsFavorite(0);
                        dataSet.set(dtoIndex,listDTO);
                        viewHolder.tvItemFavorite.setText("0");
                        viewHolder.btnListFavorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite_unselect));
                    }else{
                        dtoIsFavorite = 1;
                        listDTO.setIsFavorite(1);
                        dataSet.set(dtoIndex,listDTO);
                        viewHolder.tvItemFavorite.setText("1");
                        viewHolder.btnListFavorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite_select));
                    }
                    // The new flag is saved through updateArtistFavorite under the row's ID.
                    databaseHandler.updateArtistFavorite(Long.parseLong(viewHolder.tvItemID.getText().toString()) , dtoIsFavorite);
                }
            });
            listItemView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            listItemView = convertView;
        }

        // A position above the last bound one plays up_from_bottom, otherwise down_from_top.
        // Binding row 5 after row 4 slides up from the bottom, and binding row 3 after row 4
        // slides down from the top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        listItemView.startAnimation(animation);
        lastPosition = position;

        viewHolder.tvHeaderText.setText(dataModel.getHeaderText());
        viewHolder.tvSubHeaderText.setText(dataModel.getSubHeaderText());
        // These hidden fields carry the data that ArtistActivity's row click handler and the
        // favourite listener parse back.
        viewHolder.tvItemID.setText(String.valueOf(dataModel.getItemID()));
        viewHolder.tvItemType.setText(String.valueOf(dataModel.getType()));
        viewHolder.tvItemFavorite.setText(String.valueOf(dataModel.getIsFavorite()));
        if(!dataModel.isHideFavorite()){
            // A recycled row may come from an item that hid the button.
            viewHolder.btnListFavorite.setVisibility(View.VISIBLE);
            if(dataModel.getIsFavorite()==1){
                viewHolder.btnListFavorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite_select));
            }else{
                viewHolder.btnListFavorite.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite_unselect));
            }
        }else{
            viewHolder.btnListFavorite.setVisibility(View.GONE);
        }

        // A non-empty image string is decoded by CommonUtil.getImage. Otherwise the header's first
        // character is drawn, which needs a header at least one character long.
        if(dataModel.getImageString()!=null&&!dataModel.getImageString().equals("")){
            Bitmap bitmap = CommonUtil.getImage(dataModel.getImageString());
            viewHolder.imgMain.setImageBitmap(bitmap);
        }else{
            String firstAlphbete = dataModel.getHeaderText().substring(0,1);
            viewHolder.imgMain.setImageBitmap(textAsBitmap(firstAlphbete, 60, 2));
        }

        return convertView;
    }

    /**
     * Renders text onto a new bitmap in a random opaque colour, sized to the measured text plus 10
     * pixels in each dimension.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        Random r = new Random();
        int startColor = Color.argb(255,r.nextInt(256), r.nextInt(256), r.nextInt(256));
        paint.setColor(startColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 10.0f);
        // Height spans ascent to descent plus padding. Drawing at y = baseline puts the tallest
        // glyph tops at y = 0, leaving the 10-pixel padding below and to the right.
        int height = (int) (baseline + paint.descent() + 10.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

}
