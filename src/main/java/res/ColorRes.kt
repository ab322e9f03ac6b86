package res

/** The colour resources that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val arcBackground: Int = au.com.valrevan.R.color.arcBackground
    @JvmField val amountToPay: Int = au.com.valrevan.R.color.amountToPay
    @JvmField val indicatorGradient: Int = au.com.valrevan.R.color.indicatorGradient
    @JvmField val alreadyPaidGradient: Int = au.com.valrevan.R.color.alreadyPaidGradient
    @JvmField val alreadyPaid: Int = au.com.valrevan.R.color.alreadyPaid
    @JvmField val iconTint: Int = au.com.valrevan.R.color.iconTint
    @JvmField val sectionStrokeColor: Int = au.com.valrevan.R.color.section_stroke_color
}
