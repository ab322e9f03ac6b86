/*
 * Opens a term deposit application by creating one for the selected product, or by reloading an
 * existing one named by applicationId, and then reloads the step. load runs the flow in
 * viewModelScope: it shows loading, holds the idling resource for the whole run, calls
 * createOrLoadApplication and turns any failure into a generic error with a retry. Both branches
 * publish the application id on applicationIdSubject. The load branch also restores the chosen
 * debit account into the base class's termDepositApplicationViewModel.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import accounts2.getNicknameOrProduct
import analytics2.Analytics
import application.analytics.ProductOfferOpenEvent
import app.termdeposit.api.TermDepositRepository
import app.util3.ResourceProvider
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import au.com.valrevan.repository.termdeposit.model.TDApplication
import fu.u_2
import Gu.a_2
import idling.IdlingResourceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.core.BsbFormatter
import app.core.FeatureFlags
import logging.Logger2
import androidx.lifecycle.viewModelScope
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named

class LoadOrInitApplicationViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    @Named(value = "term_deposit_product_id") private val productId: String?,
    @Named(value = "term_deposit_application_id") val applicationId: String?,
    @Named(value = "application_id_subject") private val applicationIdSubject: a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    fun load() {
        showLoading()
        viewModelScope.launch {
            // The resource is acquired inside the coroutine and released in finally, so the count
            // stays balanced whether the run succeeds or fails.
            IdlingResourceHolder.acquire()
            try {
                createOrLoadApplication()
                // The first flag is true when no application id was given, which is the branch
                // that creates a new application; the second flag marks success.
                analytics.trackEvent(ProductOfferOpenEvent(applicationId.isNullOrBlank(), true))
                reloadApplication()
            } catch (e: Throwable) {
                Logger2.error(e, "Error loading or creating term deposit application")
                showGenericErrorState(action = {
                    analytics.trackEvent(
                        ProductOfferOpenEvent(
                            applicationId.isNullOrBlank(),
                            false
                        )
                    )
                }, retryAction = {
                    // The error is dismissed before the whole create-or-load sequence runs again.
                    clearState()
                    load()
                })
            } finally {
                hideLoading()
                IdlingResourceHolder.release()
            }
        }
    }

    private suspend fun createOrLoadApplication(): TDApplication {
        // A new id is made on each call, so every retry sends a new reference with the create
        // request.
        val referenceId = UUID.randomUUID().toString()

        // The check runs in both branches, so loading an existing application still fails when no
        // product id is set.
        val validProductId = productId ?: error("TD - No product id has been selected for application creation")

        return if (applicationId == null) {
            val apiResult = termDepositRepository.getApplicationForProduct(referenceId, validProductId).await()
            applicationIdSubject.onNext(apiResult.id)
            apiResult
        } else {
            // coroutineScope runs both requests in parallel and waits for both; if either one
            // throws, the other is cancelled and the error reaches load.
            val result = coroutineScope {
                val getApplicationDeferred = async {
                    termDepositRepository.getApplication(applicationId, forceRefresh = true).await()
                }
                val getAccountsDeferred = async {
                    termDepositRepository.getEligibleAccounts().await()
                }
                Pair(getApplicationDeferred.await(), getAccountsDeferred.await())
            }

            val application = result.first
            val accounts = result.second
            // Get and save debited account
            val debitAccount = accounts?.find { it.resourceId == application.debitAccountResourceId }
            debitAccount?.let {
                termDepositApplicationViewModel.sourceTag = it.accountName.orEmpty()
                termDepositApplicationViewModel.sapAccount = SAPAccount(
                    resourceId = it.resourceId,
                    accountId = it.id,
                    accountProductCode = it.getNicknameOrProduct(),
                    accountName = it.accountName.orEmpty(),
                    bsb = BsbFormatter.formatBsb(it.bsb).orEmpty(),
                    accountNumber = it.accountNumber.orEmpty(),
                    balanceAmount = it.effectiveAvailableBalance.toString()
                )
            }
            applicationIdSubject.onNext(applicationId)
            application
        }
    }
}
