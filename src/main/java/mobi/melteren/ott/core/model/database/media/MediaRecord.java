/*
 * Holds the path and the width and height of one media row, as findMedia reads them.
 */
package mobi.melteren.ott.core.model.database.media;

import java.io.File;

/**
 * A downloaded media file of a user.
 */
public class MediaRecord {
    private final String filePath;
    private final int width;
    private final int height;

    MediaRecord(String filePath, int width, int height) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
    }

    public String getFileName() {
        // Keeps only the last path element; for "a/b/pic.jpg" this gives "pic.jpg".
        return new File(filePath).getName();
    }

    /**
     * -1 when not known.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
