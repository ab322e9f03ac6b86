package homeloan.ui

import au.com.valrevan.R

/** The illustrations at the top of the home loan screens; each is one of the app's R.drawable. */
object HomeLoanImages {
    /** A monitor showing a mortgage payment: the rate review introduction's header image. */
    @JvmField val mortgage_payment_monitor: Int = R.drawable.mortgage_payment_monitor
}
