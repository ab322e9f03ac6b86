/*
 * Turns the first nominated selection into the offers screen. run gets a resource ID from that
 * item. If the stored reason code and screenName already match the current reason and resource ID,
 * it reuses the offers held on the view model; otherwise it fetches them and records them there.
 * It then writes the repayment and matched loan accounts to the view model, pushes the nominate
 * screen onto the back stack, and applies an OffersState. The three companion helpers build that
 * state from the same offer list.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import Dw.await
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import app.util3.toDollarString
import java.math.BigDecimal

/**
 * Loads offers for the selected nominated item and transitions to OffersState.
 *
 * Handles: resolving resource ID, fetching/caching offers, building the accounts list from
 * facility loan accounts, computing unique repayment percentage options, and extracting
 * term options.
 */
internal class LoadOffersAndNext(
    private val state: FaScreenState.NominateAccountsState,
    private val viewModel: QuabeZaViewModel,
) {
    private companion object {
        /** Unique repayment percentages, highest first, each paired with its formatted repayment amount. */
        fun buildPaymentOptions(list: List<FaOffer>): List<Pair<Double, String>> {
            // Offers with no details or no percentage are dropped. A missing repayment amount
            // becomes an empty string, so the pair still appears.
            val percentages = list.mapNotNull { offer ->
                val pct = offer.details?.paymentPercentage?.toDouble() ?: return@mapNotNull null
                val repayment = offer.details?.faRepayment?.repaymentAmount?.amount?.let { BigDecimal(it.toString()).toDollarString() }.orEmpty()
                pct to repayment
            }
            // distinctBy keeps the first offer seen for each percentage, so that offer's repayment
            // text wins; e.g. 50.0, 25.0, 50.0 gives 50.0 with the first offer's amount, then
            // 25.0.
            return percentages.distinctBy { it.first }.sortedByDescending { it.first }
        }

        fun distinctTerms(list: List<FaOffer>): List<InterestTerm> =
            list.mapNotNull { it.details?.term }.distinct().sortedWith(InterestTermComparator())

        /**
         * The key joins the term description and the percentage truncated to a whole number, e.g.
         * "12 months" and 2.9 give "12 months-2". Offers that share a key collapse to the last
         * one, and null details give "null-null".
         */
        fun offersByKey(list: List<FaOffer>): Map<String, FaOffer> =
            list.associateBy { "${it.details?.term?.description}-${it.details?.paymentPercentage?.toLong()}" }
    }

    suspend fun run() {
        val newSelectedHomeLoanAccountsList: MutableList<Account>

        // Only the first selected item is used; an empty selection throws NoSuchElementException
        // here.
        val selectedItem = state.selectedAccounts.first()
        val resourceId = when (selectedItem) {
            is FaNominatedItem.FAAccount -> selectedItem.account?.resourceId
            is FaNominatedItem.FAFacility -> selectedItem.facilityResourceId
        } ?: throw IllegalArgumentException("Selected item does not have a resource ID")

        // The cache is reused only when the stored reason code and screenName equal the current
        // reason code and resource ID; any change triggers a new fetch.
        val offers =
            if (
                viewModel.reasonText == viewModel.selectedReason?.code &&
                viewModel.screenName == resourceId
            ) {
                viewModel.offers
            } else {
                // The pair is recorded so that the next call with the same reason and resource
                // reuses these offers. A null reason code is sent as an empty string.
                viewModel.reasonText = viewModel.selectedReason?.code
                viewModel.screenName = resourceId
                viewModel.offers = viewModel.quabeZaRepository.getOffersByResourceId(
                    resourceId,
                    viewModel.selectedReason?.code.orEmpty(),
                ).await()
                viewModel.offers
            }

        val selectedHomeLoanAccountsList = mutableListOf<Account>()
        if (offers.isNotEmpty()) {
            val firstOffer = offers.first()
            // Repayment and loan accounts come only from the first offer. Each facility loan
            // account is matched by resource ID against accountCache and unmatched ones are
            // skipped, so an empty offer list leaves accounts empty.
            viewModel.repayment = firstOffer.details?.currentRepayment
            firstOffer.facilityLoanAccounts?.forEach { loanAccount ->
                viewModel.accountCache.firstOrNull {
                    it.resourceId == loanAccount.resourceId
                }?.let { selectedHomeLoanAccountsList.add(it) }
            }
            newSelectedHomeLoanAccountsList = selectedHomeLoanAccountsList
        } else {
            newSelectedHomeLoanAccountsList = selectedHomeLoanAccountsList
        }
        viewModel.accounts = newSelectedHomeLoanAccountsList

        // The cast throws unless uiState is still NominateAccountsState. Pushing a copy with
        // buttonLoading cleared before applying OffersState means going back restores the nominate
        // screen in a usable form.
        val nominateAccounts = viewModel.uiState as FaScreenState.NominateAccountsState
        viewModel.screenStack.push(nominateAccounts.copy(buttonLoading = false))

        val percentageBased = buildPaymentOptions(offers)
        viewModel.applyUiState(
            FaScreenState.OffersState(
                selectedHomeLoanAccounts = newSelectedHomeLoanAccountsList,
                currentRepayment = viewModel.repayment,
                termPercentageOffersMap = offersByKey(offers),
                percentageToMoneyList = percentageBased,
                termsList = distinctTerms(offers),
            ),
        )
    }
}
