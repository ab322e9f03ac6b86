/*
 * Asks which purpose the offset account is for, with the options taken from two resource arrays.
 * Each key of the choice map becomes a tappable text choice inside one choice group, and the
 * header area shows a progress tracker, a header and header content. Tapping a choice looks up the
 * value stored under its text, writes it into the application's AML data, saves the application
 * through the shared offsetApplicationViewModel and moves to the next step.
 */
package au.com.valrevan.banking.offset.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.model.updateAml
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import util.StringProvider
import javax.inject.Inject
import app.modelitem.buildChoiceMap
import app.modelitem.createHeader
import app.modelitem.createHeaderContent
import app.modelitem.createProgressTracker
import app.modelitem.createTextChoice
import app.offset.navigation.OffsetApplicationStep
import resources.OffsetArrays
import resources.OffsetStrings
import app.analytics4.ScreenName
import analytics2.Analytics as AnalyticsTracker
import analytics2.trackScreenWithSubName

class OffsetPurposeViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val stringProvider: StringProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Keys are the texts shown on the choices; the value under the tapped key is what gets stored.
     */
    private val purposeOptions = stringProvider.buildChoiceMap(
        OffsetArrays.purpose_values,
        OffsetArrays.purpose_labels
    )

    private val choices: List<TextModelItem>
    private val choiceGroup: ChoiceGroupModelItem

    /**
     * Choices must be built before choiceGroup, which reads them; each listener passes its own
     * choice, and the clicked item is not used.
     */
    init {
        choices = purposeOptions.keys.mapTo(mutableListOf()) { label ->
            createTextChoice(label).apply {
                addOnClickListener { clickedItem -> onChoiceClicked(this, clickedItem) }
            }
        }

        choiceGroup = ChoiceGroupModelItem().apply {
            choices = this@OffsetPurposeViewModel.choices
        }
    }

    override fun onStart() {
        super.onStart()

        analytics.trackScreenWithSubName(ScreenName.OPEN_OFFSET_WHAT_PURPOSE.label)
    }

    /**
     * Each call returns a new LiveData that holds the same group.
     */
    override fun getPendingItems(): LiveData<List<BaseModelItem>> = MutableLiveData<List<BaseModelItem>>(listOf(choiceGroup))

    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> {
        val items = listOf(
            createProgressTracker(OffsetApplicationStep.PURPOSE_OF_ACCOUNT),
            createHeader(stringProvider.getResourceString(OffsetStrings.purpose_header)),
            createHeaderContent(stringProvider.getResourceString(OffsetStrings.purpose_header_content))
        ).filterNotNull()

        // filterNotNull drops any header item the builders return as null.
        return MutableLiveData<List<BaseModelItem>>(items)
    }

    private fun onChoiceClicked(choiceItem: TextModelItem, clickedItem: BaseClickableModelItem) = selectPurpose(choiceItem)

    /**
     * A null item or text does nothing and does not proceed; text that is not a key gives a null
     * map lookup, so purposeOfAccount is stored as null.
     */
    private fun selectPurpose(selectedItem: TextModelItem?) {
        selectedItem?.text?.toString()?.let {
            val updatedContact = offsetApplicationViewModel.currentApplication
                .updateAml {
                    aml -> aml.copy(purposeOfAccount = purposeOptions[it])
                }

            // The application is saved before proceeding so the next step sees the chosen purpose.
            offsetApplicationViewModel.updateApplication(updatedContact)

            proceedToNextStep()
        }
    }
}
