/*
 * Builds small thumbnails: 120x120 centre-cropped squares from bitmaps or image files, and
 * micro-kind frames from videos. Each method is synchronized on the class, so thumbnail work runs
 * one call at a time.
 */
package mobi.melteren.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class ThumbnailHelper {
	public synchronized static Bitmap getSquareThumbnail(Bitmap srcBitmap){
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(srcBitmap, 120, 120);
        return thumbnail;
	}
	
	public synchronized static Bitmap getVideoThumbnail(String path){
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
        return thumbnail;
	}
	
	public synchronized static Bitmap getImageThumbnail(String path){
		 final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	      byte[] temp = new byte[24 * 1024];
	      decodeOptions.inTempStorage = temp;
	      decodeOptions.inJustDecodeBounds = false;
	      // Decoding at sample size 2 halves each side, e.g. 4000x3000 loads as 2000x1500, before
	      // the crop to 120x120.
	      decodeOptions.inSampleSize = 2;
	      final Bitmap srcBitmap = BitmapFactory.decodeFile(path, decodeOptions);        
	      return getSquareThumbnail(srcBitmap);
	}
}
