// Stands for com.github.mikephil.charting.utils.Utils (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Unit conversion for chart drawing. */
public final class Utils {
    private Utils() {}

    /** Density-independent pixels to pixels, by the system display's density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
