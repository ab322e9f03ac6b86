/*
 * Tax exemption form contract: the presenter reads the raw input string, then sets titles,
 * notices, errors, loading and Next enablement, and shows, hides, clears or resets the Tfn form
 * and its provided options.
 */
package app.offers.ui

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.offers.model.OfferData

interface TaxExemptionView : MvpView {

    fun getTaxExemptionInput(): String

    fun hideTfnForm()

    fun showTfnForm()

    fun showNoticeText(text: String)

    fun showTaxExemptionMessage(taxExemptionMessage: String)

    fun showTfnData(tfnData: OfferData.TfnUserInput?)

    fun showInputError(error: String)

    fun setSubtitle(subtitle: String)

    fun setTitle(title: String)

    fun showDescription(text: String)

    fun showErrorText(text: String)

    fun setLoadingVisible(visible: Boolean)

    fun onNextEnabledChanged(enable: Boolean)

    fun setTaxOptionVisible(visible: Boolean)

    fun setOrTextVisible(isOrTextVisible: Boolean)

    fun clearInput()

    fun hideNotice()

    /**
     * Sets the provided options' visibility and whether the provided choice is selected in one
     * call.
     */
    fun updateProvidedOptions(visible: Boolean, providedSelected: Boolean)

    fun resetSelection()
}
