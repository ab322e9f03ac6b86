/*
 * Shows the source-of-wealth step of the offset application as one group of text choices, under a
 * progress tracker and header. Tapping a choice either shows an error state or writes the chosen
 * value into the AML part of the application held by offsetApplicationViewModel and then moves on.
 * The label-to-value map built at construction supplies both the displayed choices and the value
 * that gets saved.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import analytics2.trackScreenWithSubName
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.model.OffsetApplicationAml
import au.com.valrevan.banking.offset.model.updateAml
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import javax.inject.Inject
import app.modelitem.buildChoiceMap
import app.modelitem.createHeader
import app.modelitem.createHeaderContent
import app.modelitem.createProgressTracker
import app.modelitem.createTextChoice
import offsetres.OffsetArrays
import offsetres.OffsetStrings
import app.offset.navigation.ApplicationStep
import app.analytics4.ScreenName as AnalyticsScreen
import app.util3.ResourceProvider

class SourceOfWealthViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val stringProvider: ResourceProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    // Maps each displayed label to the value stored in the application
    private val sourceLabels =
        stringProvider.buildChoiceMap(OffsetArrays.sourceOfWealthValues, OffsetArrays.sourceOfWealthLabels)

    /**
     * One choice per map key, in the map's order. The listener captures the item through
     * this@apply, so the handler gets the tapped TextModelItem and not the generic clickable it is
     * passed.
     */
    private val sourceItems = sourceLabels.keys
        .map { label -> createTextChoice(label) }
        .map { item ->
            item.apply {
                addOnClickListener { onSourceItemClicked(this@apply, it) }
            }
        }

    private val sourceChoiceGroup = ChoiceGroupModelItem().apply {
        choices = sourceItems
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreenWithSubName(AnalyticsScreen.OPEN_OFFSET_ACCUMULATED_WEALTH.label)
    }

    override fun getPendingItems(): LiveData<List<BaseModelItem>> {
        return MutableLiveData(listOf(sourceChoiceGroup))
    }

    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> {
        // filterNotNull drops any builder result that is null, so fewer than three items may be
        // shown.
        val items = listOf(
            createProgressTracker(ApplicationStep.SOURCE_OF_WEALTH),
            createHeader(stringProvider.getResourceString(OffsetStrings.sourceOfWealthHeader)),
            createHeaderContent(stringProvider.getResourceString(OffsetStrings.sourceOfWealthHeaderContent))
        ).filterNotNull()
        return MutableLiveData(items)
    }

    private fun onSourceItemClicked(textModelItem: TextModelItem, baseClickableModelItem: BaseClickableModelItem) {
        onSourceSelected(textModelItem)
    }

    private fun onSourceSelected(selectedItem: TextModelItem?) {
        selectedItem?.text?.toString()?.let { selected ->
            if ("Foreign income" == selected) {
                // Picking "Foreign income" stops here: the application is not updated and the step
                // does not advance.
                showRichTextErrorState()
                return
            }

            // The rebuilt AML details are saved before proceedToNextStep, so the next step sees
            // the chosen value.
            offsetApplicationViewModel.updateApplicationDetails(
                offsetApplicationViewModel.applicationDetails.updateAml {
                    withSelectedSource(selected, it)
                }
            )
            proceedToNextStep()
        }
    }

    private fun withSelectedSource(sourceName: String, application: OffsetApplicationAml): OffsetApplicationAml {
        // The displayed label is looked up as a key; a label not in the map stores null as the
        // source of wealth.
        return application.copy(sourceOfWealth = sourceLabels[sourceName])
    }
}
