/*
 * Converts sp to pixels using scaledDensity; for example, 14 sp at 2.0 gives 28 px.
 */
package com.melteren.syna.view.tools;

import android.content.Context;

public class DisplayUtils {

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
