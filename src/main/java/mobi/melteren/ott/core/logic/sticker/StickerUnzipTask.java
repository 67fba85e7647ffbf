/*
 * Runs on the extractor's thread: it unpacks the archive stream into the pack's sticker folder,
 * renames top-level folders to a density-specific name, parses the XML manifest into a pack
 * holder, stores the pack and its items and reports through the owner's callback. The owner
 * supplies both context and listener. A null stream makes the task do nothing, with no callback.
 */
package mobi.melteren.ott.core.logic.sticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import mobi.melteren.ott.screen.DensityQualifier;
import mobi.melteren.ott.core.model.database.stickeritem.StickerItemTable;
import mobi.melteren.ott.core.model.database.stickerpack.StickerPackRepository;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.ott.core.storage.ZipUtils;

/**
 * Extracts a sticker archive, stores the pack and its items and reports the pack id (or -1).
 */
class StickerUnzipTask implements Runnable {

    private final InputStream stream;
    private final int packId;
    final StickerArchiveExtractor owner;

    StickerUnzipTask(final StickerArchiveExtractor owner, final InputStream inputStream, final int packId) {
        this.owner = owner;
        this.stream = inputStream;
        this.packId = packId;
    }

    @Override
    public void run() {
        // Stays null unless a top-level XML file is found, which decides between reporting the
        // pack id and -1.
        StickerPackDataHolder stickerPackDataHolder = null;
        InputStream inputStream = this.stream;
        try {
            if (inputStream != null) {
                String unzipPath = FileLocator.getInstance(this.owner.context)
                        .getStickerPath(String.valueOf(this.packId));
                File file = new File(unzipPath);
                ZipUtils.extract(this.stream, file);
                // Only the top level of the extracted folder is scanned; XML files inside
                // subfolders are not parsed.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        File item = files[i];
                        if (item.isDirectory()) {
                            // Each top-level folder becomes "<packId>_<density folder>", so a
                            // pack id of 7 gives a name like "7_" followed by the density
                            // folder. With several folders, the renames compete for that one name.
                            item.renameTo(new File(unzipPath + File.separator + this.packId + "_" + DensityQualifier
                                    .getDensityFolder(this.owner.context)));
                        } else if (mobi.melteren.util.FileUtils.getFileExtension(item.getPath()).equals("xml")) {
                            // With several XML files the last one in listFiles order wins, and
                            // that order is unspecified.
                            stickerPackDataHolder = StickerPackParser
                                    .parse(this.owner.context, item,
                                            DensityQualifier
                                                    .getDensityFolder(this.owner.context));
                        }
                    }
                }
                if (stickerPackDataHolder != null) {
                    // An existing pack is left as it is, items included, yet its id is still
                    // reported as success below.
                    if (!StickerPackRepository
                            .exists(this.owner.context, String.valueOf(stickerPackDataHolder.getId()))) {
                        StickerPackRepository.insert(this.owner.context, stickerPackDataHolder.getId(),
                                stickerPackDataHolder.getName(), stickerPackDataHolder.getTitle(),
                                stickerPackDataHolder.getDescription(), stickerPackDataHolder.getIconPath(),
                                stickerPackDataHolder.getThumbnailPath(), stickerPackDataHolder.getVersion(),
                                stickerPackDataHolder.getOrder(), stickerPackDataHolder.getType());
                        Iterator<StickerItemDataHolder> localIterator = stickerPackDataHolder.getItems().iterator();
                        while (localIterator.hasNext()) {
                            StickerItemDataHolder stickerItemDataHolder = localIterator
                                    .next();
                            // Deleting before inserting replaces a row with the same pack and item
                            // id; items are keyed by the manifest's pack id, not the id this task
                            // was started with.
                            StickerItemTable.delete(this.owner.context, stickerItemDataHolder.getPackId(),
                                    stickerItemDataHolder.getId());
                            StickerItemTable.insert(this.owner.context, stickerItemDataHolder.getPackId(),
                                    stickerItemDataHolder.getId(),
                                    stickerPackDataHolder.getName(), stickerItemDataHolder.getName(),
                                    stickerItemDataHolder.getImagePath(), stickerItemDataHolder.getThumbnailPath(),
                                    stickerItemDataHolder.getVersion(),
                                    stickerItemDataHolder.getWidth(), stickerItemDataHolder.getHeight());
                        }
                    }
                }
                // The path is removed only when it is a plain file, so an extracted directory and
                // its stickers stay in place.
                if (unzipPath != null) {
                    file = new File(unzipPath);
                    if ((file != null) && (file.isFile())) {
                        file.delete();
                    }
                }
                if (this.owner.listener != null) {
                    if (stickerPackDataHolder != null) {
                        this.owner.listener.onFinished(stickerPackDataHolder.getId());
                    } else {
                        this.owner.listener.onFinished(-1);
                    }
                }
            }
        } catch (final FileNotFoundException exception) {
            exception.printStackTrace();
            if (this.owner.listener != null) {
                this.owner.listener.onFinished(-1);
            }
        } catch (final IOException exception) {
            exception.printStackTrace();
            if (this.owner.listener != null) {
                this.owner.listener.onFinished(-1);
            }
        }
    }

}
