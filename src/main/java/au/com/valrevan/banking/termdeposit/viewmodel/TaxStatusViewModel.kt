/*
 * Shows a Yes/No choice for the residency question in a term deposit step and writes the answer
 * into the base class's termDepositApplicationViewModel.belriViaInfo. showChoiceGroup logs the
 * screen and posts one lazily built ChoiceGroupModelItem to items. A click on either choice goes
 * through selectChoice, which updates belriViaInfo and then calls reloadApplication.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackScreen
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.modelitem.createTextChoice
import app.util3.ResourceProvider
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.repository.termdeposit.model.TDApplication
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fu.u_2
import Gu.a_2
import app.core.FeatureFlags
import javax.inject.Inject
import javax.inject.Named

class TaxStatusViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    @Named(value = "application_id_subject") private val applicationIdSubject: a_2<String>,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    private val itemsData = MutableLiveData<BaseModelItem>()
    val items: LiveData<BaseModelItem> = itemsData

    companion object {
        private val CHOICES = listOf("Yes", "No")
    }

    private fun onChoiceClicked(item: TextModelItem, it: BaseClickableModelItem) {
        selectChoice(item)
    }

    private fun buildChoices(): List<TextModelItem> {
        return CHOICES.map {
            createTextChoice(it)
        }.map { item ->
            item.apply {
                addOnClickListener { itemClicked ->
                    onChoiceClicked(item, itemClicked)
                }
                // The choice is preselected from the stored answer: true selects Yes, false
                // selects No, and null leaves both unselected. This runs only once, when the group
                // is first built.
                val v = termDepositApplicationViewModel.belriViaInfo?.isBelriViaResident
                if (v != null) {
                    if (text == "Yes") {
                        select(v)
                    }
                    if (text == "No") {
                        select(!v)
                    }
                }
            }
        }
    }

    /**
     * The group is built on first access, so repeated showChoiceGroup calls reuse the same choices
     * and their selection state.
     */
    private val choiceGroup by lazy {
        createChoiceGroup()
    }

    private fun createChoiceGroup(): ChoiceGroupModelItem {
        return ChoiceGroupModelItem().apply {
            choices = buildChoices()
        }
    }


    private fun selectChoice(selectedItem: TextModelItem?) {

        if(selectedItem?.text == null) return

        when(selectedItem.text.toString()) {
            "Yes" -> {
                // Choosing Yes keeps any existing info and only sets the flag, so its second field
                // survives; when nothing is stored, it starts from BelriViaInfo(true, null).
                termDepositApplicationViewModel.belriViaInfo = (termDepositApplicationViewModel.belriViaInfo
                    ?: TDApplication.BelriViaInfo(true, null)).copy(
                    isBelriViaResident = true
                )
            }
            else -> {
                // Any text other than Yes replaces the info outright and clears its second field.
                termDepositApplicationViewModel.belriViaInfo = TDApplication.BelriViaInfo(false, null)
            }
        }

        reloadApplication()
    }

    fun showChoiceGroup() {
        analytics.trackScreenOnly("td_other_tax_status")
        analytics.trackScreen(ScreenName.OPEN_TD_TAX_RESIDENT.label)
        // Setting LiveData.value has to happen on the main thread.
        itemsData.value = choiceGroup
    }
}
