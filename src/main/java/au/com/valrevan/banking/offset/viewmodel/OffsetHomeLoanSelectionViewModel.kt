/*
 * Runs the home loan account step of an offset application. On start it loads the home loan
 * accounts for the application's product id and shows them as choices, with an info item at the
 * end. The continue button is enabled only while a choice is selected. Confirming publishes the
 * chosen account into the shared application details, combines account holders and eligible
 * addresses, merges both into the details and moves to the next step. If confirming fails, the
 * choices are cut down to the accounts plus a warning under the one that was selected, and
 * restoreInfoItem undoes this after a later success.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import analytics2.trackEventName
import analytics2.trackScreenEvent
import analytics2.trackScreenOnly
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.offset.model.HomeLoanAccount
import au.com.valrevan.banking.offset.model.updateEligibleAddresses
import au.com.valrevan.banking.offset.model.updateJointAccountHolders
import au.com.valrevan.banking.offset.modelitem.MortgageAccountModelItem
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.RichTextModelItem.ClickableSpanItem
import au.com.valrevan.modelitem.RichTextModelItem.ClickableSpanItem.ClickAction
import au.com.valrevan.modelitem.RichTextModelItem.TextStyleSpanItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import au.com.valrevan.modelitem.core.SelectableItem
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.ofResource
import designsystem.Colors
import designsystem.Icons
import errors.ApiException
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import app.mortgage.mapping.toModelItem
import app.offset.navigation.OffsetApplicationStep
import app.offset2.OffsetApplicationService as OffsetApplicationInteractor
import pelrolix.OffsetApplicationFlowCancelEvent
import pelrolix.OffsetApplicationStartEvent
import app.modelitem.CallToAction
import app.modelitem.createCtaButtons
import app.modelitem.createHeader
import app.modelitem.createIconRichTextList
import app.modelitem.createProgressTracker
import app.modelitem.createWarningItem
import offsetresources.Dimens
import offsetresources.Strings
import app.rx.justSingle
import app.analytics4.ScreenName
import util.StringProvider
import javax.inject.Inject

class OffsetHomeLoanSelectionViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val uiScheduler: Scheduler,
    private val stringProvider: StringProvider,
    private val offsetApplicationInteractor: OffsetApplicationInteractor
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    /**
     * Accounts load only when hasBlockingItems() returns false; the start and screen events are
     * tracked either way.
     */
    override fun onStart() {
        super.onStart()
        analytics.trackEvent(OffsetApplicationStartEvent(true))
        analytics.trackScreenEvent(ScreenName.OPEN_OFFSET_LINKED_HL.label)
        if (!hasBlockingItems()) loadHomeLoanAccounts()
    }

    /**
     * The first item is the continue CTA that submitButton reads; filterNotNull drops any CTA that
     * createCtaButtons returned as null.
     */
    private val buttonItems: List<ButtonModelItem>

    private val homeLoanAccountSelector: ChoiceGroupModelItem

    private val infoItem: ListModelItem
    private val warningItem: ListModelItem

    private val headerContent = MutableLiveData<List<BaseModelItem>>()
    private val selectorContent = MutableLiveData<List<BaseModelItem>>()
    private val buttonContent = MutableLiveData<List<BaseModelItem>>()

    /**
     * Selector goes to the pending slot, buttons to the secondary slot and the progress tracker
     * with header to the tertiary slot; all three stay empty until resetContent runs.
     */
    override fun getPendingItems(): LiveData<List<BaseModelItem>> = selectorContent
    override fun getSecondaryItems(): LiveData<List<BaseModelItem>> = buttonContent
    override fun getTertiaryItems(): LiveData<List<BaseModelItem>> = headerContent

    init {
        buttonItems = createCtaButtons(
            primaryCta = CallToAction(stringProvider.getResourceString(Strings.continueButton), ::onConfirmClicked),
            secondaryCta = CallToAction(stringProvider.getResourceString(Strings.cancelButton), ::onCancelClicked)
        ).filterNotNull().apply {
            // Continue starts disabled; onAccountsLoaded and onChoiceChanged re-enable it from the
            // group's current selection.
            firstOrNull()?.isEnabled = false
        }

        homeLoanAccountSelector = ChoiceGroupModelItem().apply {
            id = "id_home_loan_account_selector"
            // The listener passes the group itself, so onChoiceChanged reads selectedIndexes from
            // the live group.
            onSelectedListener = SelectableItem.OnSelectedListener { selected, choiceModelItem -> onChoiceChanged(this, selected, choiceModelItem) }
        }

        infoItem = createIconRichTextList(Icons.info, stringProvider.getResourceString(Strings.accountSelectorInfo)) {
            configureInfoItem(this)
        }.apply { id = "id_info_item" }

        warningItem = createWarningItem(Icons.warning, stringProvider.getResourceString(Strings.accountSelectorWarning)).apply {
            id = "id_warning_item"
        }.applyLayoutParams {
            elevationResId = Dimens.warningElevation
            topMarginResId = null
        } as ListModelItem
    }

    private fun onCancelClicked(button: ButtonModelItem) {
        openDashboard()
        analytics.trackEvent(OffsetApplicationFlowCancelEvent(true))
    }

    private fun resetSelection() {
        homeLoanAccountSelector.clearSelection()
        submitButton.isEnabled = false
    }

    /**
     * Single.defer runs buildSelectionDetails only at subscription, so an ApiException for a
     * missing id arrives as onError and reaches handleConfirmError instead of escaping this
     * method. doFinally hides the loading state after success and after error.
     */
    private fun confirmSelectedAccount() {
        showLoading()
        Single.defer { buildSelectionDetails() }
            .flatMap { (resourceId, productId, accountId) ->
                val accountHolders = offsetApplicationInteractor.getAccountHolders(
                    resourceId,
                    productId
                )
                // zipWith emits only when both calls succeed; if either fails, the whole chain
                // goes to handleConfirmError.
                val eligibleAddresses = offsetApplicationInteractor.getEligibleAddresses(accountId)
                accountHolders.zipWith(eligibleAddresses) { jointAccountHolders, eligibleAddresses ->
                    jointAccountHolders to eligibleAddresses
                }
            }
            .observeOn(uiScheduler)
            .doFinally { onFlowFinished() }
            .subscribeSingleWith(
                analytics,
                onError = { handleConfirmError(it) },
                onSuccess = { (jointAccountHolder, eligibleAddresses) ->
                    with(offsetApplicationViewModel) {
                        // requireApplicationDetails is read again here, so the
                        // selectedHomeLoanAccount already published by buildSelectionDetails is
                        // kept in this update.
                        publishDetails(
                            requireApplicationDetails()
                                .updateJointAccountHolders(jointAccountHolder)
                                .updateEligibleAddresses(eligibleAddresses)
                        )
                    }
                    restoreInfoItem()
                    proceedToNextStep()
                }
            )
    }

    /**
     * Throws ApiException when resourceId, productId or accountId is null. Before any network
     * call, it publishes the selected account into the details, so the selection stays recorded
     * even if the later calls fail.
     */
    private fun buildSelectionDetails(): SingleSource<SourceTuple> {
        val resourceId = selectedMortgageAccount?.mortgageAccountDetails?.resourceId
            ?: throw ApiException("No resourceId found in home loan account: ${selectedMortgageAccount?.mortgageAccountDetails}")
        val productId = offsetApplicationViewModel.requireApplicationDetails().productId
            ?: throw ApiException("Cannot find product id in application details:${offsetApplicationViewModel.requireApplicationDetails()}")
        val accountId = selectedMortgageAccount?.mortgageAccountDetails?.accountId
            ?: throw ApiException("No accountId found in home loan account: ${selectedMortgageAccount?.mortgageAccountDetails}")
        with(offsetApplicationViewModel) {
            publishDetails(
                requireApplicationDetails().copy(
                    selectedHomeLoanAccount = selectedMortgageAccount?.mortgageAccountDetails
                )
            )
        }

        // The order (resourceId, productId, accountId) matches the destructuring in
        // confirmSelectedAccount's flatMap.
        return justSingle(SourceTuple(resourceId, productId, accountId))
    }

    private fun onFlowFinished() {
        hideLoading()
    }

    private fun handleConfirmError(throwable: Throwable) {
        // Pruning must run before resetSelection, because it uses isSelected to decide where to
        // put the warning.
        pruneSelectionItems()
        resetSelection()
        analytics.trackScreenOnly("offset_error_account_holder")
    }

    private fun loadHomeLoanAccounts() {
        // A null productId shows the error state with no retry action; otherwise loading is shown
        // on subscribe and hidden after success or error.
        offsetApplicationViewModel.requireApplicationDetails().productId?.let { productId ->
            offsetApplicationInteractor.getHomeLoanAccounts(productId)
                .observeOn(uiScheduler)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribeSingleWith(
                    analytics,
                    onError = { handleLoadError(it) },
                    onSuccess = { onAccountsLoaded(it) }
                )
        } ?: showErrorState()
    }

    private fun handleLoadError(throwable: Throwable) {
        // Any load failure shows the same retryable error as an empty account list.
        showNoAccountsError()
    }

    /**
     * An empty list shows the no-accounts error. Otherwise it rebuilds content, selects accounts
     * and lets the selection state decide whether continue is enabled; for example, a single
     * returned account is auto-selected, so continue starts enabled.
     */
    private fun onAccountsLoaded(accounts: List<HomeLoanAccount>) = (accounts.takeIf { it.isNotEmpty() }
        ?.let {
            resetContent()

            accounts.map { it.toModelItem() }.also {
                preselectAccount(it)
                // Choices are set after preselection, so the selections already made on the model
                // items are kept; infoItem is appended last so it sits below the accounts.
                homeLoanAccountSelector.choices = it + infoItem
            }
            // Also selects the first account whose resourceId matches the selectedHomeLoanAccount
            // already stored in the application details.
            selectSavedAccount()
        } ?: showNoAccountsError())
        .also {
            submitButton.isEnabled = homeLoanAccountSelector.selectedIndexes.isNotEmpty()
        }

    private fun showNoAccountsError() {
        showErrorState(
            onRetry = {
                retryLoadAccounts()
            }
        )
    }

    private fun retryLoadAccounts() {
        clearErrorState()
        loadHomeLoanAccounts()
    }

    private val submitButton: ButtonModelItem
        get() = buttonItems.first()

    /**
     * Takes the first selected index and returns the child there only if it is a
     * MortgageAccountModelItem that is still selected; otherwise it is null.
     */
    private val selectedMortgageAccount: MortgageAccountModelItem?
        get() = homeLoanAccountSelector.selectedIndexes.firstOrNull()
            ?.let { homeLoanAccountSelector.children[it] as? MortgageAccountModelItem }
            ?.takeIf(MortgageAccountModelItem::isSelected)

    private fun configureInfoItem(richTextItem: RichTextModelItem) {
        // The same learn-more text gets two spans: one makes it clickable and the other colours it
        // as a link.
        richTextItem.addSpanItem(
            ClickableSpanItem(
                text = stringProvider.getResourceString(Strings.learnMore),
                clickAction = ::onLearnMoreClick
            )
        )
        richTextItem.addSpanItem(
            TextStyleSpanItem(
                stringProvider.getResourceString(Strings.learnMore),
                Colors.link.ofResource()
            )
        )
    }

    private fun onLearnMoreClick(text: String): ClickAction {
        analytics.trackEventName("offset_learn_more_account_selector")
        // Tracks the click, then returns an action to open the learn-more link string.
        return ClickAction.OpenWebsite(stringProvider.getResourceString(Strings.learnMoreLink))
    }

    private fun resetContent() {
        selectorContent.value = listOf(
            homeLoanAccountSelector
        )

        // listOfNotNull drops the progress tracker or the header when its builder returns null.
        headerContent.value = listOfNotNull(
            createProgressTracker(OffsetApplicationStep.SELECT_ACCOUNT),
            createHeader(stringProvider.getResourceString(Strings.accountSelectorHeader))
        )

        buttonContent.value = buttonItems
    }

    private fun preselectAccount(accounts: List<MortgageAccountModelItem>) {
        // A lone account is always selected; with more accounts, each one whose resourceId matches
        // the preselected id gets selected.
        if (accounts.size == 1) {
            accounts.first().select(true)
        } else {
            offsetApplicationViewModel.requireApplicationDetails().preselectedHomeLoanAccountResourceId?.let { resourceId ->
                accounts.forEach {
                    if (it.mortgageAccountDetails?.resourceId == resourceId) {
                        it.select(true)
                    }
                }
            }
        }
    }

    private fun selectSavedAccount() {
        offsetApplicationViewModel.requireApplicationDetails().selectedHomeLoanAccount?.let { selectedHomeLoanAccount ->
            (homeLoanAccountSelector.children.firstOrNull { it is MortgageAccountModelItem && it.mortgageAccountDetails?.resourceId == selectedHomeLoanAccount.resourceId } as? SelectableItem)?.select(true)
        }
    }

    // keep only the account choices and show the warning item below the selected one
    private fun pruneSelectionItems() {
        val allChildren = ArrayList<BaseModelItem>()
        homeLoanAccountSelector.children.forEach {
            // For example, children [A, B (selected), info] become [A, B, warning]; the info item
            // and any old warning are dropped by id.
            if (it is BaseSelectableModelItem && it.id !in listOf("id_warning_item", "id_info_item")) {
                allChildren.add(it)
                if (it.isSelected()) allChildren.add(warningItem)
            }
        }
        homeLoanAccountSelector.children = allChildren
    }

    private fun restoreInfoItem() {
        // Only acts after a failed confirm has removed the info item: it drops the warning and
        // appends the info item again at the end.
        if (homeLoanAccountSelector.findModelItemById("id_info_item") == null) {
            homeLoanAccountSelector.children = (homeLoanAccountSelector.children.filter { it.id != "id_warning_item" } + infoItem)
        }
    }

    private fun onChoiceChanged(
        choiceGroup: ChoiceGroupModelItem,
        selected: Boolean,
        choiceModelItem: SelectableItem
    ) {
        // Only the group's selected indexes matter here, so deselecting the last choice disables
        // continue again.
        submitButton.isEnabled = choiceGroup.selectedIndexes.isNotEmpty()
    }

    private fun onConfirmClicked(button: ButtonModelItem) {
        confirmSelectedAccount()
    }

    companion object
}

/**
 * Holds resourceId, productId and accountId, in that order.
 */
private typealias SourceTuple = Triple<String, String, String>
