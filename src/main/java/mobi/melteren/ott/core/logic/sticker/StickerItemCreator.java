/*
 * Parcelable creator that rebuilds StickerItemDataHolder objects from a parcel and allocates
 * arrays of them; the untyped Creator methods delegate to the typed ones.
 */
package mobi.melteren.ott.core.logic.sticker;

import android.os.Parcel;
import android.os.Parcelable;

class StickerItemCreator implements Parcelable.Creator {
    public StickerItemDataHolder newItem(final Parcel parcel) {
        return new StickerItemDataHolder(parcel);
    }

    public StickerItemDataHolder[] newItemArray(final int size) {
        return new StickerItemDataHolder[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.newItem(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.newItemArray(size);
    }
}
