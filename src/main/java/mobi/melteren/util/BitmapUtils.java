/*
 * Shrinks bitmaps to a pixel budget while keeping their aspect ratio, either after decoding a file
 * or from an existing bitmap, and encodes bitmaps to JPEG bytes. Both scaling methods compute the
 * target sides the same way and hand them to ThumbnailUtils.extractThumbnail. A null source, or a
 * file that fails to decode, yields null.
 */
package mobi.melteren.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static Bitmap extractThumbnail(Bitmap image, int width, int height) {
        return ThumbnailUtils.extractThumbnail(image, width, height);
    }

    public static Bitmap decodeFileScaled(String path, int maxPixelCount) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inTempStorage = new byte[32 * 1024];
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = 1;
        // The file is decoded at full resolution (sample size 1) before any scaling, so peak
        // memory is that of the whole image.
        Bitmap srcBitmap = BitmapFactory.decodeFile(path, decodeOptions);
        Bitmap scaledBitmap;
        if (srcBitmap == null) {
            scaledBitmap = null;
        } else {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            // Images at or below the budget keep their own size; the int casts below round each
            // scaled side down.
            float pixelCount = width * height;
            if (pixelCount > maxPixelCount) {
                // Each side is scaled by the square root of the area ratio: 4000x3000 with a
                // maximum of 3,000,000 gives a ratio of 0.5 and a 2000x1500 result.
                float ratio = (float) Math.sqrt(maxPixelCount / pixelCount);
                width = (int) (width * ratio);
                height = (int) (height * ratio);
            }

            scaledBitmap = BitmapUtils.extractThumbnail(srcBitmap, width, height);
        }
        return scaledBitmap;
    }

    public static byte[] bitmapToJpegBytes(Bitmap image, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole JPEG is buffered in memory; quality runs from 0 to 100 as Bitmap.compress
        // defines it.
        image.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    public static Bitmap scaleToPixelCount(Bitmap srcBitmap, int maxPixelCount) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inTempStorage = new byte[32 * 1024];
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = 1;
        Bitmap scaledBitmap;
        if (srcBitmap == null) {
            scaledBitmap = null;
        } else {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            float pixelCount = width * height;
            if (pixelCount > maxPixelCount) {
                // Same square-root area scaling as decodeFileScaled, e.g. 2000x2000 with a budget
                // of 1,000,000 gives a ratio of 0.5 and 1000x1000.
                float ratio = (float) Math.sqrt(maxPixelCount / pixelCount);
                width = (int) (width * ratio);
                height = (int) (height * ratio);
            }

            scaledBitmap = BitmapUtils.extractThumbnail(srcBitmap, width, height);
        }
        return scaledBitmap;

    }
}
