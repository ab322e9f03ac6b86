/*
 * Supplies Compose content for the file details bottom sheet: a header lambda that shows a drag
 * handle, spacer lambdas for lazy list items, and private lambdas that each render one sample
 * sheet. Each sample lambda builds an MboFileDetailsUiState from literal strings, wraps it in a
 * FileDetailsSheetState whose LoadingState is Loading, Error or Success, and passes that to
 * MboFileDetailsBottomSheet with two method references from the callbacks below. Every member is a
 * val or a function, so nothing here holds mutable state. The state objects are built inside the
 * lambdas with no remember, so they are rebuilt each time a lambda is invoked.
 */
package app.filedetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.composeDragHandle
import app.ui.theme.AppTheme
import app.util3.ImmutableList
import au.com.valrevan.mbo.tasks.ui.model.MboBeneficiarySection
import au.com.valrevan.mbo.tasks.ui.model.MboDistributionSection
import au.com.valrevan.mbo.tasks.ui.model.MboFileDetail
import au.com.valrevan.mbo.tasks.ui.model.MboFileDetailsUiState
import au.com.valrevan.mbo.tasks.ui.model.MboFileTransaction

/**
 * Composable lambdas used by the file details bottom sheet, together with
 * pre-configured sheet states for each kind of file details.
 */
object FileDetailsComposables {

    // === Header Composable ===

    /** Compose lambda for sheet header with drag handle */
    val headerLambda: @Composable () -> Unit = {
        composeDragHandle()
    }

    // === Item Composable Lambdas ===

