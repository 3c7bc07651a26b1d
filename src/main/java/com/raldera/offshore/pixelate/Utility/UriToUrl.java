package com.raldera.offshore.pixelate.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns image Uris into file paths, and deletes or announces the files behind them.
 */
public class UriToUrl {

    /**
     * The file path of a file: Uri, or the media store's DATA column of a content: Uri; null when
     * there is none.
     */
    public static String get(Context context, Uri uri) {
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for, since only the path is wanted.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A provider without a DATA column gives index -1, and then the result is
                    // null.
                    if (index >= 0)
                        return cursor.getString(index);
                }
            } catch (Exception e) {
                // Any failure of the query is logged and the result is null.
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including the early return with a path.
                if (cursor != null)
                    cursor.close();
            }
        }
        return null;
    }

    // Deletes the file behind the Uri, e.g. a camera capture that is no longer needed.
    public static void deleteUri(Context context, Uri uri) {
        String path = get(context, uri);
        // With no path, nothing is deleted. The result of delete is not checked.
        if (path != null)
            new File(path).delete();
    }

    // Asks the media scanner to take in the file at path; a null path (nothing saved) asks nothing.
    public static void sendBroadcast(Context context, String path) {
        if (path != null)
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
