/*
 * Turns content URIs into file-system paths through the MediaStore DATA column, and classifies
 * files as video, audio or image by the MIME type MimeTypeMap maps to their extension. Every
 * classifier derives the extension the same way. It tries MimeTypeMap.getFileExtensionFromUrl
 * first and, when that gives nothing, takes the text after the last dot, so "/sdcard/clip.mp4"
 * gives "mp4". That extension is looked up as a MIME type and its prefix is tested.
 */
package mobi.melteren.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

public class FileUtils {
    /**
     * Any failure, such as a null cursor, a missing DATA column or an empty result where getString
     * has no row to read, falls back to the URI's own path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return contentUri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isVideoFile(String filePath) {
        boolean isVideo = false;
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension == null || extension.equals("")) {
            // The guard only fails when split returns no segments, as for a path made only of
            // dots. With no dot at all, the whole path becomes the extension, e.g. "/sdcard/clip"
            // gives "/sdcard/clip", which is then looked up as is.
            if (filePath.split("\\.").length - 1 > -1)
                extension = filePath.split("\\.")[filePath.split("\\.").length - 1];
        }
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (type != null && type.startsWith("video/")) {
            isVideo = true;
        }
        return isVideo;
    }


    public static boolean isVideoMp4Or3gp(String filePath) {
        boolean isVideo = false;
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension == null || extension.equals("")) {
            if (filePath.split("\\.").length - 1 > -1)
                extension = filePath.split("\\.")[filePath.split("\\.").length - 1];
        }
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // Both tests must pass: a video MIME type and a literal lowercase "mp4" or "3gp"
        // extension, so an extension written in capitals fails the comparison.
        if (type != null && type.startsWith("video/") && (extension.equals("mp4") || extension.equals("3gp"))) {
            isVideo = true;
        }
        return isVideo;
    }

    /**
     * Returns the extension without its dot. It may be the whole path when there is no dot, and it
     * stays as getFileExtensionFromUrl returned it when split yields nothing.
     */
    public static String getFileExtension(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension == null || extension.equals("")) {
            if (filePath.split("\\.").length - 1 > -1)
                extension = filePath.split("\\.")[filePath.split("\\.").length - 1];
        }
        return extension;
    }

    public static boolean isAudioFile(String filePath) {
        boolean isAudio = false;
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension == null || extension.equals("")) {
            if (filePath.split("\\.").length - 1 > -1)
                extension = filePath.split("\\.")[filePath.split("\\.").length - 1];
        }
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (type != null && type.startsWith("audio/")) {
            isAudio = true;
        }
        return isAudio;
    }

    public static boolean isImageFile(String filePath) {
        boolean isImage = false;
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension == null || extension.equals("")) {
            if (filePath.split("\\.").length - 1 > -1)
                extension = filePath.split("\\.")[filePath.split("\\.").length - 1];
        }
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (type != null && type.startsWith("image/")) {
            isImage = true;
        }
        return isImage;
    }

}
