/*
 * Drives the confirmation screen shown after a transaction account is opened from an offer,
 * filling a Compose-observed OfferSuccessState from several repositories. Construction reads the
 * new account's details from saved state, sets the screen name, applicant label and a visible
 * progress bar, then starts three independent coroutines: one loads the account, offers and
 * eligibility, one refreshes the account and its interest rate, and one refreshes pending
 * accounts. Later user actions each write a new copy of the state, and one-shot snackbar events
 * stay in successEvent until resetState clears them.
 */
package banking.offers.viewmodel

import app.util3.formatBigDecimal
import accounts2.AccountApi
import accounts2.findByResourceId
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.auth.UserService2
import app.core.ApiException2
import app.core.ModelWrapper
import app.core.nullIfBlank
import app.errors2.DefaultErrorHandler
import app.logging.Logger2
import app.offers.OfferRepository
import app.offers.compose.OfferSuccessState
import app.offers.compose.SnackbarMessage
import app.offers.compose.UiEvent
import app.payee3.PaymentModel
import app.termdeposit.api.TermDepositRepository
import app.util3.RxViewModel
import app.util3.percentString
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.InterestTier
import au.com.valrevan.repository.offers.model.toAccountTypeAndHardCodedName
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.awaitLast
import kotlinx.coroutines.rx2.awaitSingle
import payments.permissions.PaymentPermissionSource
import productnames.stripProductNames

