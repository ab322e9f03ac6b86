/*
 * Lets the user pick which joint holder of the selected home loan account joins the offset
 * application, or choose a single-account option, and stores the choice in the shared application
 * details. The choices come from the account's jointAccountHolders and live in one
 * ChoiceGroupModelItem whose first entry is the single-account option, so choice index i stands
 * for accountHolders[i - 1]. The header, content and footer LiveData are filled by showContent.
 * onStart reaches it through loadAccountHolders unless a blocking error is already showing for the
 * same holders. Continue stays disabled until a choice is selected; it then publishes the chosen
 * holder or null and moves to the next step.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import analytics2.trackEventName
import analytics2.trackScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics4.ScreenName
import app.codes4.OffsetStrings
import app.modelitem.CallToAction
import app.modelitem.createCtaButtons
import app.modelitem.createHeader
import app.modelitem.createIconRichTextList
import app.modelitem.createJointApplicantSelector
import app.modelitem.createProgressTracker
import app.offset.navigation.ApplicationStep
import app.offset2.OffsetApplicationService as OffsetApplicationInteractor
import app.resources5.Dimens
import app.resources5.Icons
import app.resources5.TextAttributes
import app.util3.StringProvider
import au.com.valrevan.banking.offset.model.OffsetApplicantDetails
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import au.com.valrevan.modelitem.core.SelectableItem
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.ofAttribute
import au.com.valrevan.repository.offers.model.AccountHolder
import pelrolix.OffsetApplicationFlowCancelEvent
import app.core.ApiException2 as ApiException
import io.reactivex.Scheduler as UiScheduler
import javax.inject.Inject

class OffsetSelectAccountHolderViewModel @Inject constructor(
        private val analytics: AnalyticsTracker,
        private val uiScheduler: UiScheduler,
        private val stringProvider: StringProvider,
        private val offsetApplicationInteractor: OffsetApplicationInteractor
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    companion object

    /**
     * Holder list last shown; showContent and onStart compare against it to decide whether to
     * rebuild or reload.
     */
    private var accountHolders: List<AccountHolder> = listOf()
    /**
     * The first button is Continue, and it is enabled and disabled through this list.
     */
    private val buttons: List<ButtonModelItem>
    private val accountHolderChoices = ChoiceGroupModelItem()
    private val singleAccountItem: ListModelItem

    private val headerItems = MutableLiveData<List<BaseModelItem>>()
    private val contentItems = MutableLiveData<List<BaseModelItem>>()

    private val footerItems = MutableLiveData<List<BaseModelItem>>()

    init {
        buttons = createCtaButtons(
                CallToAction(stringProvider.getResourceString(OffsetStrings.continueButton), this::onContinueClicked),
                CallToAction(stringProvider.getResourceString(OffsetStrings.cancelButton), this::onCancelClicked)
        ).filterNotNull()
        // Continue starts disabled. The selection listener below enables it once any choice is
        // selected and disables it again when none is.
        buttons.first().isEnabled = false
        accountHolderChoices.isVertical = false
        accountHolderChoices.isScrollable = true
        accountHolderChoices.onSelectedListener = SelectableItem.OnSelectedListener { _, choiceModelItem ->
            setContinueEnabled(accountHolderChoices.selectedIndexes.isNotEmpty())
        }

        // Info item shown when there are several holders. Its "learn more" text is clickable,
        // tracking an event and opening the learn-more URL, and is also styled with the emphasis
        // attribute.
        singleAccountItem = createIconRichTextList(Icons.jointAccountIcon, stringProvider.getResourceString(OffsetStrings.singleAccountInfo)) {
            val richTextItem = this
            richTextItem.addSpanItem(RichTextModelItem.ClickableSpanItem(stringProvider.getResourceString(OffsetStrings.learnMore)) {
                analytics.trackEventName("offset_learn_more_account_holder")
                RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(stringProvider.getResourceString(OffsetStrings.learnMoreUrl))
            })
            richTextItem.addSpanItem(RichTextModelItem.TextStyleSpanItem(stringProvider.getResourceString(OffsetStrings.learnMore), TextAttributes.emphasisStyle.ofAttribute()))
        }
    }

    private fun onContinueClicked(buttonItem: ButtonModelItem) {
        // Index 0 or no selection gives null, and any other index is shifted down by one. With
        // holders [A, B] the choices are [single, A, B], so index 2 gives B.
        val selectedIndex = accountHolderChoices.selectedIndexes.firstOrNull()
        val selectedAccountHolder = selectedIndex?.let {
            when (it) {
                0 -> null
                else -> accountHolders[it - 1]
            }
        }

        // A chosen holder replaces jointAccountHolder with new applicant details. Otherwise
        // jointAccountHolder is cleared, so an earlier joint selection is dropped.
        if (selectedAccountHolder != null) {
            offsetApplicationViewModel.publishDetails(offsetApplicationViewModel.requireApplicationDetails()
                    .copy(jointAccountHolder = OffsetApplicantDetails(true, selectedAccountHolder, null, null)))
        } else {
            offsetApplicationViewModel.publishDetails(offsetApplicationViewModel.requireApplicationDetails()
                    .copy(jointAccountHolder = null))
        }

        proceedToNextStep()
    }

    private fun onCancelClicked(buttonItem: ButtonModelItem) {
        completeApplication()
        analytics.trackEvent(OffsetApplicationFlowCancelEvent(offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant))
    }

    /**
     * Used only when there is at most one holder and none is a duplicate. Scrolling is turned off
     * and each child gets zero width with weight 1 so the children share the row evenly. This
     * changes accountHolderChoices itself.
     */
    private fun configureChoiceGroup(choiceGroup: ChoiceGroupModelItem): ChoiceGroupModelItem =
            choiceGroup.apply {
                isScrollable = false
                children.forEach {
                    it.applyLayoutParams {
                        width = 0
                        weight = 1f
                    }
                }
            }

    private fun setContinueEnabled(isEnable: Boolean) {
        buttons.first().isEnabled = isEnable
    }

    /**
     * A null holder list shows the error with back disabled. An empty list still shows content,
     * with only the single-account choice.
     */
    private fun loadAccountHolders() {
        val accountHolders =
                offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount?.jointAccountHolders

        if (accountHolders == null) {
            showGenericErrorState(ErrorStateBackActionType.DISABLE_BACK)
        } else {
            showContent(accountHolders)
        }
    }

    private fun showContent(accountHolders: List<AccountHolder>) {
        updateHeaderItems()

        // Choices are built on the first load and rebuilt only when the holder list changes, so the
        // user's selection survives a restart with the same holders.
        if (contentItems.value == null || this.accountHolders != accountHolders) {
            this.accountHolders = accountHolders
            val holderChoices = accountHolders.map { toChoiceItem(it) }
            // The single-account selector always comes first, and onContinueClicked and
            // selectCurrentHolder rely on that offset. applyEdgeLayouts then gives the first and
            // last choice the default outer margins.
            val items: List<BaseSelectableModelItem> =
                    listOf(createJointApplicantSelector("single_account")) + holderChoices
            accountHolderChoices.choices = applyEdgeLayouts(items)

            contentItems.value = when {
                // Holders sharing a name get an explanatory item instead of the account info
                accountHolders.any { it.isDuplicate } -> listOf(accountHolderChoices, buildDuplicateNameItem(accountHolders))
                // Several holders without duplicates get the single-account info item; zero or one
                // holder gets the group alone, laid out to fill the row.
                accountHolders.size > 1 -> listOf(accountHolderChoices, singleAccountItem)
                else -> listOf(configureChoiceGroup(accountHolderChoices))
            }

            // The saved holder is restored first, so the default below applies only when nothing
            // was restored.
            selectCurrentHolder()
            selectDefaultChoice()
        }
    }

    /**
     * Joins the distinct first words of the duplicate holders' names with " and ". Holders "X Y",
     * "X Z", "W Y" and "W Z" give "X and W". A name with no space is used whole.
     */
    private fun buildDuplicateNameItem(accountHolders: List<AccountHolder>) : ListModelItem {
        val joint = accountHolders.filter { it.isDuplicate }

        val firstNameList: List<String> = joint.map { it.name.substringBefore(" ") }.distinct()

        if (firstNameList.isNullOrEmpty()) {
            throw ApiException("firstNameList should not be null or empty")
        }

        val duplicateFirstNames = firstNameList.joinToString(
                separator = " and "
        )

        return createIconRichTextList(Icons.duplicateNameIcon,
                (stringProvider.getResourceString(OffsetStrings.duplicateNamesMessage).format(duplicateFirstNames, "They")))
    }

    private fun updateHeaderItems() {
        // listOfNotNull drops the progress tracker if createProgressTracker returns null.
        headerItems.value = listOfNotNull(
                createProgressTracker(ApplicationStep.SELECT_ACCOUNT_HOLDER),
                createHeader(stringProvider.getResourceString(OffsetStrings.selectAccountHolderTitle))
        )

        footerItems.value = buttons
    }

    /**
     * Selects child 1, which is the first holder and not the single-account option. With no
     * holders there is no child 1, so nothing is selected.
     */
    private fun selectDefaultChoice() {
        if (accountHolderChoices.selectedIndexes.isEmpty()) {
            (accountHolderChoices.children.getOrNull(1) as? SelectableItem)?.select(true)
        }
    }

    /**
     * Reselects the joint holder already in the details, matched by equality. index + 1 skips the
     * single-account choice, and a holder not in the list leaves the selection unchanged.
     */
    private fun selectCurrentHolder() {
        offsetApplicationViewModel.requireApplicationDetails().jointAccountHolder?.let { applicant ->
            val index = accountHolders.indexOfFirst { applicant.accountHolder == it }
            if (index < 0) {
                return@let
            }
            (accountHolderChoices.children.getOrNull(index + 1) as? SelectableItem)?.select(true)
        }
    }

    /**
     * The holder's name is used for both selector arguments and as the item id.
     */
    private fun toChoiceItem(accountHolder: AccountHolder): BaseSelectableModelItem =
            createJointApplicantSelector(accountHolder.name, accountHolder.name).apply {
                id = accountHolder.name
            }

    /**
     * Changes the first and last items in place and returns the same list. A single item gets both
     * margins.
     */
    private fun <T : BaseModelItem> applyEdgeLayouts(items: List<T>): List<T> =
            items.apply {
                firstOrNull()?.updateLayoutParams {
                    leftMarginResId = Dimens.spacingDefault
                }

                lastOrNull()?.updateLayoutParams {
                    rightMarginResId = Dimens.spacingDefault
                }
            }

    override fun getPendingItems(): LiveData<List<BaseModelItem>> = contentItems
    override fun getSecondaryItems(): LiveData<List<BaseModelItem>> = footerItems
    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> = headerItems

    override fun onStart() {
        super.onStart()

        analytics.trackScreen(ScreenName.OPEN_OFFSET_SELECT_ACCOUNT_HOLDER.label)

        // no reloading block action required if blocking error ui is showing,
        // and applicant details has already been retreived
        if (hasBlockingItems() &&
                (this.accountHolders == offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount?.jointAccountHolders))
        {
            return
        }
        // Otherwise the holders are read again from the details, and the choices are rebuilt only
        // if the list changed.
        loadAccountHolders()
    }
}
