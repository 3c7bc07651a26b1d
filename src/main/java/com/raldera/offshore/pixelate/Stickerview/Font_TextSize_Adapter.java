/*
 * Feeds an int array of text sizes to a list whose rows show each size as a number. getItem
 * returns the int boxed. The static row() builds the row style that FontTypeface_Adapter also
 * uses, so a change there changes both lists.
 */
package com.raldera.offshore.pixelate.Stickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Rows of the font size list: each size as a number. */
public class Font_TextSize_Adapter extends BaseAdapter {

    private final Context context;
    private final int[] sizes;

    public Font_TextSize_Adapter(Context context, int[] sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public int getCount() {
        return sizes.length;
    }

    @Override
    public Object getItem(int position) {
        return sizes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : row(context);
        row.setText(String.valueOf(sizes[position]));
        return row;
    }

    /** A plain list row, white on the toolbar's dark colour. */
    static TextView row(Context context) {
        TextView row = new TextView(context);
        // 12 dp is converted to pixels with the screen density: 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.WHITE);
        // setTextSize with one argument takes scaled pixels, so the rows follow the user's font
        // scale.
        row.setTextSize(18);
        return row;
    }
}
