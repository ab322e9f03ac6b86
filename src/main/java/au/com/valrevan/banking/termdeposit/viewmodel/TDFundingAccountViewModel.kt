/*
 * Builds the funding-account step of a term deposit application. It loads the eligible debit
 * accounts together with the current application and turns the accounts into selectable items in
 * one choice group. The primary button is enabled only while the chosen account's balance covers
 * the deposit amount. depositAmount is shared state: it starts at 5000.0, is replaced when
 * accounts load, and is read by both the selection listener and the first button check.
 * submitApplication reads the selection from that group, so without a prior load the saved debit
 * account id is null. Each flow shows a generic error whose retry clears the error and reruns that
 * same flow.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import accounts2.getNicknameOrProduct
import analytics2.Analytics
import analytics2.trackScreenOnly
import analytics2.trackScreenWithLabel
import app.analytics4.ScreenName
import app.codes4.AppStrings
import app.modelitem.withDefaultLayout
import app.resources5.TextStyles
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.mapping.toSapAccountItem
import app.util3.ResourceProvider
import au.com.valrevan.banking.termdeposit.modelitem.SapAccountModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ofResource
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Scheduler
import Gu.a_2
import au.com.valrevan.modelitem.core.SelectableItem
import idling.IdlingResourceHolder
import logging.Logger
import app.core.BsbFormatter
import app.core.FeatureFlags
import theme.ColorRes
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Single

class TDFundingAccountViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    @Named("term_deposit_product_id") private val productId: String?,
    @Named("application_id_subject") private val applicationIdSubject: a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags
) :
    TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * Holds the pages the screen renders; it is set only on a successful load, to a one-item list
     * containing accountSelector.
     */
    private val _pages = MutableLiveData<List<BaseModelItem>>()
    val pages: LiveData<List<BaseModelItem>> = _pages

    /**
     * The amount the selected balance must reach: 5000.0 until the application loads, then the
     * application's initialDeposit, or 5000.0 again when that is null.
     */
    private var depositAmount: Double = 5000.0

    /**
     * One choice group is reused across loads and only its choices are replaced, so the listener
     * and selectedSapAccount always read the current items.
     */
    private val accountSelector = ChoiceGroupModelItem().apply {
        id = "id_account_selector"
        // Re-checks the balance on each selection change, so a balance of "4999.50" against 5000.0
        // parses to 4999.5 and disables the button. If the item or its balance is null, the button
        // keeps its previous state.
        onSelectedListener = SelectableItem.OnSelectedListener { _, _ ->
            selectedSapAccount()?.sapAccountDetails?.balanceAmount?.let { balance ->
                primaryBtn.isEnabled = balance.toDouble() >= depositAmount
            }
        }
    }

    // region App Data
    private fun selectedSapAccount(): SapAccountModelItem? =
        accountSelector.selectedIndexes
            .firstOrNull()
            ?.let { accountSelector.children[it] as? SapAccountModelItem }
            ?.run { if (isSelected()) this else null }

    /**
     * Runs on the new items before they are placed in accountSelector, so selectedSapAccount()
     * still returns the previous load's selection; this keeps a prior choice across a reload by
     * matching resourceId.
     */
    private fun selectMatchingAccount(accounts: List<SapAccountModelItem>) {
        // If there is only one account in the list, that is the account to select
        if (accounts.size == 1) {
            // single() cannot throw here because the size was just checked.
            accounts.single().select(true)
        } else {
            // If there are multiple accounts, we find the account matching the currently selected one and select it
            accounts.forEach { account ->
                if (
                    account.sapAccountDetails?.resourceId == selectedSapAccount()?.sapAccountDetails?.resourceId
                ) {
                    // Selects every account whose resourceId matches. If none matches, nothing is
                    // selected, and the button check after the choices are set disables the
                    // button.
                    account.select(true)
                }
            }
        }
    }

    private fun fetchSapAccounts(): Single<List<SAPAccount>> {
        return termDepositRepository.getEligibleAccounts()
            .map { response ->
                response.orEmpty().map { account ->
                    SAPAccount(
                        account.resourceId,
                        account.id,
                        account.getNicknameOrProduct(),
                        account.accountName.orEmpty(),
                        BsbFormatter.formatBsb(account.bsb).orEmpty(),
                        account.accountNumber.orEmpty(),
                        balanceAmount = account.effectiveAvailableBalance.toString()
                    )
                }
            }
            .subscribeOn(ioScheduler)
    }
    // endregion

    fun submitApplication() {
        // Does nothing while the subject holds no application id.
        applicationIdSubject.value?.let { applicationId ->
            IdlingResourceHolder.acquire()
            showLoading()
            // Re-reads the stored application, then saves a copy whose debitAccountResourceId is
            // the current selection. The selection is read inside flatMapCompletable, so it is
            // whatever is selected when the fetch returns.
            termDepositRepository.getApplication(applicationId, false)
                .flatMapCompletable { tdApplication ->
                    val sourceAccount = selectedSapAccount()?.sapAccountDetails?.resourceId
                    termDepositRepository.saveApplication(tdApplication.copy(debitAccountResourceId = sourceAccount), true)
                }
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribeCompletableWith(
                    analytics,
                    onError = { error ->
                        Logger.logError(error, "Error fetching account holders")
                        showGenericErrorState(
                            retryAction = {
                                IdlingResourceHolder.release()
                                clearState()
                                hideLoading()
                                submitApplication()
                            }
                        )
                    },
                    onComplete = {
                        hideLoading()
                        IdlingResourceHolder.release()
                        termDepositApplicationViewModel.sourceTag =
                            selectedSapAccount()?.sapAccountDetails?.accountName.orEmpty()
                        reloadApplication()
                    }
                )
        }
    }

    /**
     * zipWith combines the account list and the application, so the page is built only when both
     * calls succeed; if either fails, the error state is shown.
     */
    fun loadEligibleAccounts() {
        IdlingResourceHolder.acquire()
        // When productId is null, nothing is fetched and the idling resource acquired above stays
        // held.
        productId?.let {
            fetchSapAccounts()
                .zipWith(
                    termDepositRepository.getApplication(applicationIdSubject.value.orEmpty(), false),
                    { accounts, application -> accounts to application }
                )
                .observeOn(uiScheduler)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribeSingleWith(
                    analytics,
                    onError = { error ->
                        Logger.logError(error, "Error fetching eligible accounts")
                        showGenericErrorState(
                            retryAction = {
                                clearState()
                                IdlingResourceHolder.release()
                                loadEligibleAccounts()
                            }
                        )
                    },
                    onSuccess = { (eligibleAccounts, application) ->
                        analytics.trackScreenOnly(NOMINATE_TD_ACCOUNT_PAGE_ANALYTICS_ID)
                        analytics.trackScreenWithLabel(ScreenName.OPEN_TD_NOMINATE_ACCOUNT.label)
                        depositAmount = application.initialDeposit?.toDouble() ?: 5000.0
                        val accountItems = eligibleAccounts.map { sapAccount -> sapAccount.toSapAccountItem(depositAmount) }
                        selectMatchingAccount(accountItems)
                        val termsAndConditions = RichTextModelItem(
                            stringProvider.getResourceString(AppStrings.legalText)
                        ).apply {
                            // Makes the link substring of the legal text a clickable span that
                            // opens the configured target, drawn in the link color.
                            addSpanItem(
                                RichTextModelItem.ClickableSpanItem(
                                    stringProvider.getResourceString(AppStrings.legalLinkText),
                                    clickAction = {
                                        RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
                                            stringProvider.getResourceString(AppStrings.legalLinkTarget)
                                        )
                                    }
                                ).copy(colorRes = ColorRes.linkColor)
                            )
                            // Applies the text style to that same link substring.
                            addSpanItem(
                                RichTextModelItem.TextStyleSpanItem(
                                    keywords = stringProvider.getResourceString(AppStrings.legalLinkText),
                                    textStyle = TextStyles.textStyle.ofResource()
                                )
                            )
                        }
                        val legalText = ListModelItem(arrayOf<BaseModelItem>(termsAndConditions), false)
                            .withDefaultLayout()
                            .apply {
                                // The legal block is added as the last choice but cannot be
                                // selected, so it renders inside the group. The safe cast in
                                // selectedSapAccount returns null for it anyway.
                                setSelectable(false)
                                id = ""
                            }
                        accountSelector.choices = accountItems + legalText
                        primaryBtn.isEnabled =
                            selectedSapAccount()?.sapAccountDetails?.balanceAmount
                                ?.let { balance -> balance.toDouble() >= depositAmount } ?: false
                        _pages.value = listOf<BaseModelItem>(accountSelector)
                        IdlingResourceHolder.release()
                    }
                )
        }
    }

    companion object {
        /**
         * Screen id sent with trackScreenOnly after each successful load.
         */
        private const val NOMINATE_TD_ACCOUNT_PAGE_ANALYTICS_ID = "td_funding_account"
    }
}
