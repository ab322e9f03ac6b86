package app.codes4

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object Layouts {
    @JvmField val offerConfirmation: Int = R.layout.offer_confirmation
    @JvmField val offerDisclaimer: Int = R.layout.offer_disclaimer
    @JvmField val offerDivider: Int = R.layout.offer_divider
    @JvmField val offerFeature: Int = R.layout.offer_feature
    @JvmField val offerJointHolder: Int = R.layout.offer_joint_holder
    @JvmField val offerTfn: Int = R.layout.offer_tfn
    @JvmField val offerAccount: Int = R.layout.offer_account
    @JvmField val offerHeader: Int = R.layout.offer_header
}