class OfferOpenTxnSuccessViewModel(
    private val savedState: SavedStateHandle,
    private val accountsRepository: AccountApi,
    private val offersRepository: OfferRepository,
    private val userRepository: UserService2,
    private val termDepositRepository: TermDepositRepository,
    private val permissionsRepository: PaymentPermissionSource,
    private val paymentRepo: PaymentModel,
    @Named("DashboardModel") private val dashboardModel: DashboardModel,
    private val errorHandler: DefaultErrorHandler,
) : RxViewModel() {

    /**
     * Every writer replaces the whole state with a copy of the latest value, so the concurrent
     * coroutines started in init change only the fields they name.
     */
    var uiState by mutableStateOf(OfferSuccessState())
        private set

    /**
     * Reads only the first tier and returns the formatted tier maximum first and the percent
     * string second, matching the (rateAmount, percentRate) destructuring in refreshInterestRate.
     * Returns null for an empty list or when the first tier has no rate; a tier with a rate but no
     * maximum gives (null, rateText).
     */
    private fun List<InterestTier>.findRateAndMaximum(): Pair<String?, String?>? {
        if (isEmpty()) return null
        val first = get(0)
        val rate = first.rate?.toFloat() ?: return null
        val maximumInInterestRateTier = first.tierValueMaximum?.amount?.formatBigDecimal()
        return maximumInInterestRateTier to rate.percentString()
    }

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, so this is already read when init uses it.
     */
    private val accountDetails: NewAccountDetails? = savedState.get("resourceId")

    init {
        val accountDetails = accountDetails

        val isNtb = accountDetails?.isNtb ?: false
        val bsb = accountDetails?.bsb
        val channelId = accountDetails?.channelId
        // The later checks override this default in order, so fromAlert wins over NTB; for example
        // isNtb = true with fromAlert = true ends as OPEN_TRANS_ACKNOWLEDGEMENT.
        var screenName =
            ScreenName.OPEN_TRANS_1CLICK_ACKNOWLEDGEMENT.label
        if (accountDetails?.isNtb == true) {
            screenName =
                ScreenName.OPEN_TRANS_NTB_ACKNOWLEDGEMENT.label
        }
        if (accountDetails?.fromAlert == true) {
            screenName = ScreenName.OPEN_TRANS_ACKNOWLEDGEMENT.label
        }

        // A null accountDetails, or isPrimary false or null, falls through to "Applicant 2"; only
        // the alert path leaves the label null.
        val applicantType =
            when {
                accountDetails?.fromAlert == true -> null
                accountDetails?.isPrimary == true -> "Applicant 1"
                else -> "Applicant 2"
            }

        // The progress bar is turned on here and turned off only by initUiState, on success or
        // failure.
        uiState = uiState.copy(
            isNtb = isNtb,
            showProgressBar = true,
            bsb = bsb,
            accountNumber = accountDetails?.accountNumber,
            accountId = channelId,
            screenName = screenName,
            applicantType = applicantType,
        )

        initUiState()
        refreshInterestRate()
        refreshPendingAccounts()
    }

    private fun ModelWrapper<AccountList>.containsAccountNumber(
        resourceId: String,
    ): Boolean {
        // True once the emitted list holds an account with this resource id; used to keep
        // listening until the new account shows up.
        return data?.findByResourceId(resourceId) != null
    }

    private fun ModelWrapper<InterestRates>.hasTierSets(): Boolean {
        // False only when tierSets is an empty list; a null wrapper data or null tierSets also
        // counts as true, so those emissions end the wait too.
        return data?.tierSets?.isEmpty() != true
    }

    private fun initUiState() {
        // Any failure inside coroutineScope cancels the sibling async calls and lands in the
        // catch, which only hides the progress bar and leaves the earlier state in place.
        viewModelScope.launch {
            try {
                val resourceId = accountDetails?.resourceId
                    ?: throw ApiException2("Cannot find resource id")
                val isNtb = accountDetails.isNtb

                coroutineScope {
                    val offersAsync = async { offersRepository.getProductOffers().await() }
                    val newOpenedAccount =
                        async { accountsRepository.getAccountData(resourceId).await() }
                    // For NTB users the account list, term deposit eligibility lookup and the
                    // user's name follow opposite rules: existing-customer data is skipped and
                    // only the user is fetched.
                    val accountListAsync = when (isNtb) {
                        true -> null
                        false -> async {
                            // takeUntil includes the matching emission and then completes, so
                            // awaitLast returns the first list containing the new account, or the
                            // last list if the source ends first.
                            accountsRepository.getAccountListResult()
                                .takeUntil { it.containsAccountNumber(resourceId) }
                                .awaitLast()
                        }
                    }
                    val eligibleForTDAsync = when (isNtb) {
                        true -> null
                        false -> async { termDepositRepository.getEligibleAccounts().await() }
                    }
                    val user = when (isNtb) {
                        false -> null
                        true -> async { userRepository.getUser().awaitFirst() }
                    }
                    val newOpenedAccountData = newOpenedAccount.await()
                    // Fallback order is the server's product name, then the saved-state product
                    // name, then the hard-coded name for productId; a non-blank nickname later
                    // overrides all three.
                    var productName = newOpenedAccountData?.account?.product?.productName
                        ?: accountDetails.productName
                        ?: accountDetails.productId?.toAccountTypeAndHardCodedName()?.second
                    val offersData = offersAsync.await()

                    val savingsId = "SV001MBLSAV001"
                    val tdId = "TD001MBLTDA001"

                    val isSavingsOfferAvailable = offersData.list.any { it.productId == savingsId }
                    val isTDOfferAvailable = offersData.list.any { it.productId == tdId }

                    var savingsRateText: String? = null
                    var savingsDisclaimer: String? = null
                    if (isSavingsOfferAvailable) {
                        val savingsOffer = offersData.list.firstOrNull { it.productId == savingsId }
                        savingsRateText = savingsOffer?.features?.firstOrNull()?.description
                        savingsDisclaimer = savingsOffer?.disclaimers?.joinToString("\n")
                    }

                    // if no accounts then transfer is disabled
                    var isEligibleToTransfer = false
                    // These defaults stand for NTB users or a null account list: savings and term
                    // deposit stay eligible (subject to offer availability) and transfer stays
                    // off.
                    var eligibleForSavings = true
                    var eligibleForTD = true
                    var hasEligibleAccountForTD = false
                    if (accountListAsync != null) {
                        val accounts = accountListAsync.await().data?.accountList
                        val eligibleTDAccounts = eligibleForTDAsync?.await()
                        if (accounts != null) {
                            // More than one account is needed, so a list holding only the new
                            // account gives false.
                            isEligibleToTransfer = accounts.size > 1
                            // is eligible is offer available and no accounts with this product
                            eligibleForSavings =
                                accounts.filter { it.product.productType == "savings" }.isEmpty()
                            // is eligible is offer available and no accounts with this product
                            eligibleForTD =
                                accounts.filter { it.product.productType == "term_deposit" }.isEmpty()

                            // Counts a missing balance as 0.0; balances of 1200.00 and 5000.00
                            // give true because the second meets the 5000.0 threshold.
                            hasEligibleAccountForTD =
                                eligibleTDAccounts?.filter {
                                    (it.effectiveAvailableBalance?.toDouble() ?: 0.0) >= 5000.0
                                }?.isNotEmpty() == true
                        }
                    }

                    // When saved state has no BSB and the account fetch returned null, the
                    // non-null assertion throws and the catch handles it like any other load
                    // failure.
                    val bsb = accountDetails.bsb ?: newOpenedAccountData!!.account.bsb
                    val accountNumber = accountDetails.accountNumber
                        ?: newOpenedAccountData?.account?.accountNumber
                    // Awaited only for NTB users; otherwise user is null and so is the name.
                    val name = user?.await()?.firstName
                    val accountId = newOpenedAccountData?.account?.id ?: accountDetails.channelId
                    val productNameFromDataBase =
                        accountDetails.productId?.toAccountTypeAndHardCodedName()?.second
                    productName = newOpenedAccountData?.account?.nickname?.nullIfBlank() ?: productName

                    // productName receives the hard-coded name from productId while nickName
                    // receives the fallback chain with product-name text stripped.
                    uiState = uiState.copy(
                        showProgressBar = false,
                        bsb = bsb,
                        name = name,
                        accountNumber = accountNumber,

                        productName = productNameFromDataBase,
                        savingsRate = savingsRateText,
                        savingsDisclaimer = savingsDisclaimer,
                        nickName = productName?.stripProductNames(),
                        accountId = accountId,
                        hasAccountNickName = !newOpenedAccountData?.account?.nickname.isNullOrBlank(),
                        isSavingsEligible = isSavingsOfferAvailable && eligibleForSavings,
                        isTDEligible = isTDOfferAvailable && eligibleForTD,
                        isEligibleToTransfer = isEligibleToTransfer,
                        hasSavingsAccount = !eligibleForSavings,
                        hasEligibleAccountForTD = hasEligibleAccountForTD,
                    )
                }
            } catch (t: Throwable) {
                Logger2.e(t)
                uiState = uiState.copy(showProgressBar = false)
            }
        }
    }

    private fun refreshInterestRate() {
        viewModelScope.launch {
            try {
                // The resource id check sits inside the try, so a missing id is only logged and
                // the progress bar is not touched here.
                coroutineScope {
                    val resourceId = accountDetails?.resourceId
                        ?: throw ApiException2("Cannot find resource id")


                    val updateAccount =
                        async { accountsRepository.refreshAccount(resourceId).await() }


                    // Runs alongside the account refresh and keeps listening until hasTierSets is
                    // true.
                    val newInterestRateAsync = async {
                        accountsRepository.getInterestRateDetails(resourceId)
                            .takeUntil { it.hasTierSets() }
                            .awaitLast()
                    }
                    // Waiting on the refresh makes a refresh failure cancel the rate request and
                    // skip the state update.
                    updateAccount.await()
                    val newInterestRateData =
                        newInterestRateAsync.await().data
                    val tierSets = newInterestRateData?.tierSets
                    // With no tier sets or no usable first tier both values become null, clearing
                    // any earlier rate shown.
                    val (rateAmount, percentRate) =
                        if (tierSets?.isNotEmpty() == true) {
                            tierSets[0].tiers.findRateAndMaximum()
                                ?: null to null
                        } else {
                            null to null
                        }

                    uiState = uiState.copy(
                        rateAmount = rateAmount,
                        percentRate = percentRate,
                    )
                }
            } catch (t: Throwable) {
                Logger2.e(t)
            }
        }
    }

    private fun refreshPendingAccounts() {
        // The result is discarded and failures are only logged; this coroutine never changes
        // uiState.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                dashboardModel.getPendingAccounts(true).awaitSingle()
            } catch (t: Throwable) {
                Logger2.e(t)
            }
        }
    }

    /**
     * Controls only showTDBottomSheet; other state is kept.
     */
    fun setBannerVisible(showBanner: Boolean) {
        uiState = uiState.copy(
            showTDBottomSheet = showBanner,
        )
    }

    fun onAccountCopied() {
        // Shows the copied snackbar only on API level 32 (S_V2) or lower; on later releases the
        // state is left unchanged.
        val isLowerThanTiramisu = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
        if (isLowerThanTiramisu) {
            uiState = uiState.copy(showProgressBar = false, successEvent = UiEvent.ShowSnackbar(
                message = SnackbarMessage.ACC_COPIED
            ))
        }
    }

    /**
     * Returns silently when the account id or number is not yet known. The stored nickname and
     * hasAccountNickName come from the server's response rather than newNickName.
     */
    fun onClickSaveNickname(newNickName: String) {
        val resourceId = uiState.accountId ?: return
        val accountNumber = uiState.accountNumber ?: return
        viewModelScope.launch {
            try {
                uiState = uiState.copy(showProgressBar = true)

                val account =
                    accountsRepository.setAccountNickName(
                        resourceId,
                        accountNumber,
                        newNickName
                    )!!.await()
                uiState = uiState.copy(showProgressBar = false,
                    nickName = account.nickname,
                    hasAccountNickName = !account.nickname.isNullOrBlank(),
                    successEvent = UiEvent.ShowSnackbar(
                        message = SnackbarMessage.NICKNAME_SUCCESS
                    )
                )

            } catch (t: Throwable) {
                Logger2.e(t)
                uiState = uiState.copy(showProgressBar = false,
                    successEvent = UiEvent.ShowSnackbar(
                        message = SnackbarMessage.NICKNAME_ERROR
                    )
                )
            }
        }
    }

    /**
     * Without a resource id this returns silently; a missing account id instead throws inside the
     * try and surfaces as an error snackbar.
     */
    fun onClickTransfer() {
        val resourceId = accountDetails?.resourceId ?: return
        viewModelScope.launch {
            try {
                val channelId = uiState.accountId ?: throw ApiException2("Cannot find valid account Id")
                uiState = uiState.copy(showProgressBar = true)
                // Permissions are refreshed before asking which accounts can receive an internal
                // payment.
                permissionsRepository.refreshPaymentPermissions().await()
                val hasAccountsToTransfer =
                    paymentRepo.getAccountsForInternalPayment(channelId).await()
                // An empty list is turned into an error so the user sees the handler's message
                // instead of continuing to template creation.
                if (hasAccountsToTransfer.accountList.isEmpty()) throw ApiException2("No eligible account for internal transfer")
                val account =
                    accountsRepository.getAccountData(resourceId).await()
                paymentRepo.createDefaultPaymentTemplateForTransfers(
                    account = account.account,
                    description = "Internal transfer"
                ).await()
                // NoAction marks completion; the screen must call resetState afterwards like for
                // any other event.
                uiState = uiState.copy(showProgressBar = false, successEvent = UiEvent.NoAction)
            } catch (t: Throwable) {
                Logger2.e(t)
                uiState = uiState.copy(showProgressBar = false, successEvent = UiEvent.ShowSnackbar(
                    customMessage = errorHandler.getErrorMessage(t)
                ))
            }
        }
    }

    /**
     * Clears only successEvent, so a snackbar or completion event is not handled again after the
     * screen consumes it.
     */
    fun resetState() {
        uiState = uiState.copy(successEvent = null)
    }
}
