package mobi.melteren.ott.core.logic.sticker;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Extracts a sticker archive on a new thread and reports the pack id through the callback.
 */
public class StickerDownloader {

    Context context;
    StickerCallback listener;

    public StickerDownloader(final Context context, final StickerCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The path argument is ignored; the extraction works only from the stream.
     */
    private void startDownload(final InputStream inputStream, final String path,
            final int messageId) {
        new Thread(new StickerUnzipTask(this, inputStream, messageId)).start();
    }

    public void downloadFromStream(final InputStream inputStream, final int messageId) {
        startDownload(inputStream, null, messageId);
    }

    public void downloadFromFile(final String path, final int messageId) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            startDownload(inputStream, path, messageId);
        } else {
            if (listener != null) {
                listener.onFinished(-1);
            }
        }
    }

}