    /** Item A: Adds vertical padding spacing between items */
    val spacerItemALambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(AppTheme.dimens.itemSpacing))
    }

    /** Item B: Adds vertical padding spacing between items */
    val spacerItemBLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(AppTheme.dimens.itemSpacing))
    }

    /** Item Small: renders [spacerItemSmallContent] as a list item */
    val spacerItemSmallLambda: @Composable (LazyItemScope.() -> Unit) = {
        spacerItemSmallContent()
    }

    /** Item C: Adds vertical padding spacing between items */
    val spacerItemCLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(AppTheme.dimens.itemSpacing))
    }

    // === Pre-configured Preview / UI State Instances ===

    /** Loading state - shows "Loading File Details" */
    private val loadingStateLambda: @Composable () -> Unit = {
        val sheetState = FileDetailsSheetState(
            title = "Loading File Details",
            loadingState = FileDetailsSheetState.LoadingState.Loading,
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onAbaPaymentDismiss = ::onLoadingAction,
            onLoadingDismiss = ::onLoadingDismiss,
        )
    }

    /** Failed state - shows error message with retry action */
    private val failedStateLambda: @Composable () -> Unit = {
        val sheetState = FileDetailsSheetState(
            title = "File Details",
            loadingState = FileDetailsSheetState.LoadingState.Error(
                message = "Failed to load payment details. Please check your internet connection and try again.",
                showTryAgainButton = true,
            ),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onAbaPaymentDismiss = ::onFailedAction,
            onLoadingDismiss = ::onFailedDismiss,
        )
    }

    /** Bulk BPay payment - shows bulk BPay details */
    private val bulkBpayStateLambda: @Composable () -> Unit = {
        val bulkBpayDetails = MboFileDetailsUiState.BPayState(
            title = "Bulk BPay File",
            subTitle = "3 transactions • 2 credits, 1 debit",
            totalAmount = "1,000.00",
            transactions = ImmutableList(
                listOf(
                    MboFileTransaction(
                        title = "From Electricity Bill",
                        accountNumber = "1234 5678 9012",
                        amount = "$150.00",
                    ),
                    MboFileTransaction(
                        title = "To Water Bill",
                        accountNumber = "9876 5432 1098",
                        amount = "$75.50",
                    ),
                    MboFileTransaction(
                        title = "From Gas Bill",
                        accountNumber = "5555 4444 3333",
                        amount = "$89.25",
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "Bulk BPay File",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = bulkBpayDetails, hasMoreData = true, isLoadingMore = false, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onBulkBpayAction,
            onLoadingDismiss = ::onBulkBpayDismiss,
        )
    }

    /** ITT payment - shows international transfer details */
    private val ittPaymentStateLambda: @Composable () -> Unit = {
        val ittPaymentDetails = MboFileDetailsUiState.IttPaymentState(
            title = "International Transfer Details",
            subTitle = "Details of the International Transfer to be processed.",
            details = ImmutableList(
                listOf(
                    MboFileDetail(heading = "Account to be credited", content = "Savings Account - 1234 5678"),
                    MboFileDetail(heading = "Recipient Name", content = "John Smith"),
                    MboFileDetail(heading = "Total Amount", content = "$1,000.00"),
                    MboFileDetail(heading = "Transfer Fee", content = "$15.00"),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "International Transfer Details",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = ittPaymentDetails, hasMoreData = false, isLoadingMore = false, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onIttPaymentAction,
            onLoadingDismiss = ::onIttPaymentDismiss,
        )
    }

    /** ABA payment - shows ABA payment file details */
    private val abaPaymentStateLambda: @Composable () -> Unit = {
        val abaPaymentDetails = MboFileDetailsUiState.AbaState(
            title = "ABA Payment File",
            subTitle = "5 transactions • 3 credits, 2 debits",
            totalAmount = "1,000.00",
            transactions = ImmutableList(
                listOf(
                    MboFileTransaction(
                        title = "From Business Account",
                        accountNumber = "BSB: 123-456 • 987654321",
                        amount = "$2,500.00",
                    ),
                    MboFileTransaction(
                        title = "To Supplier Payment",
                        accountNumber = "BSB: 654-321 • 123456789",
                        amount = "$1,200.50",
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "ABA Payment File",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = abaPaymentDetails, hasMoreData = false, isLoadingMore = false, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onAbaPaymentAction,
            onLoadingDismiss = ::onAbaPaymentDismiss,
        )
    }

    /**
     * Group payment - shows group payment details with transactions
     * Demonstrates the GroupPaymentState with grouped transactions
     */
    private val groupPaymentStateLambda: @Composable () -> Unit = {
        val groupPaymentDetails = MboFileDetailsUiState.GroupPaymentState(
            title = "Group payment",
            subTitle = "there are 2 transactions in this group payment",
            subTitlePill = "Private",
            totalAmount = "1,000.00",
            transactions = ImmutableList(
                listOf(
                    MboFileTransaction(
                        title = "From Business Account",
                        accountNumber = "BSB: 123-456 • 987654321",
                        amount = "$2,500.00",
                        pillText = "Modified",
                    ),
                    MboFileTransaction(
                        title = "To Supplier Payment",
                        accountNumber = "BSB: 654-321 • 123456789",
                        amount = "$1,200.50",
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "Group payment",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = groupPaymentDetails, hasMoreData = false, isLoadingMore = false, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onGroupPaymentAction,
            onLoadingDismiss = ::onGroupPaymentDismiss,
        )
    }

    /** Large Bulk BPay scenario - shows more transactions being loaded */
    private val largeBulkBpayStateLambda: @Composable () -> Unit = {
        val largeBulkBpayDetails = MboFileDetailsUiState.BPayState(
            title = "Large Bulk BPay File",
            subTitle = "Loading more transactions...",
            totalAmount = "1,000.00",
            transactions = ImmutableList(
                listOf(
                    MboFileTransaction(
                        title = "From Electricity Bill",
                        accountNumber = "1234 5678 9012",
                        amount = "$150.00",
                    ),
                    MboFileTransaction(
                        title = "To Water Bill",
                        accountNumber = "9876 5432 1098",
                        amount = "$75.50",
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "Large Bulk BPay File",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = largeBulkBpayDetails, hasMoreData = true, isLoadingMore = true, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onLargeBulkBpayAction,
            onLoadingDismiss = ::onLargeBulkBpayDismiss,
        )
    }

    /** Bulk BPay with an error message after loading more transactions failed */
    private val bulkBpayErrorStateLambda: @Composable () -> Unit = {
        val bulkBpayErrorDetails = MboFileDetailsUiState.BPayState(
            title = "Bulk BPay File",
            subTitle = "3 transactions • Failed to load more",
            totalAmount = "1,000.00",
            transactions = ImmutableList(
                listOf(
                    MboFileTransaction(
                        title = "From Electricity Bill",
                        accountNumber = "1234 5678 9012",
                        amount = "$150.00",
                    ),
                    MboFileTransaction(
                        title = "To Water Bill",
                        accountNumber = "9876 5432 1098",
                        amount = "$75.50",
                    ),
                    MboFileTransaction(
                        title = "From Gas Bill",
                        accountNumber = "5555 4444 3333",
                        amount = "$89.25",
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "Bulk BPay File",
            loadingState = FileDetailsSheetState.LoadingState.Success(
                uiState = bulkBpayErrorDetails,
                hasMoreData = true,
                isLoadingMore = false,
                paginationError = "Network connection failed. Please check your internet connection and try again.",
            ),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onBulkBpayErrorAction,
            onLoadingDismiss = ::onBulkBpayErrorDismiss,
        )
    }

    /** Beneficiary details - shows beneficiary information */
    private val beneficiaryStateLambda: @Composable () -> Unit = {
        val beneficiaryDetails = MboFileDetailsUiState.BeneficiaryState(
            title = "Beneficiary Details",
            subTitle = "",
            beneficiaries = ImmutableList(
                listOf(
                    MboBeneficiarySection(
                        beneficiaryName = "John Smith",
                        details = ImmutableList(
                            listOf(
                                MboFileDetail(heading = "Address", content = "123 Main Street, Sydney NSW 2000"),
                                MboFileDetail(heading = "Tax details", content = "TFN supplied"),
                            ),
                        ),
                    ),
                    MboBeneficiarySection(
                        beneficiaryName = "Jane Wilson",
                        details = ImmutableList(
                            listOf(
                                MboFileDetail(heading = "Address", content = "456 George Street, Melbourne VIC 3000"),
                                MboFileDetail(heading = "Tax details", content = "ABN supplied"),
                            ),
                        ),
                    ),
                    MboBeneficiarySection(
                        beneficiaryName = "ABC Corporation Pty Ltd",
                        details = ImmutableList(
                            listOf(
                                MboFileDetail(heading = "Address", content = "789 Business Ave, Brisbane QLD 4000"),
                                MboFileDetail(heading = "Tax details", content = "Exemption supplied"),
                            ),
                        ),
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "Beneficiary Details",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = beneficiaryDetails, hasMoreData = false, isLoadingMore = false, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onBeneficiaryAction,
            onLoadingDismiss = ::onBeneficiaryDismiss,
        )
    }

    /** Distribution details - shows distributions */
    private val distributionStateLambda: @Composable () -> Unit = {
        val distributionDetails = MboFileDetailsUiState.DistributionsState(
            title = "Distribution Details",
            subTitle = "",
            totalAmount = "$10,000.00",
            showDistributionInfoBanner = true,
            distributions = ImmutableList(
                listOf(
                    MboDistributionSection(
                        details = ImmutableList(
                            listOf(
                                MboFileDetail(
                                    heading = "Type",
                                    content = "Transfer",
                                ),
                                MboFileDetail(
                                    heading = "Payee or Recipient",
                                    content = "Orion",
                                ),
                                MboFileDetail(
                                    heading = "Amount",
                                    content = "$10,000.00",
                                ),
                            ),
                        ),
                    ),
                    MboDistributionSection(
                        details = ImmutableList(
                            listOf(
                                MboFileDetail(
                                    heading = "Type",
                                    content = "Transfer",
                                ),
                                MboFileDetail(
                                    heading = "Payee or Recipient",
                                    content = "Enterprise",
                                ),
                                MboFileDetail(
                                    heading = "Amount",
                                    content = "$9,000.11",
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        )
        val sheetState = FileDetailsSheetState(
            title = "Distribution Details",
            loadingState = FileDetailsSheetState.LoadingState.Success(uiState = distributionDetails, hasMoreData = false, isLoadingMore = false, paginationError = null),
        )
        MboFileDetailsBottomSheet(
            screenState = sheetState,
            onBulkBpayDismiss = ::onDistributionAction,
            onLoadingDismiss = ::onDistributionDismiss,
        )
    }

    // === Callback Functions ===

    private fun onLoadingAction() {
        // Stub: Handle loading state action
    }

    /**
     * loadingStateLambda passes this as onLoadingDismiss, paired with onLoadingAction passed as
     * onAbaPaymentDismiss. Its sheet is titled "Loading File Details" and its state is
     * LoadingState.Loading, so no MboFileDetailsUiState is built for it. This is the one sheet
     * here with no data to show.
     */
    private fun onLoadingDismiss() {
        // Stub: Handle loading state dismissal
    }

    /**
     * Bound as onAction for failedStateLambda, whose content is LoadingState.Error with
     * showTryAgainButton = true. This is the callback that state's retry hint pairs with.
     */
    private fun onFailedAction() {
        // Stub: Handle failed state retry action
    }

    /**
     * failedStateLambda passes this as onLoadingDismiss. Its sheet uses LoadingState.Error, which
     * carries only a message and showTryAgainButton = true, with no uiState. That makes it a
     * failure of the whole load, unlike the pagination failure shown by bulkBpayErrorStateLambda,
     * where rows that are already loaded stay visible.
     */
    private fun onFailedDismiss() {
        // Stub: Handle failed state dismissal
    }

    /**
     * Action callback for bulkBpayStateLambda, the only Success state here with hasMoreData = true,
     * isLoadingMore = false and no errorMessage. Its BPayState holds three transactions.
     */
    private fun onBulkBpayAction() {
        // Stub: Handle bulk BPay action
    }

    /**
     * bulkBpayStateLambda passes this as onLoadingDismiss and passes onBulkBpayAction as
     * onBulkBpayDismiss. Every Success sample below binds its pair the same way: the "Action"
     * function goes in the onBulkBpayDismiss slot and the "Dismiss" function goes in
     * onLoadingDismiss. Keep that mapping in mind when changing which callback a sheet parameter
     * receives.
     */
    private fun onBulkBpayDismiss() {
        // Stub: Handle bulk BPay dismissal
    }

    /**
     * Action callback for ittPaymentStateLambda. That Success content carries an IttPaymentState
     * with label/value details rather than a transaction list, and hasMoreData = false.
     */
    private fun onIttPaymentAction() {
        // Stub: Handle ITT payment action
    }

    /**
     * ittPaymentStateLambda passes this as onLoadingDismiss. Its IttPaymentState has four
     * MboFileDetail heading/content pairs and no totalAmount field. The amounts appear only as
     * content strings, such as the "Total Amount" row, so nothing here formats or sums them.
     */
    private fun onIttPaymentDismiss() {
        // Stub: Handle ITT payment dismissal
    }

    /**
     * Action callback for abaPaymentStateLambda. Its AbaState shape matches BPayState (title,
     * subtitle, totalAmount, transactions), but the sheet is built with hasMoreData = false.
     */
    private fun onAbaPaymentAction() {
        // Stub: Handle ABA payment action
    }

    /**
     * abaPaymentStateLambda passes this as onLoadingDismiss. As in every sample here, totalAmount
     * is a literal string that nothing derives from the transaction amounts. Here it is
     * "1,000.00", with no "$", while its two transactions read "$2,500.00" and "$1,200.50". A
     * total must therefore be supplied already formatted by whoever builds the state.
     */
    private fun onAbaPaymentDismiss() {
        // Stub: Handle ABA payment dismissal
    }

    /**
     * groupPaymentStateLambda passes this as onBulkBpayDismiss. Its GroupPaymentState adds
     * subTitlePill = "Private" beside the subtitle. Only the first transaction sets pillText
     * ("Modified"). The second leaves it out, so that row takes whatever default
     * MboFileTransaction gives pillText.
     */
    private fun onGroupPaymentAction() {
        // Stub: Handle group payment action
    }

    /**
     * groupPaymentStateLambda passes this as onLoadingDismiss. Its Success state has hasMoreData =
     * false, isLoadingMore = false and paginationError = null, so its two transactions are
     * presented as the complete list.
     */
    private fun onGroupPaymentDismiss() {
        // Stub: Handle group payment dismissal
    }

    /**
     * largeBulkBpayStateLambda passes this as onBulkBpayDismiss. Among the Success samples here it
     * is the only one with isLoadingMore = true. It combines that with hasMoreData = true and a
     * null paginationError, which models a next page being fetched while two transactions are
     * already shown.
     */
    private fun onLargeBulkBpayAction() {
        // Stub: Handle large bulk BPay action
    }

    /**
     * largeBulkBpayStateLambda passes this as onLoadingDismiss. Its BPayState subtitle reads
     * "Loading more transactions...", but that text is static. The flag that reports loading in
     * progress is isLoadingMore on the Success state, not this string.
     */
    private fun onLargeBulkBpayDismiss() {
        // Stub: Handle large bulk BPay dismissal
    }

    /**
     * bulkBpayErrorStateLambda passes this as onBulkBpayDismiss. It is the only sample whose
     * Success state has a non-null paginationError. It pairs that with hasMoreData = true and
     * isLoadingMore = false and keeps the three transactions loaded so far, so the error concerns
     * only further pages.
     */
    private fun onBulkBpayErrorAction() {
        // Stub: Handle bulk BPay error retry action
    }

    /**
     * bulkBpayErrorStateLambda passes this as onLoadingDismiss. Its title and first three
     * transactions match bulkBpayStateLambda. The two sheets differ only in the subtitle text and
     * in paginationError being set rather than null.
     */
    private fun onBulkBpayErrorDismiss() {
        // Stub: Handle bulk BPay error dismissal
    }

    /**
     * beneficiaryStateLambda passes this as onBulkBpayDismiss. Its BeneficiaryState has an empty
     * subTitle and three MboBeneficiarySection entries. Each entry has a beneficiaryName and its
     * own list of two MboFileDetail rows, "Address" and "Tax details", so the details are grouped
     * per beneficiary rather than kept in one flat list.
     */
    private fun onBeneficiaryAction() {
        // Stub: Handle beneficiary action
    }

    /**
     * beneficiaryStateLambda passes this as onLoadingDismiss. Its Success state has hasMoreData =
     * false and no pagination error, so all three beneficiary sections are shown as one complete
     * page.
     */
    private fun onBeneficiaryDismiss() {
        // Stub: Handle beneficiary dismissal
    }

    /**
     * distributionStateLambda passes this as onBulkBpayDismiss. Its DistributionsState sets
     * showDistributionInfoBanner = true and totalAmount = "$10,000.00". It holds two
     * MboDistributionSection entries that, unlike beneficiary sections, have no name. Each one is
     * only the rows "Type", "Payee or Recipient" and "Amount".
     */
    private fun onDistributionAction() {
        // Stub: Handle distribution action
    }

    /**
     * distributionStateLambda passes this as onLoadingDismiss. It is the only sample whose
     * totalAmount string carries a "$" prefix; the BPay, ABA and group samples use "1,000.00".
     * Whatever renders totals shows the string exactly as given.
     */
    private fun onDistributionDismiss() {
        // Stub: Handle distribution dismissal
    }

    /** The small gap between list items. */
    @Composable
    private fun spacerItemSmallContent() {
        // Uses AppTheme.dimens.small, while the item A, B and C lambdas use
        // AppTheme.dimens.itemSpacing. spacerItemSmallLambda is therefore the only item lambda
        // here with a different gap. It reaches this height by calling the private function from
        // inside the object.
        Spacer(Modifier.height(AppTheme.dimens.small))
    }
}
