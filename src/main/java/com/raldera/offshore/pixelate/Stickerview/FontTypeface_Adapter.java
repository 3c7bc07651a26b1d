/*
 * Feeds an array of font family names to a list. Each row is a TextView showing a name set in the
 * Typeface that Typeface.create makes for that family. A TextView that the list hands back is
 * reused; otherwise a row is built with Font_TextSize_Adapter.row. An item is the name and its id
 * is its position.
 */
package com.raldera.offshore.pixelate.Stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Rows of the font list: each family name shown in its own typeface. */
public class FontTypeface_Adapter extends BaseAdapter {

    private final Context context;
    private final String[] fontnames;

    public FontTypeface_Adapter(Context context, String[] fontnames) {
        this.context = context;
        this.fontnames = fontnames;
    }

    @Override
    public int getCount() {
        return fontnames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontnames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : Font_TextSize_Adapter.row(context);
        row.setText(fontnames[position]);
        // A family name the system doesn't know gives the default typeface.
        row.setTypeface(Typeface.create(fontnames[position], Typeface.NORMAL));
        return row;
    }
}
