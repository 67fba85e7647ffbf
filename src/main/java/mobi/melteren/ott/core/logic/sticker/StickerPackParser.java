/*
 * Walks the xml with a pull parser and acts only on start tags: the pack element creates the
 * holder and fixes the image folder, each sticker element after it adds an item, and every other
 * tag is skipped. The result is the holder, or null when no pack element appears.
 */
package mobi.melteren.ott.core.logic.sticker;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a pack's description, the xml file at the top of its archive:
 * {@code <pack id name title description version order type icon thumbnail><sticker id name
 * image thumbnail version width height/>...</pack>}. Image names become paths in the pack's
 * unpacked image folder, "<pack id>_<density folder>" beside the xml file.
 */
class StickerPackParser {

    static StickerPackDataHolder parse(Context context, File xmlFile, String densityFolder)
            throws FileNotFoundException, IOException {
        InputStream in = new FileInputStream(xmlFile);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            StickerPackDataHolder pack = null;
            String folder = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("pack")) {
                    // A missing or non-numeric pack id makes parseInt throw NumberFormatException,
                    // which is not caught here and reaches the caller.
                    int id = Integer.parseInt(parser.getAttributeValue(null, "id"));
                    // For an xml file in /data/stickers with pack id 7 and densityFolder hdpi,
                    // folder is /data/stickers/7_hdpi/, and icon, thumbnail and image names are
                    // appended to it.
                    folder = xmlFile.getParent() + File.separator + id + "_" + densityFolder + File.separator;
                    pack = new StickerPackDataHolder(id, parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "title"), parser.getAttributeValue(null, "description"),
                            folder + parser.getAttributeValue(null, "icon"),
                            folder + parser.getAttributeValue(null, "thumbnail"),
                            number(parser, "version"), number(parser, "order"), number(parser, "type"));
                } else if (parser.getName().equals("sticker") && pack != null) {
                    // Each sticker takes its pack id from the holder, not from its own attributes,
                    // and sticker tags met before any pack tag are skipped because pack is still
                    // null.
                    pack.getItems().add(new StickerItemDataHolder(pack.getId(), number(parser, "id"),
                            parser.getAttributeValue(null, "name"), folder + parser.getAttributeValue(null, "image"),
                            folder + parser.getAttributeValue(null, "thumbnail"), number(parser, "version"),
                            number(parser, "width"), number(parser, "height")));
                }
            }
            return pack;
        } catch (XmlPullParserException e) {
            // Xml errors are rethrown as IOException, so the method throws only IOException types.
            throw new IOException(e);
        } finally {
            // Runs on success and on every exception, so the file stream is closed either way.
            in.close();
        }
    }

    private static int number(XmlPullParser parser, String attribute) {
        String value = parser.getAttributeValue(null, attribute);
        // A missing attribute yields 0, so a sticker without width gets width 0, while a present
        // but non-numeric value still throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }
}
