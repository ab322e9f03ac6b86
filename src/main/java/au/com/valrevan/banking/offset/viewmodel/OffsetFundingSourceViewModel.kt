/*
 * Runs the offset application step that asks how the account will be funded. Each key of the
 * funding source map becomes a text choice, and clicking a choice goes straight to
 * onFundingSourceSelected, with no continue button. That handler either shows the rich-text error
 * state or stores the mapped value in the application's AML details and moves to the next step.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import resources.StringArrays
import resources.Strings
import app.modelitem.buildChoiceMap
import app.modelitem.createHeader
import app.modelitem.createHeaderContent
import app.modelitem.createProgressTracker
import app.modelitem.createTextChoice
import app.offset.navigation.OffsetApplicationStep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.model.OffsetApplicationAml
import au.com.valrevan.banking.offset.model.updateAml
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import javax.inject.Inject
import util.StringProvider

class OffsetFundingSourceViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val stringProvider: StringProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Keys are the shown choice texts; values are what updateFundingSource stores as
     * sourceOfFunds.
     */
    private val fundingSourceMap = stringProvider.buildChoiceMap(StringArrays.fundingSourceValues, StringArrays.fundingSourceLabels)

    /**
     * Each click listener captures its own item, so the handler reads the clicked item's text.
     */
    private val fundingItems = fundingSourceMap.keys.map(::createTextChoice).map { item ->
        item.addOnClickListener { onFundingSourceSelected(item) }
        item
    }

    private val fundingChoices = ChoiceGroupModelItem().apply {
        choices = fundingItems
    }

    private fun onFundingSourceSelected(selectedItem: TextModelItem?) {
        // The text "Foreign income" stops the step with an error state instead of saving; any
        // other text is stored and the flow proceeds. A null item or text does nothing.
        selectedItem?.text?.toString()?.let { fundingSource ->
            if ("Foreign income" == fundingSource) {
                showRichTextErrorState()
            } else {
                offsetApplicationViewModel.publishDetails(
                    offsetApplicationViewModel.requireApplicationDetails().updateAml {
                        it.updateFundingSource(fundingSource)
                    }
                )
                proceedToNextStep()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreenOnly(ScreenName.OPEN_OFFSET_HOW_FUND.label)
    }

    /**
     * A new LiveData is built on each call.
     */
    override fun getPendingItems(): LiveData<List<BaseModelItem>> =
        MutableLiveData<List<BaseModelItem>>(listOf(fundingChoices))

    /**
     * filterNotNull drops any null item, such as a missing progress tracker.
     */
    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> = MutableLiveData<List<BaseModelItem>>(
        listOf(
            createProgressTracker(OffsetApplicationStep.SOURCE_OF_FUND),
            createHeader(stringProvider.getResourceString(Strings.fundingSourceHeader)),
            createHeaderContent(stringProvider.getResourceString(Strings.fundingSourceDescription))
        ).filterNotNull()
    )

    /**
     * A text with no entry in the map stores null as sourceOfFunds.
     */
    private fun OffsetApplicationAml.updateFundingSource(fundingSource: String) =
        copy(sourceOfFunds = fundingSourceMap[fundingSource])

    companion object
}
