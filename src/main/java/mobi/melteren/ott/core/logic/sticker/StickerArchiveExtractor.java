/*
 * Starts sticker archive extraction for a pack on a new background thread, from a stream or from a
 * file path. Results come back through the StickerCallback's onFinished, with the pack id on
 * success or -1 on failure.
 */
package mobi.melteren.ott.core.logic.sticker;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StickerArchiveExtractor {

    Context context;
    StickerCallback listener;

    public StickerArchiveExtractor(final Context context, final StickerCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    private void startExtraction(final InputStream inputStream, final String path,
            final int packId) {
        // Each call spawns its own thread, so two extractions can run at the same time.
        new Thread(new StickerUnzipTask(this, inputStream, packId)).start();
    }

    public void extractFromStream(final InputStream inputStream, final int packId) {
        startExtraction(inputStream, null, packId);
    }

    public void extractFromFile(final String path, final int packId) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            startExtraction(inputStream, path, packId);
        } else {
            if (listener != null) {
                listener.onFinished(-1);
            }
        }
    }

}
