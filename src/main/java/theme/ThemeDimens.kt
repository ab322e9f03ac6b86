package theme

import au.com.valrevan.R

/** The offset confirmation's heading and disclaimer margins (dimension resources). */
object ThemeDimens {
    @JvmField val headingTopMargin: Int = R.dimen.heading_top_margin
    @JvmField val disclaimerBottomMargin: Int = R.dimen.disclaimer_bottom_margin
}
