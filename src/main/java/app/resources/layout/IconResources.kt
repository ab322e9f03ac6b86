/*
 * Holds drawable resource ids as static fields, read from the app's R.drawable when the object
 * loads. app.resources.IconResources and app.resources.icons.IconResources share its simple name,
 * so the import decides which is used.
 */
package app.resources.layout

/** The drawables that these files name; each is the app's resource of the same name. */
object IconResources {
    @JvmField val arrowRight: Int = au.com.valrevan.R.drawable.arrow_right
    @JvmField val backArrow: Int = au.com.valrevan.R.drawable.back_arrow
    @JvmField val biller: Int = au.com.valrevan.R.drawable.biller
    @JvmField val calendar: Int = au.com.valrevan.R.drawable.calendar
    @JvmField val clickableIndicator: Int = au.com.valrevan.R.drawable.clickable_indicator
    @JvmField val generic: Int = au.com.valrevan.R.drawable.generic
    @JvmField val hourglass: Int = au.com.valrevan.R.drawable.hourglass
    @JvmField val ic_external_link: Int = au.com.valrevan.R.drawable.ic_external_link
    /**
     * ic_marquee and marqueeIcon point at two separate drawables, ic_marquee and marquee_icon, so
     * one cannot stand in for the other.
     */
    @JvmField val ic_marquee: Int = au.com.valrevan.R.drawable.ic_marquee
    @JvmField val inlineLink: Int = au.com.valrevan.R.drawable.inline_link
    @JvmField val marqueeIcon: Int = au.com.valrevan.R.drawable.marquee_icon
    @JvmField val payee: Int = au.com.valrevan.R.drawable.payee
    @JvmField val person: Int = au.com.valrevan.R.drawable.person
    @JvmField val trackerIcon: Int = au.com.valrevan.R.drawable.tracker_icon
}
