/*
 * Maps the device's screen density to the matching Android resource qualifier name, such as mdpi
 * or xxhdpi.
 */
package mobi.melteren.ott.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityQualifier {

    /**
     * The Context is used only to reach its Resources' display metrics.
     */
    public static String getDensityFolder(Context mContext) {
        String folder;
        int density = mContext.getResources().getDisplayMetrics().densityDpi;
        // A case hits only on an exact match: a 420 dpi or 213 dpi (tv) screen matches none and
        // falls through to hdpi by default.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                folder = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                folder = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                folder = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                folder = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                folder = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                folder = "xxxhdpi";
                break;
            default:
                folder = "hdpi";
        }
        return folder;
    }

}
