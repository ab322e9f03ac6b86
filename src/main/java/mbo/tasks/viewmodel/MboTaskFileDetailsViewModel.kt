/*
 * Turns a task-details intent into the content of a file-details sheet, published as a single
 * Compose state holding a title and a loading state. Beneficiary, withdrawal, closure and
 * group-payment views are built directly from the intent. ABA and BPay files are fetched from the
 * payment service by consent id one page at a time, and each page is merged into the details
 * already accumulated. Pagination state is shared across calls: loadAbaFile or loadBpayFile resets
 * it, downloadAndShowFile advances it, and downloadFile continues it, so downloadFile does nothing
 * until one of the first two has run. load() dispatches the stored intent again.
 */
package mbo.tasks.viewmodel

import app.util3.formatBigDecimal
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import au.com.valrevan.mbo.repository.payments.model.ABAType
import au.com.valrevan.mbo.repository.payments.model.MboFilePaymentDetails
import au.com.valrevan.mbo.service.api.payments.model.PriveTroDisbursementDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.TaxDetailProvided
import au.com.valrevan.mbo.service.api.payments.model.getApprovedPayeesSequenceNumbers
import au.com.valrevan.mbo.service.api.payments.model.getBeneficiaryDetails
import au.com.valrevan.mbo.service.api.payments.model.getClosureDisbursements
import au.com.valrevan.mbo.service.api.payments.model.getModifiedPayeesSequenceNumbers
import au.com.valrevan.mbo.service.api.payments.model.getNewPayeesSequenceNumbers
import au.com.valrevan.mbo.service.api.payments.model.getWithdrawalDisbursements
import au.com.valrevan.mbo.tasks.ui.model.MboBeneficiarySection
import au.com.valrevan.mbo.tasks.ui.model.MboDistributionSection
import au.com.valrevan.mbo.tasks.ui.model.MboFileDetail
import au.com.valrevan.mbo.tasks.ui.model.MboFileDetailsUiState
import au.com.valrevan.mbo.tasks.ui.model.MboFileTransaction
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import app.core.ApiException2
import app.core.BsbFormatter
import app.core.nullIfBlank
import app.core.orEmpty
import mqui.compose.Tone
import app.filedetails.FileDetailsSheetState
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import app.mbo.payments.MboPaymentService
import resources.PluralResource
import resources.StringKeys
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.RxViewModel
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * The payment service supplies task details and file pages as Rx sources that are awaited inside
 * viewModelScope coroutines. The resource provider resolves every visible string and plural. The
 * MAC user account environment is read only to decide whether a private group payment was created
 * by the current user.
 */
