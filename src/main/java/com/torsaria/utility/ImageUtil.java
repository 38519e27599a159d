package com.torsaria.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import com.torsaria.MyApplication;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files: new capture files, sizes, and compression before upload. An image is named by a
 * path or by a uri string (file:// or content://).
 */
public class ImageUtil {

    /**
     * Longest side, in pixels, of a compressed image.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private ImageUtil() {
    }

    private static File newImageFile(File dir) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", dir);
    }

    /**
     * A new empty JPEG file for the camera in the app's pictures folder.
     */
    public static File createImageFile(Context context) throws IOException {
        return newImageFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * A new empty JPEG file in the cache, which the system may clear.
     */
    public static File createImageFileCache(Context context) throws IOException {
        return newImageFile(context.getCacheDir());
    }

    /**
     * The file path behind a uri string, through FileUtil.getPath; a plain path is returned as is.
     */
    public static String getRealPathFromURI(Context context, String uri) {
        return FileUtil.getPath(context, Uri.parse(uri));
    }

    public static int getImageWidth(String path) {
        return readBounds(path).outWidth;
    }

    public static int getImageHeight(String path) {
        return readBounds(path).outHeight;
    }

    /**
     * Width and height from the file header only; both stay 0 (not -1) when it cannot be read.
     */
    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(MyApplication.get(), Uri.parse(path), path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ignored) {
        }
        options.outWidth = Math.max(options.outWidth, 0);
        options.outHeight = Math.max(options.outHeight, 0);
        return options;
    }

    /**
     * Writes a copy scaled to at most MAX_SIDE pixels and turned upright as a new cache JPEG and
     * returns its path. When that fails, the path of the image itself is returned.
     */
    public static String compressImage(Context context, String image) {
        try {
            File target = createImageFileCache(context);
            compressTo(context, image, target);
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            Uri uri = Uri.parse(image);
            return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : image;
        }
    }

    /**
     * As compressImage, but into FileUtil's temp image file, reporting to the handler: progress,
     * then success or the error. Returns the temp file's path, or the image itself on error.
     */
    public static String compressTempImage(Context context, String image, CustomProgressDialog.ProgressDialogHandler handler) {
        handler.onShowProgress();
        File target = FileUtil.getTempImageFile(context);
        try {
            compressTo(context, image, target);
            handler.onSuccess();
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            handler.onError(String.valueOf(e.getMessage()));
            return image;
        }
    }

    private static InputStream open(Context context, Uri uri, String image) throws IOException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getScheme() == null ? image : uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private static void compressTo(Context context, String image, File target) throws IOException {
        Uri uri = Uri.parse(image);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri, image)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        int rotation;
        try (InputStream in = open(context, uri, image)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        try (InputStream in = open(context, uri, image)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + image);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f || rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
    }
}
