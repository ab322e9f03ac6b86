package agreement

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Spacing that bottom sheets add below their content on top of the system bar inset, so their
 * last button does not sit flush against the navigation bar or the keyboard.
 */
object SuccessAgreement {

    /** The extra bottom space in dp; converted with the screen's density. */
    private const val EXTRA_BOTTOM_INSET_DP = 16f

    /** The extra bottom inset in pixels for the current screen density (16dp). */
    fun extraBottomInset(): Int =
        (EXTRA_BOTTOM_INSET_DP * Resources.getSystem().displayMetrics.density).roundToInt()
}
