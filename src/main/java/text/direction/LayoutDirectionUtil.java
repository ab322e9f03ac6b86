/*
 * Returns the Android layout direction TextUtils computes for the locale.
 */
package text.direction;

import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtil {
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
