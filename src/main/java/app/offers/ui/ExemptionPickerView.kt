/*
 * Exemption picker contract: show a chosen exemption as an Int, a title, option visibility and
 * Next enablement.
 */
package app.offers.ui

import au.com.valrevan.mvp.MvpView

interface ExemptionPickerView : MvpView {
    fun setExemption(exemption: Int)
    fun setTitle(title: String)
    fun onNextEnabledChanged(enable: Boolean)
    fun showExemptionOptions()
    fun hideExemptionOptions()
}
