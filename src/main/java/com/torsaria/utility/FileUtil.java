/*
 * Resolves the app's storage folders and copies file bytes between files, streams and uris. Every
 * folder getter passes a parent from storage or the cache to folder, which returns a ready-to-use
 * directory path. getPath and encodeVideo make the same choice between reading a uri as a plain
 * path or through the content resolver, and both rely on write as the shared byte-copy loop. Only
 * encodeVideo leaves the calling thread, and it reports back through a handler bound to the main
 * looper.
 */
package com.torsaria.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.torsaria.utility.customViews.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * The app's folders and file helpers. Folder paths end with a separator, so a file name can be
 * appended directly; each folder is created on first use.
 */
public class FileUtil {

    /**
     * Fixed names mean only one temp image and one temp video exist at a time, each new save
     * overwriting the last.
     */
    private static final String TEMP_IMAGE = "temp_image.jpg";
    private static final String TEMP_VIDEO = "temp_video.mp4";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FileUtil() {
    }

    private static String folder(File parent, String name) {
        File dir = new File(parent, name);
        // A failed mkdirs is only logged and the path is still returned, so a later write into it
        // throws instead.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("Could not create " + dir);
        }
        // For a parent ".../files" and name "videos" this gives ".../files/videos/".
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The app's own folder on external storage, or internal storage when there is none.
     */
    private static File storage(Context context, String type) {
        // A null type gives the root of the app's external folder. A null result means external
        // storage is not available, and the internal files folder is used instead.
        File dir = context.getExternalFilesDir(type);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Where course module videos are downloaded for offline play.
     */
    public static String getVideoDirPath(Context context) {
        return folder(storage(context, null), "videos");
    }

    /**
     * Where the thumbnails of offline courses are downloaded.
     */
    public static String getThumbnailDirPath(Context context) {
        return folder(storage(context, null), "thumbnails");
    }

    /**
     * A scratch folder in the cache for files that are only viewed once.
     */
    public static String getTempDirPath(Context context) {
        // The system may clear the cache folder when space runs low, so nothing here should be
        // needed later.
        return folder(context.getCacheDir(), "temp");
    }

    public static String getDownloadsInvoiceFolder(Context context) {
        // This is the app's own Downloads-type folder, not the shared public Downloads.
        return folder(storage(context, Environment.DIRECTORY_DOWNLOADS), "Invoices");
    }

    /**
     * Where the user's downloads of post images are saved.
     */
    public static String getDownloadImageFolder(Context context) {
        // Images and videos both use a "Torsaria" folder, but under different type roots, so they
        // stay apart.
        return folder(storage(context, Environment.DIRECTORY_PICTURES), "Torsaria");
    }

    /**
     * Where the user's downloads of post videos are saved.
     */
    public static String getDownloadVideoFolder(Context context) {
        return folder(storage(context, Environment.DIRECTORY_MOVIES), "Torsaria");
    }

    /**
     * The one temp file a captured or edited image is written to; each new image replaces it.
     */
    public static File getTempImageFile(Context context) {
        return new File(getTempDirPath(context), TEMP_IMAGE);
    }

    /**
     * The one temp file a recorded or trimmed video is written to.
     */
    public static File getTempVideoFile(Context context) {
        return new File(getTempDirPath(context), TEMP_VIDEO);
    }

    /**
     * Writes the bitmap to the temp image file as JPEG.
     */
    public static void saveTempImageFromBitmap(Context context, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getTempImageFile(context))) {
            // Quality is 90 on the 0–100 JPEG scale. An open or write failure is only logged, and
            // the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        }
    }

    public static void copy(Context context, File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            // The target is truncated, not appended to, and both streams are closed even when the
            // copy fails.
            write(in, target);
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written, since
            // the last chunk is usually shorter than 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * A file path for a picked file: a file uri's own path, the media store's path, or else a copy
     * of the content in the app's files folder. Null when none can be had.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A null scheme means a bare path such as "/sdcard/a.mp4".
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                // A path the app cannot read is skipped, so it falls through to the copy below.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        try {
            // Any failure of the copy ends in null rather than an exception.
            return VideoUtil.copyFileToInternalStorage(context, uri, "picked");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * The file path of a video picked from the gallery, as getPath.
     */
    public static String getVideoPath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /**
     * The type by the file's extension, e.g. "application/pdf"; null when unknown.
     */
    public static String getMimeType(String path) {
        // For "/x/Report.PDF" the extension is "PDF", which is lowered to "pdf" for the lookup.
        // With no extension the result is an empty string, and looking that up gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        return type != null ? type : URLConnection.guessContentTypeFromName(path);
    }

    /**
     * Prepares a video for upload as cacheDir/output.mp4, where the callers read it. The app has
     * no transcoder, so the stream is written as it is. Runs off the main thread; onShowProgress
     * comes first and onSuccess or onError last, both on the main thread.
     */
    public static void encodeVideo(Context context, String path, CustomProgressDialog.ProgressDialogHandler handler) {
        // The handler is bound to the main looper, so posts from the worker always land on the
        // main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // This runs on the calling thread before the worker starts.
        handler.onShowProgress();
        // Because the name is fixed, concurrent calls write to the same file.
        File output = new File(context.getCacheDir(), "output.mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(path);
                    boolean isFile = uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme());
                    try (InputStream in = isFile ? new FileInputStream(uri.getPath())
                            : context.getContentResolver().openInputStream(uri)) {
                        write(in, output);
                    }
                    // This is posted only after both streams are closed, so the output is complete
                    // when onSuccess runs.
                    main.post(handler::onSuccess);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    // String.valueOf turns a null message into the text "null".
                    main.post(() -> handler.onError(String.valueOf(e.getMessage())));
                }
            }
        }).start();
    }
}
