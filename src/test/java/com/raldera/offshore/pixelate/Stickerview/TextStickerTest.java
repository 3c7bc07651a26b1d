/*
 * Drives the editor's text stickers through its buttons, touches and dialogs on a 320x320 photo.
 * Each text button tap adds one sticker to the text frame, and only the newest shows its controls
 * until another is touched. Text is typed by a double tap that opens a dialog; the font, size,
 * bold, italic, underline and colour tools then style only the sticker being edited. The helpers
 * find a sticker's text and its controls by their content descriptions, and the last test saves
 * the picture and looks for the text's white pixels in the JPEG.
 */
package com.raldera.offshore.pixelate.Stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;
import com.raldera.offshore.pixelate.Photos;
import com.raldera.offshore.pixelate.R;
import com.raldera.offshore.pixelate.Utility.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The editor's text stickers: added, typed, styled, moved, hidden, removed and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    private Show_Image_Activity editor;
    private ViewGroup frame;

    @Before
    public void openPhoto() throws Exception {
        editor = Photos.openEditor(Photos.write("text.png", 320, 320, Bitmap.CompressFormat.PNG), 0);
        // The frame that holds the stickers: each child is one sticker.
        frame = editor.findViewById(R.id.myframe);
        tap(R.id.iv_cropdone);
    }

    @Test
    public void typedTextIsStyledOnItsOwnStickerOnly() {
        tap(R.id.text_button);
        tap(R.id.text_button);
        assertEquals(2, frame.getChildCount());
        // The open panel covers the tool row, which still shows under it: the two draw as the panel alone.
        View panel = editor.findViewById(R.id.ll_listbox);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_options).getVisibility());
        // Drawing the panel's parent gives the same pixels as drawing the panel alone, so nothing
        // from the tool row shows through it.
        assertTrue(drawn((View) panel.getParent()).sameAs(drawn(panel)));
        StickerTextView first = sticker(0), second = sticker(1);
        assertEquals(0, controls(first));
        // Only the newest sticker shows its controls.
        assertEquals(1, controls(second));

        // Typing opens the text toolbar and hides the options row.
        type(second, "Hello");
        assertEquals("Hello", second.getText());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_listbox).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_options).getVisibility());

        tap(R.id.toolbar_font);
        // Row 4 of the font list is a family name, and row 5 of the size list is a size in pixels.
        String family = (String) pick(R.id.fontname_list, 4);
        tap(R.id.toolbar_fontsize);
        int size = (Integer) pick(R.id.fontsize_list, 5);
        tap(R.id.toolbar_bold);
        tap(R.id.toolbar_italic);
        tap(R.id.toolbar_underline);
        tap(R.id.toolbar_fontcolor);
        // Colour row 3 gives 0xFFFFEB3B.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

        TextView styled = text(second), other = text(first);
        assertEquals(Typeface.create(family, Typeface.BOLD_ITALIC), styled.getTypeface());
        assertEquals(size, styled.getTextSize(), 0.01f);
        assertTrue((styled.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(0xFFFFEB3B, styled.getCurrentTextColor());
        // The first sticker keeps its typeface, size, flags and white colour.
        assertNotEquals(styled.getTypeface(), other.getTypeface());
        assertNotEquals(size, other.getTextSize(), 0.01f);
        assertEquals(0, other.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertEquals(Color.WHITE, other.getCurrentTextColor());

        // Bold toggles off again.
        tap(R.id.toolbar_bold);
        assertEquals(Typeface.create(family, Typeface.ITALIC), styled.getTypeface());
    }

    @Test
    public void doneHidesEveryControlAndBackWithTheToolbarOpenRemovesAllStickers() {
        tap(R.id.text_button);
        tap(R.id.text_button);
        type(sticker(1), "Old");
        tap(R.id.toolbar_bold);
        // Done hides the controls on every sticker but keeps the stickers.
        tap(R.id.done);
        assertEquals(2, frame.getChildCount());
        assertEquals(0, controls(frame));
        assertNotEquals(View.VISIBLE, editor.findViewById(R.id.ll_listbox).getVisibility());

        tap(R.id.text_button);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_listbox).getVisibility());
        // Back while the toolbar is open removes every sticker, not just the newest.
        tap(R.id.back_button);
        assertEquals(0, frame.getChildCount());
        tap(R.id.text_button);
        assertEquals(1, frame.getChildCount());
        // The removed sticker's text picks nothing: a style waits for the new sticker's text.
        tap(R.id.toolbar_bold);
        type(sticker(0), "New");
        tap(R.id.toolbar_bold);
        assertTrue(text(sticker(0)).getTypeface().isBold());
    }

    @Test
    public void aStickerIsSelectedDraggedScaledTurnedAndDeleted() {
        tap(R.id.text_button);
        tap(R.id.text_button);
        StickerTextView first = sticker(0), second = sticker(1);
        // The middle of the sticker, in its own coordinates.
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        touch(first, MotionEvent.ACTION_DOWN, x, y, 0);
        // The move comes 50 ms after the press; the sticker follows by the same 30 and 20 pixels.
        touch(first, MotionEvent.ACTION_MOVE, x + 30, y + 20, 50);
        touch(first, MotionEvent.ACTION_UP, x + 30, y + 20, 60);
        assertEquals(30, first.getTranslationX(), 0.01f);
        assertEquals(20, first.getTranslationY(), 0.01f);
        // Touching the first sticker moves the controls to it, away from the second.
        assertEquals(1, controls(first));
        assertEquals(0, controls(second));

        int[] at = new int[2];
        first.getLocationOnScreen(at);
        // The sticker's centre on screen; the handle's touches are given in screen coordinates
        // measured from it.
        float cx = at[0] + x, cy = at[1] + y;
        View handle = control(first, R.string.sticker_scale);
        touch(handle, MotionEvent.ACTION_DOWN, cx + 20, cy + 10, 0);
        // From (20, 10) to (-20, 40) around the centre: the distance grows from about 22.4 to
        // 44.7, a scale of 2, and the angle goes from about 26.6 to 116.6 degrees, a turn of 90.
        touch(handle, MotionEvent.ACTION_MOVE, cx - 20, cy + 40, 50);
        assertEquals(2, first.getScaleX(), 0.01f);
        assertEquals(90, first.getRotation(), 0.5f);

        Photos.tap(control(first, R.string.sticker_delete));
        assertEquals(1, frame.getChildCount());
        // The other sticker stays in the frame as its only child.
        assertSame(second, frame.getChildAt(0));
    }

    @Test
    public void aSecondEditorStillAddsText() throws Exception {
        tap(R.id.text_button);
        editor = Photos.openEditor(Photos.write("again.png", 320, 320, Bitmap.CompressFormat.PNG), 0);
        tap(R.id.text_button);
        // The new editor's frame gets the sticker, and the sticker added in the first editor is
        // not in it.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.myframe)).getChildCount());
    }

    @Test
    public void aClosedEditorNoLongerHearsTheStickers() throws Exception {
        // An editor built without a photo and then taken through pause, stop and destroy.
        ActivityController<Show_Image_Activity> closed = Robolectric.buildActivity(Show_Image_Activity.class).setup();
        closed.pause().stop().destroy();
        editor = Photos.openEditor(Photos.write("again.png", 320, 320, Bitmap.CompressFormat.PNG), 0);
        frame = editor.findViewById(R.id.myframe);
        tap(R.id.text_button);
        type(sticker(0), "Hi");
        // Editing a sticker in the new editor does not open the toolbar of the destroyed one.
        assertNotEquals(View.VISIBLE, closed.get().findViewById(R.id.ll_listbox).getVisibility());
    }

    @Test
    public void aSavedPictureShowsTheText() throws Exception {
        new SharedPreferenceManager(editor).set_Remove_Ad(true);
        // The photo area drawn before any text, for comparing pixel by pixel.
        Bitmap before = drawn(editor.findViewById(R.id.rl));

        tap(R.id.text_button);
        type(sticker(0), "HELLO");
        tap(R.id.done);
        tap(R.id.download_image);

        File[] saved = new File(editor.getFilesDir(), "Pixel Photo Editor").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap after = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        StickerTextView s = sticker(0);
        int white = 0;
        // The sticker's bounds are moved into the photo area's coordinates by adding the frame's
        // own offset.
        for (int px = frame.getLeft() + s.getLeft(); px < frame.getLeft() + s.getRight(); px++) {
            for (int py = frame.getTop() + s.getTop(); py < frame.getTop() + s.getBottom(); py++) {
                int a = after.getPixel(px, py), b = before.getPixel(px, py);
                // White text where the photo was not white.
                if (Math.min(Color.red(a), Math.min(Color.green(a), Color.blue(a))) > 230
                        && Math.min(Color.red(b), Math.min(Color.green(b), Color.blue(b))) < 150) {
                    white++;
                }
            }
        }
        // More than 100 pixels changed from dark to near white inside the sticker's bounds.
        assertTrue("text pixels: " + white, white > 100);
    }

    private void tap(int id) {
        Photos.tap(editor.findViewById(id));
    }

    private static Bitmap drawn(View view) {
        // Draws the view at its laid-out size into a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private StickerTextView sticker(int index) {
        return (StickerTextView) frame.getChildAt(index);
    }

    /** A double tap on the sticker, then the text typed into the dialog and confirmed. */
    private void type(StickerTextView sticker, String text) {
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        // Two press and release pairs, the second starting 120 ms after the first, so they count
        // as one double tap.
        touch(sticker, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(sticker, MotionEvent.ACTION_UP, x, y, 50);
        touch(sticker, MotionEvent.ACTION_DOWN, x, y, 120);
        touch(sticker, MotionEvent.ACTION_UP, x, y, 170);
        Photos.idle(400);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Photos.idle(400);
    }

    /** A row of a font list chosen; returns the row's item. */
    private Object pick(int listId, int position) {
        ListView list = editor.findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The row view comes from the list's adapter, and it is clicked as if touched at that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Photos.idle(400);
        return list.getItemAtPosition(position);
    }

    private static void touch(View view, int action, float x, float y, long after) {
        long down = SystemClock.uptimeMillis();
        // Each event's time is the given milliseconds after a fresh down time, so gesture timing
        // depends only on these offsets.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The sticker's text: its TextView that is not a control. */
    private static TextView text(ViewGroup sticker) {
        // The sticker's controls carry content descriptions, so the first TextView without one is
        // its text.
        for (int i = 0; ; i++) {
            View child = sticker.getChildAt(i);
            if (child instanceof TextView && child.getContentDescription() == null) {
                return (TextView) child;
            }
        }
    }

    private View control(View sticker, int description) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the first view inside the sticker whose content description is the given string.
        sticker.findViewsWithText(found, editor.getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** How many visible delete controls there are: one on each sticker showing its controls. */
    private int controls(View view) {
        ArrayList<View> found = new ArrayList<>();
        // The search goes through the whole subtree, so it counts the controls of one sticker or
        // of every sticker in the frame.
        view.findViewsWithText(found, editor.getString(R.string.sticker_delete), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.size();
    }
}
