/*
 * Puts a TextView into StickerView as the sticker's content and gives it padding, a hint and white
 * shadowed text. Double taps do nothing until setDobbleClick is called. After that, every touch is
 * fed to a GestureDetector before StickerView handles it. The editor sets the look through
 * setters: family, bold and italic are kept in fields and combined into one Typeface, while size,
 * underline and colour go straight to the TextView. Broadcasts go through LocalBroadcastManager,
 * so only receivers inside this app get them.
 */
package com.raldera.offshore.pixelate.Stickerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.raldera.offshore.pixelate.R;

/**
 * A text sticker. A double tap tells the editor (local broadcast com.myApp.CUSTOM_EVENT,
 * from = double_tap) and asks for the text; the text set is broadcast with from = aftertextset.
 * Font family, size, bold, italic, underline and colour are set by the editor's text toolbar.
 */
public class StickerTextView extends StickerView {

    /**
     * Receivers tell the events apart by the "from" extra.
     */
    public static final String ACTION = "com.myApp.CUSTOM_EVENT";

    private final TextView tv_main;
    /**
     * The Returnno when it is a Context, and otherwise the view's own context.
     */
    private final Context dialogContext;
    private GestureDetector gestureDetector;
    /**
     * A null family makes Typeface.create use the default family.
     */
    private String family = null;
    /**
     * Each is toggled on its own, and applyTypeface builds the style from both, so setting one
     * never clears the other.
     */
    private boolean bold = false, italic = false;

    public StickerTextView(Context context, Returnno returnno, int objno) {
        super(context, new TextView(context), returnno, objno);
        // Dialogs need an Activity's window: the editor that comes as the Returnno.
        dialogContext = returnno instanceof Context ? (Context) returnno : context;
        // mainView is the TextView passed to super, so this cast holds.
        tv_main = (TextView) mainView;
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tv_main.setPadding(padding, padding, padding, padding);
        tv_main.setHint(R.string.sticker_hint);
        tv_main.setHintTextColor(Color.LTGRAY);
        tv_main.setTextColor(Color.WHITE);
        tv_main.setShadowLayer(3, 1, 1, Color.BLACK);
        // 24 sp until setfontsize changes it.
        tv_main.setTextSize(24);
    }

    public String getText() {
        return tv_main.getText().toString();
    }

    public int getObjno() {
        return objno;
    }

    public void setObjno(int objno) {
        this.objno = objno;
    }

    /** A double tap opens the text toolbar and a dialog to type the text. */
    public void setDobbleClick() {
        // A new detector on each call. Until the first call, onTouchEvent skips gesture detection.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The broadcast goes out before the dialog is shown.
                send(new Intent(ACTION).putExtra("from", "double_tap"));
                showTextDialog();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector's result is ignored, so StickerView still gets every event.
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void showTextDialog() {
        final EditText input = new EditText(dialogContext);
        input.setText(getText());
        // Puts the cursor after the current text.
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(dialogContext)
                .setTitle(R.string.sticker_text_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        tv_main.setText(text);
                        // A hint keeps the sticker as wide as itself: it stays only while empty.
                        tv_main.setHint(text.length() == 0 ? getContext().getString(R.string.sticker_hint) : null);
                        // Sent only on OK. Cancel sends nothing and leaves the text as it was.
                        send(new Intent(ACTION).putExtra("from", "aftertextset").putExtra("text", text));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Done and share hide the controls of every sticker with this. */
    public void setControlItemsHiddenMytool(boolean hidden) {
        setControlItemsHidden(hidden);
    }

    public void setTface(String family) {
        this.family = family;
        applyTypeface();
    }

    public void setfontsize(int size) {
        tv_main.setTextSize(size);
    }

    public void setbold() {
        bold = !bold;
        applyTypeface();
    }

    public void setitalic() {
        italic = !italic;
        applyTypeface();
    }

    public void setunderline() {
        // XOR flips the underline flag, so each call switches the underline on or off.
        tv_main.setPaintFlags(tv_main.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
        tv_main.invalidate();
    }

    private void applyTypeface() {
        // Bold and italic together give BOLD|ITALIC, which equals Typeface.BOLD_ITALIC. Neither
        // gives NORMAL.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        tv_main.setTypeface(Typeface.create(family, style));
    }

    /** A dialog of colours; the one picked colours the text. */
    public void setMyColor(Activity activity) {
        String[] names = activity.getResources().getStringArray(R.array.sticker_colour_names);
        TypedArray values = activity.getResources().obtainTypedArray(R.array.sticker_colours);
        // colours[i] pairs with names[i], and the dialog's which index picks from this array.
        final int[] colours = new int[names.length];
        CharSequence[] items = new CharSequence[names.length];
        for (int i = 0; i < names.length; i++) {
            // White is used for an entry that holds no colour value.
            colours[i] = values.getColor(i, Color.WHITE);
            // The span colours only the square in front of the name, so each row previews its
            // colour.
            SpannableString item = new SpannableString("\u25A0 " + names[i]);
            item.setSpan(new ForegroundColorSpan(colours[i]), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
        }
        // The colours are copied out before the TypedArray is recycled, so the listener doesn't
        // depend on it.
        values.recycle();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sticker_colour_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_main.setTextColor(colours[which]);
                    }
                })
                .show();
    }
}
