/*
 * Handles video and image files: creating uniquely named empty .mp4 files in app storage, reading
 * a whole stream into memory, writing a byte array to a file, and copying the content behind a Uri
 * into the app's internal files directory. The methods are static and independent; the byte reader
 * and writer can be chained, and the two file creators give target files for them. Errors are
 * logged and reported through the return value, except that the file creators throw IOException.
 */
package com.torsaria.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoUtil {
    /**
     * The name prefix is MP4_ followed by the local time to the second and an underscore.
     * createTempFile appends random digits and the .mp4 suffix, so two calls in the same second
     * still get distinct files. The file goes in the app's external Movies folder; if that
     * directory is unavailable and null is returned, createTempFile uses the system temporary
     * directory instead.
     */
    public static File createVideoFile(Context _context) throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "MP4_" + timeStamp + "_";
        File storageDir = _context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File video = File.createTempFile(
                videoFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        return video;
    }

    /**
     * Uses the same naming as createVideoFile, but in the internal cache directory, which the
     * system may clear when space runs low.
     */
    public static File createVideoFileCache(Context _context) throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String videoFileName = "MP4_" + timeStamp + "_";
        File storageDir = _context.getCacheDir();
        File video = File.createTempFile(
                videoFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        return video;
    }

    /**
     * Buffers the whole stream in memory in 1 KB reads. On a read error the bytes read so far are
     * returned, not null. The stream is always closed, so the caller must not reuse it.
     */
    public static byte[] readImageVideoBinaryStream(InputStream in) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
                stream.write(buffer, 0, bytesRead);
            }
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream.toByteArray();
    }

    /**
     * Truncates and overwrites the file. Returns false on any failure to open or write; a failure
     * only while closing is logged and true is still returned.
     */
    public static Boolean writeImageVideoFile(File file, byte[] bytes) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names the copy after the provider's display name reduced to its last path segment, for
     * example a/b/clip.mp4 becomes clip.mp4. The name and size are taken from the first row of the
     * query.
     */
    public static String copyFileToInternalStorage(Context context, Uri uri, String newDirName) {
        Cursor returnCursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        if (name != null) {
            name = new File(name).getName();
        }
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();

        File output;
        // An empty newDirName writes straight into the files directory. Otherwise one subdirectory
        // level is created with mkdir, which does not create missing parents.
        if(!newDirName.equals("")) {
            File dir = new File(context.getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                dir.mkdir();
            }

            output = new File(context.getFilesDir() + "/" + newDirName + "/" + name);
        }
        else{
            output = new File(context.getFilesDir() + "/" + name);
        }
        boolean isCopied = false;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // Any existing file with the same name is overwritten.
            FileOutputStream outputStream = new FileOutputStream(output);
            int read = 0;
            int bufferSize = 1024;
            final byte[] buffers = new byte[bufferSize];
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            isCopied = true;

            inputStream.close();
            outputStream.close();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        // When the source could not be opened or the copy failed midway the result is null, as the
        // callers take it. A failure to close the streams after a full copy still gives the path.
        return isCopied ? output.getPath() : null;
    }
}
