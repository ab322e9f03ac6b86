/*
 * Loads one home-loan facility's mortgage accounts and splits them into rate-review eligible and
 * ineligible lists for a Compose screen. On construction it reads facilityId from saved state and
 * starts loading: facilities, accounts and eligibility are fetched concurrently, interest rates
 * are fetched only for eligible accounts, and the result is published through uiState. screenName
 * is set while loading and then passed to the click analytics events. Each click handler records
 * an event and sets pendingAction, which stays set until clearPendingAction resets it.
 */
package ratereview

import accounts2.AccountApi
import accounts2.getAccountDescription
import accounts2.getNicknameOrProduct
import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interest.rates.StringKeys
import app.interest.rates.isDebitRateFixed
import app.util3.ResourceProvider
import app.vrr.VrrRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.vrr.model.VrrEligibility
import homeloan.ui.RateReviewUiState
import homeloan.ui.RateReviewUiState.Models.AccountUiData
import homeloan.ui.RateReviewUiState.Models.RateReviewAccountsUiData
import idling.IdlingResourceHolder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import unnamed.HomeLoanAnalytics
import unnamed.findMortgageProductCode

class RateReviewAccountsViewModel(private val savedState: SavedStateHandle,
	private val analytics:Analytics, private val stringProvider:ResourceProvider, private val accountsRepository:AccountApi,
	private val vrrRepository:VrrRepository, ):ViewModel() {
	/**
	 * Read once at construction; a missing key throws, so no instance exists without a facility
	 * id.
	 */
	private val facilityId:String = savedState.get<String?>("facilityId") ?:throw IllegalStateException("Missing facilityId")

	var uiState:RateReviewUiState by mutableStateOf<RateReviewUiState>(RateReviewUiState.Empty)
		private set
	var pendingAction:RateReviewAction? by mutableStateOf<RateReviewAction?>(null)
		private set
	var screenName:String? by mutableStateOf<String?>(null)
		private set
	init{loadFacility()}
	private fun loadFacility() {
		uiState = RateReviewUiState.Empty
		viewModelScope.launch {
			try{
				// Release sits in finally, so the idling counter is released after both success
				// and failure.
				IdlingResourceHolder.acquire()
				loadFacilityBody()
			}catch(error:Throwable) {
				Logger2.e(error)
				// The screen shows the generic error for Loading and its spinner for Empty.
				uiState = RateReviewUiState.Loading
				// Only fills a null value, so a product code found before the failure is kept and
				// analytics never receive null after an error.
				if(screenName == null)screenName = ""
			}finally{IdlingResourceHolder.release()}
		}
	}
	private suspend fun loadFacilityBody() {
		// coroutineScope cancels the sibling requests when one fails and rethrows that error to
		// loadFacility.
		coroutineScope{
			// A null facilities response becomes an empty list, which then fails the facility
			// lookup.
			val facilitiesDeferred:Deferred<List<Facility>> = async{accountsRepository.getFacilities(false).await()?.facilityList.orEmpty()}
			val accountsDeferred:Deferred<List<Account>> = async{accountsRepository.listAccounts(false).firstOrError().await().accountList}
			val eligibilityDeferred:Deferred<VrrEligibility> = async{vrrRepository.getEligibility(facilityId, false).await()}
			val facilities:List<Facility> = facilitiesDeferred.await()
			val accounts:List<Account> = accountsDeferred.await()
			val eligibility:VrrEligibility = eligibilityDeferred.await()
			val facility:Facility = facilities.firstOrNull{it.resourceId == facilityId} ?:throw IllegalStateException("Could not find facility")
			val mortgageAccounts:List<Account> = accounts.filter{it.accountTypeEnum == AccountType.MORTGAGE}
			// Facility membership is matched on Account.id, while eligibility below is matched on
			// resourceId.
			val mortgageFacilityAccounts:List<Account> = mortgageAccounts.filter{facility.accountIdList.contains(it.id)}
			screenName = facility.findMortgageProductCode(accounts)
			val eligibleAccountIds:List<String> = eligibility.accounts.filter{it.eligible}.map{it.resourceId}
			// Together with the next line this partitions the facility's mortgage accounts: an
			// account marked ineligible or missing from the eligibility response counts as
			// ineligible.
			val eligibleAccounts:List<Account> = mortgageFacilityAccounts.filter{eligibleAccountIds.contains(it.resourceId)}
			val ineligibleAccounts:List<Account> = mortgageFacilityAccounts.filterNot{eligibleAccountIds.contains(it.resourceId)}
			// Null when no account is eligible, which skips the interest-rate request entirely.
			val eligibleAccountNumbers:List<String>? = if(eligibleAccounts.isNotEmpty()) eligibleAccounts.map{it.resourceId} else null
			// Interest rates are only requested when at least one account is eligible
			val interestRates = if(eligibleAccountNumbers != null) accountsRepository.getInterestRates(eligibleAccountNumbers)?.await()?.filterNotNull() else null
			val eligibleAccountsUi:List<AccountUiData> = eligibleAccounts.map{account ->
				AccountUiData(account.getNicknameOrProduct(), account.getAccountDescription(),
					interestRates?.let{rates ->
					val debitRateFixed:Boolean? = rates.isDebitRateFixed(account.resourceId)
					// Fixed gives the fixedRate label, not fixed gives variableRate, and an
					// unknown result gives no label; if no rates were fetched the label is also
					// null.
					if(debitRateFixed != null)if(debitRateFixed)stringProvider.getResourceString(StringKeys.fixedRate) else stringProvider.getResourceString(StringKeys.variableRate) else null
				}
				,)
			}
			// Every ineligible account gets the same notEligible label instead of a rate type.
			val ineligibleAccountUi:List<AccountUiData> = ineligibleAccounts.map{account ->
				AccountUiData(account.getNicknameOrProduct(), account.getAccountDescription(),
					stringProvider.getResourceString(StringKeys.notEligible),)
			}
			// Set only after every step succeeds, so partial data never reaches the screen.
			uiState = RateReviewUiState.Content(RateReviewAccountsUiData(eligibleAccountsUi, ineligibleAccountUi),)
		}
	}
	fun onDone() {
		// Unlike the other handlers, this one sends the error-accounts event and no screenName.
		analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorAccountsEvent())
		pendingAction = RateReviewAction.DoneAction
	}
	fun onBackClicked() {
		analytics.trackEvent(HomeLoanAnalytics.ReviewAccountSummaryEvent("screen_click", "Back", screenName))
		pendingAction = RateReviewAction.BackAction
	}
	fun onCancelClicked() {
		analytics.trackEvent(HomeLoanAnalytics.ReviewAccountSummaryEvent("screen_click", "Cancel", screenName))
		pendingAction = RateReviewAction.CancelAction
	}
	fun onSubmitClicked() {
		analytics.trackEvent(HomeLoanAnalytics.ReviewAccountSummaryEvent("screen_click", "Submit", screenName))
		pendingAction = RateReviewAction.SubmitAction
	}
	/**
	 * Reloads from scratch, first resetting uiState to Empty.
	 */
	fun onRetry() {
		analytics.trackEvent(HomeLoanAnalytics.ReviewRateErrorRetryEvent())
		loadFacility()
	}
	/**
	 * Until this runs, the last action stays set, and a repeated click assigns the same object
	 * again.
	 */
	fun clearPendingAction() {pendingAction = null}
	sealed class RateReviewAction {
		object SubmitAction:RateReviewAction()
		object BackAction:RateReviewAction()
		object CancelAction:RateReviewAction()
		object DoneAction:RateReviewAction()
	}
}
