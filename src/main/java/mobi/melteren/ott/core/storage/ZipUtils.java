/*
 * Unpacks a zip stream into a folder, handling one entry at a time: folder entries become folders,
 * file entries are copied through one shared 8 KB buffer.
 */
package mobi.melteren.ott.core.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /**
     * Extracts every entry of the zip read from the stream into the folder, keeping the entries'
     * folders.
     */
    public static void extract(InputStream stream, File folder) throws IOException {
        folder.mkdirs();
        ZipInputStream zip = new ZipInputStream(stream);
        byte[] buffer = new byte[8192];
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File target = new File(folder, entry.getName());
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            // A file entry such as "a/b.txt" can come without a separate "a/" entry, so its parent
            // folders are made here.
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                // The read returns -1 at the current entry's end, so only this entry's bytes are
                // copied.
                for (int read; (read = zip.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        }
    }
}
