/*
 * Carries one sticker's fields and can be written to and rebuilt from a Parcel. StickerPackParser
 * builds it with image and thumbnail already turned into paths inside the pack's unpacked folder,
 * and every field is final, so an instance never changes after construction.
 */
package mobi.melteren.ott.core.logic.sticker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker of a pack as the pack's description gives it, with the paths of its unpacked image
 * and thumbnail.
 */
class StickerItemDataHolder implements Parcelable {

    public static final Parcelable.Creator CREATOR = new StickerItemCreator();

    private final int packId;
    private final int id;
    private final String name;
    private final String imagePath;
    private final String thumbnailPath;
    private final int version;
    private final int width;
    private final int height;

    /**
     * Paths are stored as given; nothing here checks that the files exist.
     */
    StickerItemDataHolder(int packId, int id, String name, String imagePath, String thumbnailPath, int version,
            int width, int height) {
        this.packId = packId;
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
        this.version = version;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads in exactly the order writeToParcel writes: packId, id, name, imagePath, thumbnailPath,
     * version, width, height. Java evaluates the arguments left to right, so reordering either
     * side, or adding a field to only one of them, silently shifts values into the wrong fields.
     */
    StickerItemDataHolder(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(packId);
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(imagePath);
        parcel.writeString(thumbnailPath);
        parcel.writeInt(version);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors or other special objects.
        return 0;
    }

    int getPackId() {
        return packId;
    }

    int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    String getImagePath() {
        return imagePath;
    }

    String getThumbnailPath() {
        return thumbnailPath;
    }

    int getVersion() {
        return version;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
