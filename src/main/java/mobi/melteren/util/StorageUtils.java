/*
 * Reports free space on external storage in whole mebibytes, rounded down.
 */
package mobi.melteren.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    @SuppressLint("NewApi")
    public static long getAvailableStorageMb() {
        final File path = Environment.getExternalStorageDirectory();
        final StatFs stat = new StatFs(path.getAbsolutePath());
        long availableSpaceInMb = 0;
        
        if (FeatureChecks.isApi18OrLater()) {
            availableSpaceInMb = stat.getAvailableBytes() / (1024 * 1024);
        } else {
            // Multiplying by a double keeps blocks times block size from overflowing int:
            // 1,000,000 blocks of 4096 bytes give 3906.25, stored as 3906.
            availableSpaceInMb = (long) (stat.getAvailableBlocks() * ((1.0 * stat.getBlockSize()) / (1024 * 1024)));
        }

        return availableSpaceInMb;
    }
}
