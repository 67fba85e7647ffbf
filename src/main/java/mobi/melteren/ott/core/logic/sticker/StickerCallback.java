/*
 * Receives the id of the processed sticker pack, or -1 when processing failed.
 */
package mobi.melteren.ott.core.logic.sticker;

public interface StickerCallback {

    void onFinished(int stickerPackId);

}
