/*
 * Gives every screen of this package one place to read view ids; @JvmField makes each a plain
 * static field, so Java reads ViewIds.image directly, with no getter or INSTANCE.
 */
package app.codes4

import au.com.valrevan.R

/** The views that these files look up; each is the app's R.id of the same name. */
object ViewIds {
    /**
     * These ids come from the imported au.com.valrevan.R. The Java classes of this package name R
     * with no import, so by Java's rules they read app.codes4.R instead.
     */
    @JvmField val image: Int = R.id.image
    @JvmField val txtDisclaimer: Int = R.id.txtDisclaimer
    @JvmField val txtFeatureDescription: Int = R.id.txtFeatureDescription
    @JvmField val txtFeatureValue: Int = R.id.txtFeatureValue
    @JvmField val txtTitle: Int = R.id.txtTitle
    @JvmField val txtValue1: Int = R.id.txtValue1
    @JvmField val txtValue2: Int = R.id.txtValue2
    @JvmField val txtValue3: Int = R.id.txtValue3
    @JvmField val viewEdit: Int = R.id.viewEdit
    @JvmField val imageIcon: Int = R.id.imageIcon
    @JvmField val layoutTick: Int = R.id.layoutTick
    @JvmField val txtAccountNumber: Int = R.id.txtAccountNumber
    @JvmField val txtAvailableBalance: Int = R.id.txtAvailableBalance
    @JvmField val txtProductName: Int = R.id.txtProductName
    @JvmField val emptyView: Int = R.id.emptyView
    @JvmField val recyclerView: Int = R.id.recyclerView
    @JvmField val nestedScrollView: Int = R.id.nestedScrollView
    @JvmField val topView: Int = R.id.topView
    @JvmField val bottomView: Int = R.id.bottomView
    @JvmField val footerView: Int = R.id.footerView
    @JvmField val containerView: Int = R.id.containerView
}