class MboTaskFileDetailsViewModel @Inject constructor(
    private val repository: MboPaymentService,
    private val stringProvider: ResourceProvider,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
) : RxViewModel(), DefaultLifecycleObserver {

    /**
     * Starts in Init with no title. Most paths replace the whole sheet state. The one exception is
     * the start of a load-more, which copies the state and changes only the loading flags.
     */
    private val mutableState = mutableStateOf(
        FileDetailsSheetState(loadingState = FileDetailsSheetState.LoadingState.Init)
    )
    /**
     * Read-only view of the sheet state. Every write goes through mutableState.
     */
    internal val state: State<FileDetailsSheetState> = mutableState

    /**
     * Page counter for the current file. A value of 1 means the next fetch is the first page. It
     * is incremented after each page arrives, and downloadAndShowFile uses it to tell a first load
     * from a load-more.
     */
    private var pageNumber: Int = 1
    /**
     * Token for the next file page. It is null before the first request. After each successful
     * page it holds the token returned by that page, so a null or blank value means there are no
     * more pages. It is left unchanged on failure, so a retry asks for the same page again.
     */
    private var pageToken: String? = null
    /**
     * Consent id of the file being paged. It is set only by loadAbaFile and loadBpayFile, and
     * downloadFile reads it to keep paging the same file.
     */
    private var consentId: String? = null
    /**
     * Decides whether downloadFile continues as ABA or as BPay. It stays null until a file load
     * starts.
     */
    private var fileKind: FileKind? = null
    /**
     * The intent that load() dispatches again. It is overwritten by loadFileDetails, by
     * loadPaymentGroupDetails, and by showGroupPaymentDetails, which stores the freshly fetched
     * intent.
     */
    private var taskDetails: MboTaskDetailsIntentDto? = null
    /**
     * All file pages received so far, merged into one object. It is null until the first page
     * arrives, and mergePaymentDetails builds on it. On a failed fetch, a non-null value lets the
     * sheet keep its content and show a pagination error instead of a full error.
     */
    private var paymentDetails: MboFilePaymentDetails? = null

    private enum class FileKind { ABA_FILE, BPAY_FILE }

    /**
     * Dispatches the stored intent again and returns quietly if none is stored, which includes
     * after loadFileDetails(null). A PAYMENT_GROUP intent takes the network path here, while
     * loadFileDetails renders such an intent directly from its own data.
     */
    fun load() {
        val d = taskDetails ?: return
        if (d.eventNameEnum == MboTaskDetailsIntentDto.EventName.PAYMENT_GROUP) {
            loadPaymentGroupDetails(d)
        } else {
            loadFileDetails(d)
        }
    }

    /**
     * Stores the intent and picks a view from its event name. Beneficiary, distribution and
     * group-payment views are set synchronously. ABA and BPay only start a coroutine. Every
     * rejected input ends in an Error state whose title and message depend on the event type.
     */
    fun loadFileDetails(taskDetailsIntent: MboTaskDetailsIntentDto?) {
        taskDetails = taskDetailsIntent
        if (taskDetailsIntent == null) {
            Logger2.debug("Cannot load file details from null task details intent")
            mutableState.value = (
                FileDetailsSheetState(
                    stringProvider.getResourceString(StringKeys.fileDetailsTitle),
                    FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.missingTaskDetailsError))
                )
            )
            return
        }

        // Each branch either sets a final state itself or hands off to a method that sets one.
        when (taskDetailsIntent.eventNameEnum) {
            MboTaskDetailsIntentDto.EventName.OPEN_AT_CALL,
            MboTaskDetailsIntentDto.EventName.OPEN_TERM_DEPOSIT,
            MboTaskDetailsIntentDto.EventName.OPEN_CHEQUE -> {
                showBeneficiaryDetails(taskDetailsIntent)
            }

            MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL -> {
                val withdrawalDisbursements =
                    taskDetailsIntent.getWithdrawalDisbursements()

                // A null or empty disbursement list gives an error state before any section is
                // built.
                if (withdrawalDisbursements.isNullOrEmpty()) {
                    Logger2.debug("Cannot partial withdrawal details from empty withdrawal disbursements:$withdrawalDisbursements, intentId:${taskDetailsIntent.intentId}")
                    mutableState.value = (
                        FileDetailsSheetState(
                            stringProvider.getResourceString(StringKeys.partialWithdrawalTitle),
                            FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.partialWithdrawalError))
                        )
                    )
                    return
                }

                showWithdrawalDistributions(withdrawalDisbursements)
            }

            MboTaskDetailsIntentDto.EventName.TD_CLOSURE,
            MboTaskDetailsIntentDto.EventName.CHEQUE_CLOSURE,
            MboTaskDetailsIntentDto.EventName.AT_CALL_CLOSURE,
            MboTaskDetailsIntentDto.EventName.TD_BREAK_CLOSURE -> {
                showClosureDistributions(taskDetailsIntent)
            }

            MboTaskDetailsIntentDto.EventName.ABA_FILE -> {
                // The consent id identifies the file to page through. A null or blank id ends in
                // an error state without a request.
                val consentId = taskDetailsIntent.payload?.consentId
                if (consentId.isNullOrBlank()) {
                    Logger2.debug("Cannot ABA file details from empty consentId:$consentId, intentId:${taskDetailsIntent.intentId}")
                    mutableState.value = (
                        FileDetailsSheetState(
                            stringProvider.getResourceString(StringKeys.abaFileErrorTitle),
                            FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.missingConsentIdError))
                        )
                    )
                    return
                }
                // Resets pagination before the first request, so a token or merged details left
                // from an earlier file are not reused.
                loadAbaFile(consentId)
            }

            MboTaskDetailsIntentDto.EventName.BPAY_FILE -> {
                val consentId = taskDetailsIntent.payload?.consentId
                if (consentId.isNullOrBlank()) {
                    Logger2.debug("Cannot BPay file details from empty consentId:$consentId, intentId:${taskDetailsIntent.intentId}")
                    mutableState.value = (
                        FileDetailsSheetState(
                            stringProvider.getResourceString(StringKeys.bpayFileErrorTitle),
                            FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.missingConsentIdError))
                        )
                    )
                    return
                }
                loadBpayFile(consentId)
            }

            // This branch renders from the intent that was passed in and makes no request.
            MboTaskDetailsIntentDto.EventName.PAYMENT_GROUP -> {
                showGroupPaymentDetails(taskDetailsIntent)
            }

            else -> {
                // Any event name not matched above gets the unsupported-type error.
                Logger2.debug("Cannot file details for type:${taskDetailsIntent.eventName}, intentId:${taskDetailsIntent.intentId}")
                mutableState.value = (
                    FileDetailsSheetState(
                        stringProvider.getResourceString(StringKeys.fileDetailsTitle),
                        FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.unsupportedTypeError))
                    )
                )
            }
        }
    }

    /**
     * Shows a Loading state with the group title, fetches fresh task details for the intent id,
     * then renders the first returned intent. Any failure lands in a retryable Error state.
     */
    fun loadPaymentGroupDetails(taskDetailsIntent: MboTaskDetailsIntentDto?) {
        taskDetails = taskDetailsIntent
        viewModelScope.launch {

            try {
                mutableState.value = (
                    FileDetailsSheetState(
                        stringProvider.getResourceString(StringKeys.groupPaymentTitle),
                        FileDetailsSheetState.LoadingState.Loading
                    )
                )

                // Throwing inside the try sends a missing id to the same error state as a failed
                // request.
                val intentId = taskDetailsIntent?.intentId
                    ?: throw ApiException2("Task intentId is null")

                // The Boolean is passed to the service as given. Its meaning is defined by
                // MboPaymentService.
                val details = repository.getTaskDetails(
                    intentId,
                    true
                ).await()
                // An empty result is treated as a failure rather than as an empty view.
                val taskDetails = details.firstOrNull()
                    ?: throw ApiException2("Cannot load task details for intentId:$intentId")

                // This also replaces taskDetails with the fetched intent, so a later load() works
                // from the fetched data.
                showGroupPaymentDetails(taskDetails.intent)
            } catch (t: Throwable) {
                // Rethrows if the coroutine was cancelled. Because the catch takes any Throwable,
                // this stops a cancellation from being logged and shown as a load error.
                ensureActive()
                Logger2.errorWithMessage(
                    t,
                    "Failed to load task details to get group payment details for intentId: " +
                            "${taskDetailsIntent?.intentId}"
                )
                // No message text is given here. The error only offers a try-again button.
                mutableState.value = (
                    FileDetailsSheetState(
                        title = stringProvider.getResourceString(StringKeys.groupPaymentTitle),
                        loadingState = FileDetailsSheetState.LoadingState.Error(showTryAgainButton = true)
                    )
                )
            }
        }
    }

    /**
     * Resets all pagination fields and starts the first page as ABA. pageNumber 1 with a null
     * token makes downloadAndShowFile treat the request as a first load.
     */
    fun loadAbaFile(consentId: String) {
        this.consentId = consentId
        fileKind = FileKind.ABA_FILE
        pageNumber = 1
        pageToken = null
        paymentDetails = null
        downloadAndShowFile(consentId, isBPay = false)
    }

    /**
     * Same reset as loadAbaFile, but marks the file as BPay. That choice affects titles,
     * account-name handling and the summary text.
     */
    fun loadBpayFile(consentId: String) {
        this.consentId = consentId
        fileKind = FileKind.BPAY_FILE
        pageNumber = 1
        pageToken = null
        paymentDetails = null
        downloadAndShowFile(consentId, isBPay = true)
    }

    /**
     * Requests the next page of the current file. It returns without work when no file has been
     * started, when the stored token is null or blank (the last page was reached), or when a fetch
     * is already running.
     */
    fun downloadFile() {
        val cid = consentId ?: return
        val kind = fileKind ?: return

        val token = pageToken
        val canLoadMore = !token.isNullOrBlank()
        if (!canLoadMore) return

        // Loading or an active load-more means a request is in flight, so starting another would
        // fetch the same token twice. Init and Error fall through.
        when (val loadingState = mutableState.value.loadingState) {
            is FileDetailsSheetState.LoadingState.Loading -> return
            is FileDetailsSheetState.LoadingState.Success -> {
                if (loadingState.isLoadingMore) return
            }

            else -> Unit
        }

        when (kind) {
            FileKind.ABA_FILE -> downloadAndShowFile(cid, isBPay = false)
            FileKind.BPAY_FILE -> downloadAndShowFile(cid, isBPay = true)
        }
    }

    /**
     * Runs one fetch cycle in a coroutine. It sets the matching loading state, fetches and merges
     * pages, and publishes either the merged content or an error. Callers must have set
     * consentId's pagination fields first, through loadAbaFile, loadBpayFile or an earlier cycle.
     */
    private fun downloadAndShowFile(consentId: String, isBPay: Boolean) {
        viewModelScope.launch {
            // After the first page, pageNumber is at least 2, so a further fetch is allowed only
            // while a token remains. For example, pageNumber 3 with token null returns at once.
            val isFirstPage = pageNumber == 1
            val isLoadMore = pageNumber > 1 && !pageToken.isNullOrBlank()

            if (!isFirstPage && !isLoadMore) return@launch

            // From Init or Error the sheet shows a full Loading state. From Success it keeps the
            // content, sets isLoadingMore and clears the last pagination error. From Loading it
            // stops, because a first load is already running.
            val loadingState = mutableState.value.loadingState
            when (loadingState) {
                is FileDetailsSheetState.LoadingState.Error,
                FileDetailsSheetState.LoadingState.Init -> {
                    mutableState.value = (
                        FileDetailsSheetState(
                            stringProvider.getResourceString(if (isBPay) StringKeys.bpayFileTitle else StringKeys.abaFileTitle),
                            FileDetailsSheetState.LoadingState.Loading
                        )
                    )
                }

                is FileDetailsSheetState.LoadingState.Loading -> return@launch
                is FileDetailsSheetState.LoadingState.Success -> {
                    mutableState.value =
                        mutableState.value.copy(
                            loadingState = loadingState.copy(isLoadingMore = true, paginationError = null)
                        )
                }
            }

            // Reads pageToken at each call, so every call asks for the page after the last stored
            // one. The page is merged with the accumulated paymentDetails inside the Rx chain,
            // before it is awaited.
            suspend fun fetchPage(): MboFilePaymentDetails =
                repository.getFilePaymentDetails(consentId, pageToken)
                    .map { paymentDetails ->
                        mergePaymentDetails(
                            details = paymentDetails,
                            isBPay = isBPay
                        )
                    }
                    .await()

            try {
                // The first fetch of the cycle. Later fetches happen only inside the loop.
                var currentPageDetails = fetchPage()

                // Keeps fetching while more pages exist and the merged total has not changed.
                while (true) {
                    // Taken from the merged result, so it reflects the token of the page just
                    // received.
                    val hasMorePages = !currentPageDetails.pageToken.isNullOrBlank()
                    // Compares the new merged total with the previous accumulation, which is still
                    // stored because paymentDetails is reassigned below. For example, with a
                    // previous total equal to the new total and token "t2", the loop fetches again
                    // at once. If the total grew, or if this is the first page and paymentDetails
                    // is null, the loop stops after publishing.
                    val isLoadingNextPage = paymentDetails != null &&
                            currentPageDetails.totalTransactionDetails == paymentDetails!!.totalTransactionDetails &&
                            hasMorePages

                    // Advances pagination only after a page succeeds, so pageNumber becomes at
                    // least 2 and later calls take the load-more branch.
                    pageNumber += 1
                    pageToken = currentPageDetails.pageToken
                    paymentDetails = currentPageDetails

                    val state = buildFileDetailsState(
                        fileDetails = currentPageDetails,
                        isBPay = isBPay
                    )

                    // Publishes a fresh Success state. isLoadingMore stays true when the loop is
                    // about to fetch again, so downloadFile will not start a second fetch in
                    // parallel.
                    mutableState.value = (
                        FileDetailsSheetState(
                            title = state.title,
                            loadingState = FileDetailsSheetState.LoadingState.Success(
                                uiState = state,
                                hasMoreData = hasMorePages,
                                isLoadingMore = isLoadingNextPage,
                                paginationError = null,
                            )
                        )
                    )

                    if (!isLoadingNextPage) {
                        break
                    }

                    // Uses the pageToken stored just above.
                    currentPageDetails = fetchPage()
                }
            } catch (throwable: Throwable) {
                // Stops a cancelled fetch from being turned into an error state, for the same
                // reason as in loadPaymentGroupDetails.
                ensureActive()
                Logger2.error(throwable)

                // With nothing loaded yet, the whole sheet becomes a retryable error. Otherwise
                // the merged content stays on screen with a load-more error, and hasMoreData comes
                // from the unchanged token, so downloadFile can retry the same page.
                val currentDetails = paymentDetails
                if (currentDetails == null) {
                    mutableState.value = (
                        FileDetailsSheetState(
                            stringProvider.getResourceString(if (isBPay) StringKeys.bpayFileTitle else StringKeys.abaFileTitle),
                            FileDetailsSheetState.LoadingState.Error(showTryAgainButton = true)
                        )
                    )
                } else {
                    val state = buildFileDetailsState(
                        fileDetails = currentDetails,
                        isBPay = isBPay
                    )

                    mutableState.value = (
                        FileDetailsSheetState(
                            title = state.title,
                            loadingState = FileDetailsSheetState.LoadingState.Success(
                                uiState = state,
                                hasMoreData = !pageToken.isNullOrBlank(),
                                isLoadingMore = false,
                                paginationError = stringProvider.getResourceString(StringKeys.loadMoreError),
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the first page as it is. Later pages are added onto the accumulation with add. If
     * add returns null, the new page replaces the accumulation instead of failing.
     */
    private fun mergePaymentDetails(
        details: MboFilePaymentDetails,
        isBPay: Boolean
    ): MboFilePaymentDetails {
        val existingPaymentDetails = paymentDetails ?: return details
        return existingPaymentDetails.add(details, isBPay) ?: details
    }

    /**
     * Builds the ABA or BPay UI state from the merged details. Both carry the same fields: a fixed
     * title, the summary subtitle, the formatted total and the transaction rows.
     */
    private fun buildFileDetailsState(
        fileDetails: MboFilePaymentDetails,
        isBPay: Boolean
    ): MboFileDetailsUiState {
        val items = buildTransactions(fileDetails, isBPay)
        val summary = buildSummaryText(fileDetails, isBPay)

        return if (isBPay) {
            MboFileDetailsUiState.BPayState(
                title = stringProvider.getResourceString(StringKeys.bpayFileTitle),
                subTitle = summary,
                totalAmount = fileDetails.total.formatBigDecimal(),
                transactions = items
            )
        } else {
            MboFileDetailsUiState.AbaState(
                title = stringProvider.getResourceString(StringKeys.abaFileTitle),
                subTitle = summary,
                totalAmount = fileDetails.total.formatBigDecimal(),
                transactions = items
            )
        }
    }

    /**
     * Maps creditors and debtors to rows that have a formatted title, an account number and a
     * formatted amount. The file type sets the order: DD lists credits first and TRF lists debits
     * first. The when covers only DD and TRF.
     */
    private fun buildTransactions(
        fileDetails: MboFilePaymentDetails,
        isBPay: Boolean
    ): ImmutableList<MboFileTransaction> {
        val credits = ImmutableList(
            fileDetails.creditors.map { creditor ->

                val accountName = if (isBPay) {
                    resolveAccountName(creditor.accountName)
                } else {
                    creditor.accountName
                }

                MboFileTransaction(
                    title = stringProvider.getResourceString(
                        StringKeys.creditorNameFormat,
                        accountName
                    ),
                    accountNumber = creditor.accountNumberAndBsb,
                    amount = creditor.amount.formatBigDecimal(),
                )
            }
        )

        val debits = ImmutableList(
            fileDetails.debtors.map { debtor ->

                val accountName = if (isBPay) {
                    resolveAccountName(debtor.accountName)
                } else {
                    debtor.accountName
                }
                MboFileTransaction(
                    title = stringProvider.getResourceString(
                        StringKeys.debtorNameFormat,
                        accountName
                    ),
                    accountNumber = debtor.accountNumberAndBsb,
                    amount = debtor.amount.formatBigDecimal(),
                )
            }
        )

        return when (fileDetails.type) {
            ABAType.DD -> credits + debits
            ABAType.TRF -> debits + credits
        }
    }

    /**
     * Replaces the literal "NOT_PROVIDED" with the localized not-provided text and turns a null
     * name into an empty string. Any other value is returned unchanged.
     */
    private fun resolveAccountName(accountName: String?): String =
        if (accountName == "NOT_PROVIDED") {
            stringProvider.getResourceString(StringKeys.accountNameNotProvided)
        } else {
            accountName.orEmpty()
        }

    /**
     * Builds the sheet subtitle. ABA gives one line that combines the debit count, the credit
     * count and the type label. BPay gives a transaction-count line, followed by a line of debit
     * and credit counts only when at least one of those counts is above zero. For example, BPay
     * with 4 transactions, 0 debtors and 0 creditors produces a single line.
     */
    private fun buildSummaryText(fileDetails: MboFilePaymentDetails, isBPay: Boolean): String {
        // Plural strings get the count twice: once to choose the plural form and once as the
        // format argument.
        val debitsCount = stringProvider.getQuantityString(
            PluralResource.debitCount,
            fileDetails.debtorCount,
            fileDetails.debtorCount
        )
        val creditsCount = stringProvider.getQuantityString(
            PluralResource.creditCount,
            fileDetails.creditorCount,
            fileDetails.creditorCount
        )

        val mainSummary = if (isBPay) {
            stringProvider.getQuantityString(PluralResource.transactionCount,
                fileDetails.numberOfTransactions,
                fileDetails.numberOfTransactions)
        } else {
            val typeResId = when (fileDetails.type) {
                ABAType.DD -> StringKeys.directDebitLabel
                ABAType.TRF -> StringKeys.transferLabel
            }
            val typeText = stringProvider.getResourceString(typeResId)
            stringProvider.getResourceString(
                StringKeys.abaSummaryFormat,
                debitsCount,
                creditsCount,
                typeText
            )
        }

        val extraSummary =
            if (isBPay && (fileDetails.debtorCount > 0 || fileDetails.creditorCount > 0)) {
                stringProvider.getResourceString(StringKeys.bpaySummaryFormat, debitsCount, creditsCount)
            } else {
                null
            }

        val combined = buildString {
            append(mainSummary)
            if (!extraSummary.isNullOrBlank()) {
                append("\n")
                append(extraSummary)
            }
        }

        // Removes everything between angle brackets, including the brackets, so a formatted
        // resource like "<b>2</b> credits" becomes "2 credits" in the plain-text subtitle.
        return combined.replace(Regex("<[^>]*>"), "")
    }

    /**
     * Builds one section per disbursement and sums the non-null amounts into the total. For
     * example, amounts 100.00, null and 25.50 give a total of 125.50. An empty list gives no
     * sections and a zero total. The state is set synchronously, with no loading step.
     */
    fun showWithdrawalDistributions(withdrawalItems: List<PriveTroDisbursementDto>) {
        var totalAmount: BigDecimal = BigDecimal.ZERO

        val sections = withdrawalItems.map { disbursement ->
            disbursement.disbursementAmount?.amount?.let {
                totalAmount = totalAmount.add(it)
            }

            // Known clearing-system codes map to localized labels. Any other code is shown as it
            // is, and a missing code becomes an empty string.
            val settelmentTypeString =
                when (disbursement.settlementInfo?.clearingSystem) {
                    "CHEQUE" ->
                        stringProvider.getResourceString(StringKeys.settlementCheque)
                    "RTGS" ->
                        stringProvider.getResourceString(StringKeys.settlementRtgs)
                    "DE" ->
                        stringProvider.getResourceString(StringKeys.settlementDirectEntry)
                    else -> orEmpty(disbursement.settlementInfo?.clearingSystem)
                }

            // Combines BSB and account number into one string. A blank result drops the account
            // row below.
            val accountIdentification = orEmpty(
                BsbFormatter.combineBsbAccount(
                    bsb = disbursement.creditorAccount?.accountIdentificationIssuer,
                    account = disbursement.creditorAccount?.accountIdentification
                )
            )

            // listOfNotNull removes the account row when it is null. The payee name has its line
            // breaks replaced with spaces, and a missing amount shows as an empty string.
            val items = ImmutableList(
                listOfNotNull(
                    MboFileDetail(
                        stringProvider.getResourceString(StringKeys.settlementTypeLabel),
                        settelmentTypeString
                    ),
                    MboFileDetail(
                        stringProvider.getResourceString(StringKeys.payeeNameLabel),
                        orEmpty(disbursement.creditorAccount?.partyName?.replace("\n", " "))
                    ),
                    if (!accountIdentification.isBlank()) {
                        MboFileDetail(
                            stringProvider.getResourceString(StringKeys.accountNumberLabel),
                            accountIdentification
                        )
                    } else {
                        null
                    },
                    MboFileDetail(
                        stringProvider.getResourceString(StringKeys.amountLabel),
                        disbursement.disbursementAmount?.amount?.formatBigDecimal().orEmpty()
                    ),
                )
            )

            MboDistributionSection(items)
        }

        // The subtitle is empty, and the total is formatted from the running sum above.
        val state = MboFileDetailsUiState.DistributionsState(
            title = stringProvider.getResourceString(StringKeys.withdrawalDistributionsTitle),
            subTitle = "",
            totalAmount = totalAmount.formatBigDecimal(),
            distributions = ImmutableList(sections)
        )

        mutableState.value = (
            FileDetailsSheetState(
                state.title,
                FileDetailsSheetState.LoadingState.Success(uiState = state)
            )
        )
    }

    /**
     * Works like showWithdrawalDistributions, but reads the disbursements from the intent itself.
     * A null intent or an empty list gives a closure error state. Each section may also carry an
     * excess-interest row, and the sheet shows the distribution info banner.
     */
    fun showClosureDistributions(taskDetailsIntent: MboTaskDetailsIntentDto?) {
        val closeAccountDetails = taskDetailsIntent?.getClosureDisbursements()
        if (closeAccountDetails.isNullOrEmpty()) {
            Logger2.debug("Cannot distribution details from empty closeAccountDetails:$closeAccountDetails, intentId:${taskDetailsIntent?.intentId}")
            mutableState.value = (
                FileDetailsSheetState(
                    stringProvider.getResourceString(StringKeys.closureDistributionsErrorTitle),
                    FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.closureDistributionsErrorMessage))
                )
            )
            return
        }

        var totalAmount: BigDecimal = BigDecimal.ZERO
        // Adds each non-null amount to the running total and keeps the total when the amount is
        // null. This matches the withdrawal sum.
        val sections = closeAccountDetails.map { disbursement ->
            totalAmount = disbursement.disbursementAmount?.amount
                ?.let { totalAmount.add(it) } ?: totalAmount

            val settelmentTypeString =
                when (disbursement.settlementInfo?.clearingSystem) {
                    "CHEQUE" ->
                        stringProvider.getResourceString(StringKeys.settlementCheque)
                    "RTGS" ->
                        stringProvider.getResourceString(StringKeys.settlementRtgs)
                    "DE" ->
                        stringProvider.getResourceString(StringKeys.settlementDirectEntry)
                    else -> orEmpty(disbursement.settlementInfo?.clearingSystem)
                }

            val accountIdentification = orEmpty(
                BsbFormatter.combineBsbAccount(
                    bsb = disbursement.creditorAccount?.accountIdentificationIssuer,
                    account = disbursement.creditorAccount?.accountIdentification
                )
            )

            val items = ImmutableList(
                listOfNotNull(
                    MboFileDetail(
                        stringProvider.getResourceString(StringKeys.settlementTypeLabel),
                        settelmentTypeString
                    ),
                    MboFileDetail(
                        stringProvider.getResourceString(StringKeys.payeeNameLabel),
                        orEmpty(disbursement.creditorAccount?.partyName?.replace("\n", " "))
                    ),
                    if (!accountIdentification.isBlank()) {
                        MboFileDetail(
                            stringProvider.getResourceString(StringKeys.accountNumberLabel),
                            accountIdentification
                        )
                    } else {
                        null
                    },
                    MboFileDetail(
                        stringProvider.getResourceString(StringKeys.amountLabel),
                        disbursement.disbursementAmount?.amount?.formatBigDecimal().orEmpty()
                    ),
                    disbursement.excessInterestAllocation?.nullIfBlank()
                        ?.let {
                            // A non-blank excess allocation is shown with a percent sign, for
                            // example "1.5" becomes "1.5%". A null or blank value omits the row.
                            MboFileDetail(
                                stringProvider.getResourceString(StringKeys.excessInterestLabel),
                                "$it%"
                            )
                        },
                )
            )

            MboDistributionSection(items)
        }

        val state = MboFileDetailsUiState.DistributionsState(
            title = stringProvider.getResourceString(StringKeys.closureDistributionsTitle),
            subTitle = "",
            totalAmount = totalAmount.formatBigDecimal(),
            showDistributionInfoBanner = true,
            distributions = ImmutableList(sections)
        )

        mutableState.value = (
            FileDetailsSheetState(
                state.title,
                FileDetailsSheetState.LoadingState.Success(uiState = state)
            )
        )
    }

    /**
     * Builds one section per beneficiary, each with a name and an address row. A tax row is added
     * only when a tax-detail kind is present. A null intent or an empty list gives an error state.
     */
    fun showBeneficiaryDetails(taskDetailsIntent: MboTaskDetailsIntentDto?) {
        val beneficiaryDetails = taskDetailsIntent?.getBeneficiaryDetails()
        if (beneficiaryDetails.isNullOrEmpty()) {
            Logger2.debug("Cannot load beneficiary details from empty beneficiaryItems:$beneficiaryDetails, intentId:${taskDetailsIntent?.intentId}")
            mutableState.value = (
                FileDetailsSheetState(
                    stringProvider.getResourceString(StringKeys.beneficiaryDetailsErrorTitle),
                    FileDetailsSheetState.LoadingState.Error(stringProvider.getResourceString(StringKeys.beneficiaryDetailsErrorMessage))
                )
            )
            return
        }

        val sections = beneficiaryDetails.map { beneficiary ->

            MboBeneficiarySection(
                beneficiaryName = beneficiary.addressee?.addresseeName.orEmpty(),
                details = ImmutableList(
                    listOfNotNull(
                        MboFileDetail(
                            stringProvider.getResourceString(StringKeys.addressLabel),
                            beneficiary.address?.fullAddress.orEmpty()
                        ),
                        beneficiary.taxDetailProvided?.let { taxDetailProvided ->
                            val taxDetails = when (taxDetailProvided) {
                                TaxDetailProvided.TFN ->
                                    stringProvider.getResourceString(StringKeys.taxDetailTfn)
                                TaxDetailProvided.ABN ->
                                    stringProvider.getResourceString(StringKeys.taxDetailAbn)
                                TaxDetailProvided.EXEMPTION_REASON ->
                                    stringProvider.getResourceString(StringKeys.taxDetailExemption)
                                TaxDetailProvided.NO_DETAIL_PROVIDED ->
                                    stringProvider.getResourceString(StringKeys.taxDetailNotProvided)
                            }
                            // NO_DETAIL_PROVIDED gets a warning pill. TFN, ABN and exemption each
                            // get a positive pill.
                            val type = if (taxDetailProvided ==
                                TaxDetailProvided.NO_DETAIL_PROVIDED) {
                                Tone.WARNING
                            } else {
                                Tone.POSITIVE
                            }
                            MboFileDetail(
                                heading = stringProvider.getResourceString(StringKeys.taxDetailsLabel),
                                content = taxDetails,
                                pillStatus = type
                            )
                        },
                    )
                )
            )
        }

        val state = MboFileDetailsUiState.BeneficiaryState(
            title = stringProvider.getResourceString(StringKeys.beneficiaryDetailsTitle),
            subTitle = "",
            beneficiaries = ImmutableList(sections)
        )

        mutableState.value = (
            FileDetailsSheetState(
                state.title,
                FileDetailsSheetState.LoadingState.Success(uiState = state)
            )
        )
    }

    /**
     * Renders a group payment from the intent alone and stores that intent for load(). The payee
     * count comes from the rows built below, so transfers without a creditor account are not
     * counted. The total is the intent's own amount, and it is null when the intent or its amount
     * is null.
     */
    private fun showGroupPaymentDetails(taskDetailsIntent: MboTaskDetailsIntentDto?) {
        taskDetails = taskDetailsIntent
        val mappedTransactions = buildPayeeTransactions(
            taskDetailsIntent = taskDetailsIntent
        )
        val transactionSummaryText = stringProvider.getResourceString(StringKeys.groupPaymentTitle)
        val payeeAmountSummaryText = stringProvider.getQuantityString(
            PluralResource.payeeCount,
            mappedTransactions.size,
            mappedTransactions.size
        )
        // Comparing with true treats a missing initiation or a null result as not private.
        val isPrivate = taskDetailsIntent?.payload?.initiation?.isPrivate() == true
        val privateStatusText = if (isPrivate) {
            stringProvider.getResourceString(StringKeys.privatePaymentLabel)
        } else {
            null
        }
        val totalAmount = taskDetailsIntent?.amount?.formatBigDecimal()

        val state = MboFileDetailsUiState.GroupPaymentState(
            title = transactionSummaryText,
            subTitle = payeeAmountSummaryText,
            subTitlePill = privateStatusText,
            totalAmount = totalAmount,
            transactions = mappedTransactions
        )

        mutableState.value = (
            FileDetailsSheetState(
                state.title,
                FileDetailsSheetState.LoadingState.Success(uiState = state)
            )
        )
    }

    /**
     * Builds one row per credit transfer that has a creditor account. A null intent or an empty
     * transfer list gives an empty list. Rows are sorted by ascending amount, and each row gets a
     * status pill based on its sequence number.
     */
    private fun buildPayeeTransactions(
        taskDetailsIntent: MboTaskDetailsIntentDto?
    ): ImmutableList<MboFileTransaction> {
        if (taskDetailsIntent == null) {
            return ImmutableList(emptyList())
        }

        val transactions = taskDetailsIntent.payload?.initiation?.cdtTrfTxInf

        if (transactions.isNullOrEmpty()) {
            return ImmutableList(emptyList())
        }

        // Amounts of a private payment are hidden from everyone but its creator.
        val hidePaymentAmount = taskDetailsIntent.payload?.initiation?.supplementaryData?.let {
            // A match needs a non-null creator id, so a null creator never counts as the current
            // user. With no supplementary data, or when isPrivate is null or false, amounts are
            // shown.
            val isCreatedBySameMacId = it.creatorMacId == macUserAccountEnvironment.mac && it.creatorMacId != null
            it.isPrivate == true && !isCreatedBySameMacId
        } ?: false
        val newPayeesSequenceNumbers = taskDetailsIntent.getNewPayeesSequenceNumbers()
        val approvedPayeesSequenceNumbers = taskDetailsIntent.getApprovedPayeesSequenceNumbers()
        val modifiedPayeesSequenceNumbers = taskDetailsIntent.getModifiedPayeesSequenceNumbers()

        return ImmutableList(
            transactions.mapNotNull { dto ->
                dto.creditorAccount?.let { creditorAccount ->
                    val sequenceNumber = dto.sequenceNumber
                    val isNew = newPayeesSequenceNumbers.contains(sequenceNumber)
                    val isApproved = approvedPayeesSequenceNumbers
                        .contains(sequenceNumber)
                    val isModified = modifiedPayeesSequenceNumbers
                        .contains(sequenceNumber)

                    // Order matters. A sequence number found in the new list shows the new label
                    // even if it is also in the modified list. A number in none of the lists also
                    // gets the new label. Only an approved number that is neither new nor modified
                    // gets a blank pill.
                    val statusLabel = when {
                        isNew -> stringProvider
                            .getResourceString(StringKeys.newPayeeStatus)
                        isModified -> stringProvider
                            .getResourceString(StringKeys.modifiedPayeeStatus)
                        !isApproved -> stringProvider
                            .getResourceString(StringKeys.newPayeeStatus)
                        else -> ""
                    }

                    // A missing amount counts as zero, so it sorts first. Unless amounts are
                    // hidden, it is displayed as a formatted zero.
                    val amount = dto.instructedAmount?.amount ?: BigDecimal.ZERO
                    Triple(amount, creditorAccount, statusLabel)
                }
            }.sortedBy { it.first }.map { (amount, creditorAccount, statusLabel) ->
                MboFileTransaction(
                    title = stringProvider
                        .getResourceString(StringKeys.creditorNameFormat,
                            creditorAccount.name.orEmpty()),
                    accountNumber = BsbFormatter.combineBsbAccount(
                        bsb = creditorAccount.issuer,
                        account = creditorAccount.identification
                    ).orEmpty(),
                    amount = if (hidePaymentAmount) {
                        stringProvider.getResourceString(StringKeys.hiddenAmount)
                    } else {
                        amount.formatBigDecimal()
                    },
                    pillText = statusLabel
                )
            }
        )
    }

    companion object
}
