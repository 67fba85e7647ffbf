/*
 * Installs the bundled sticker pack from a raw resource, but only when the repository does not
 * already hold pack "300".
 */
package com.melteren.syna.view.stickermarket;

import android.content.Context;

import com.melteren.syna.R;
import mobi.melteren.ott.core.logic.sticker.StickerArchiveExtractor;
import mobi.melteren.ott.core.model.database.stickerpack.StickerPackRepository;

import java.io.InputStream;

public class DefaultStickerInstaller {

    public static void installDefaultStickers(Context context) {
        // The check and the extraction use the same pack id, 300: a string here and a number in
        // extractFromStream.
        if (!StickerPackRepository.exists(context, "300")) {
            InputStream inputStream = context.getResources().openRawResource(R.raw.v1_300);
            StickerArchiveExtractor stickerDownloader = new StickerArchiveExtractor(context, null);
            stickerDownloader.extractFromStream(inputStream, 300);
        }
    }
}
