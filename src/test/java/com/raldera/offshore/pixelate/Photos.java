package com.raldera.offshore.pixelate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Shared steps of the tests: a photo file, the editor opened on it, taps and touches. */
public final class Photos {

    /** Top-left quadrant red, top-right green, bottom-left blue, bottom-right white. */
    public static File write(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int q = 0; q < 4; q++) {
            paint.setColor(colors[q]);
            // q % 2 picks the column and q / 2 the row. On 400x300, q = 3 starts at (200, 150).
            int left = (q % 2) * width / 2, top = (q / 2) * height / 2;
            canvas.drawRect(left, top, left + width / 2f, top + height / 2f, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the colours exact, so tests can compare pixels with Color constants.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Opens the editor as MainActivity does and waits until the photo is shown and laid out. */
    public static Show_Image_Activity openEditor(File photo, int source) {
        // AsyncTasks run on the calling thread, so the photo load ends inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The "e1" extra carries the source; every call shown passes 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Show_Image_Activity.class)
                .setData(Uri.fromFile(photo)).putExtra("e1", source);
        Show_Image_Activity activity = Robolectric.buildActivity(Show_Image_Activity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** The photo that the crop view holds. */
    public static Bitmap photo() {
        // Throws when the crop view holds no drawable.
        return ((BitmapDrawable) Show_Image_Activity.mCropView.getDrawable()).getBitmap();
    }

    /** A press and release on the view, as a finger gives them. */
    public static void tap(View view) {
        // Given in the view's own coordinates, just inside its top-left corner.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        // Gives work posted by the click time to run.
        idle(400);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and no modifier keys are held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void idle(long millis) {
        // The paused main looper runs only what falls due within this much of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
