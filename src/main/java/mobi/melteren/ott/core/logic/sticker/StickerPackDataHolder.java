/*
 * Holds one sticker pack's fields and its stickers. StickerPackParser creates it when it meets the
 * pack element, with icon and thumbnail already turned into paths in the pack's image folder, then
 * appends each later sticker element to the items list.
 */
package mobi.melteren.ott.core.logic.sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as its description (the xml file in the pack's archive) gives it.
 */
class StickerPackDataHolder {

    private final int id;
    private final String name;
    private final String title;
    private final String description;
    private final String iconPath;
    private final String thumbnailPath;
    private final int version;
    private final int order;
    private final int type;
    /**
     * The list starts empty and getItems returns this same list rather than a copy, so the parser
     * fills it by adding to it, and anyone holding the list sees later additions.
     */
    private final List<StickerItemDataHolder> items = new ArrayList<StickerItemDataHolder>();

    StickerPackDataHolder(int id, String name, String title, String description, String iconPath,
            String thumbnailPath, int version, int order, int type) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.iconPath = iconPath;
        this.thumbnailPath = thumbnailPath;
        this.version = version;
        this.order = order;
        this.type = type;
    }

    int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    String getIconPath() {
        return iconPath;
    }

    String getThumbnailPath() {
        return thumbnailPath;
    }

    int getVersion() {
        return version;
    }

    int getOrder() {
        return order;
    }

    int getType() {
        return type;
    }

    List<StickerItemDataHolder> getItems() {
        return items;
    }
}
