package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import resources.StringArrays
import resources.Strings
import modelitem.FeatureFlagManager
import modelitem.ModelItemFactory
import app.offset.navigation.OffsetApplicationStep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.model.OffsetApplicationAml
import au.com.valrevan.banking.offset.model.updateAml
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import javax.inject.Inject
import common.StringProvider

/**
 * Funding source step: one tap on a source saves it and moves on, with no continue button.
 */
class OffsetFundingSourceViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val stringProvider: StringProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Keys are the labels shown to the user; values are what gets stored in the AML details.
     */
    private val fundingSourceMap = FeatureFlagManager.createStringMap(
        stringProvider, StringArrays.fundingSourceLabels, StringArrays.fundingSourceValues
    )

    /**
     * Each row's click listener saves and advances immediately.
     */
    private val fundingItems = fundingSourceMap.keys.map(ModelItemFactory::createSelectableText).map { item ->
        item.addOnClickListener { onFundingSourceSelected(item) }
        item
    }

    private val fundingChoices = ChoiceGroupModelItem().apply {
        setChoices(fundingItems)
    }

    private fun onFundingSourceSelected(selectedItem: TextModelItem?) {
        selectedItem?.text?.toString()?.let { fundingSource ->
            if ("Foreign income" == fundingSource) {
                showForeignIncomeError()
            } else {
                selectedDetailsHolder().updateState(
                    selectedDetailsHolder().currentState().updateAml {
                        updateFundingSource(fundingSource)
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

    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> = MutableLiveData<List<BaseModelItem>>(
        listOf(
            ModelItemFactory.createProgressTracker(OffsetApplicationStep.SOURCE_OF_FUND),
            ModelItemFactory.createHeader(stringProvider.getResourceString(Strings.fundingSourceHeader)),
            ModelItemFactory.createDescription(stringProvider.getResourceString(Strings.fundingSourceDescription))
        ).filterNotNull()
    )

    /**
     * Stores the mapped value, not the label; a label with no entry in the map passes null.
     */
    private fun OffsetApplicationAml.updateFundingSource(fundingSource: String) =
        copy(fundingSourceMap[fundingSource])

    companion object
}
