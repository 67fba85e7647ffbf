package mobi.melteren.ott.core.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.melteren.util.FileUtils;
import mobi.melteren.util.ThumbnailHelper;

/**
 * Where the app keeps its files: a folder per kind under the app's external files folder.
 */
public class FileLocator {
    private static FileLocator instance;
    private final Context context;

    private FileLocator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileLocator getInstance(Context context) {
        if (instance == null) {
            instance = new FileLocator(context);
        }
        return instance;
    }

    private File folder(String name) {
        File base = context.getExternalFilesDir(null);
        File folder = new File(base == null ? context.getFilesDir() : base, name);
        folder.mkdirs();
        return folder;
    }

    /**
     * The file name a server url ends with.
     */
    private static String nameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? String.valueOf(url.hashCode()) : name;
    }

    public String getFilePath(String name) throws IOException {
        File folder = folder("files");
        if (!folder.isDirectory()) {
            throw new IOException("cannot make " + folder);
        }
        return new File(folder, name).getPath();
    }

    /** Where a media item's file is kept: in a folder named by the item's id. */
    public String getFilePath(String mediaId, String name) {
        File folder = new File(folder("media"), mediaId);
        folder.mkdirs();
        return new File(folder, name).getPath();
    }

    public String getImagePath(String name) {
        return new File(folder("images"), name).getPath();
    }

    public void writeFile(String path, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public String getAttachmentPath(String url) {
        return new File(folder("attachments"), nameOf(url)).getPath();
    }

    public String getVideoPath(String url) {
        return new File(folder("videos"), nameOf(url)).getPath();
    }

    public String getVoicePath(String url) {
        return new File(folder("voices"), nameOf(url)).getPath();
    }

    /**
     * Makes a thumbnail of the image or video at path, stored under the given file name; returns
     * its path, or null when none could be made.
     */
    public String resolvePath(String name, String path) {
        Bitmap thumbnail = FileUtils.isVideoFile(path) ? ThumbnailHelper.getVideoThumbnail(path)
                : ThumbnailHelper.getImageThumbnail(path);
        if (thumbnail == null) {
            return null;
        }
        File file = new File(folder("thumbnails"), name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The folder a sticker pack is unpacked into. */
    public String getStickerPath(String packId) {
        return new File(folder("stickers"), packId).getPath();
    }

    /** Where a download is saved before it is used. */
    public String getDownloadPath(String name) {
        return new File(folder("downloads"), name).getPath();
    }
}
