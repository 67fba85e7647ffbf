/*
 * Recognises sticker file names: exactly 16 characters long and containing "_sticker_"; a null
 * name throws.
 */
package com.melteren.syna.view.tools.sticker;

public class StickerUtils {
    public static boolean isStickerFileName(String fileName) {
        if (fileName.length() == 16 && fileName.contains("_sticker_")) {
            return true;
        } else {
            return false;
        }
    }
}
