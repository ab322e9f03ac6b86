/*
 * Requests a closure instruction for an account and streams personal wealth details, exposing both
 * to observers as LiveData. closeAccount publishes a loading resource, then the repository's
 * Single replaces it with a success or error resource once it resolves. loadAccountDetails
 * subscribes to a stream where every emission carrying a non-null model overwrites the current
 * account details. Both chains switch to the main thread before any handler writes LiveData
 * values.
 */
package app.accountclosure

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.clock.TimeProvider
import app.closure.AccountClosureInstructionSource
import app.core.ModelWrapper
import app.scheduler.SchedulerProvider
import app.util3.DateTimeUtils
import app.util3.Resource
import app.util3.RxViewModel
import app.wealth.WealthRepository
import au.com.valrevan.repository.accountclosure.model.AccountClosureInstruction
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.wealth.model.personal.AccountDetails
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import javax.inject.Inject

class AccountClosureViewModel2 @Inject constructor(
    private val schedulers: SchedulerProvider,
    private val wealthRepository: WealthRepository,
    private val accountClosureRepository: AccountClosureInstructionSource,
    private val kronosRepository: TimeProvider
) : RxViewModel() {

    private val _closureResult = MutableLiveData<Resource<AccountClosureInstruction>>()

    private val _accountDetails = MutableLiveData<AccountDetails>()

    /**
     * Holds the time zone abbreviation for the instant the time provider returns at construction;
     * nothing in this class changes it afterwards.
     */
    private val accountIdState = mutableStateOf(
        DateTimeUtils.getTimeZoneAbbrevForInstant(
            kronosRepository.getNowInstant()
        )
    )

    val closureResult: LiveData<Resource<AccountClosureInstruction>>
        get() = _closureResult

    val accountId: String
        get() = accountIdState.value


    val accountDetails: LiveData<AccountDetails>
        get() = _accountDetails

    fun closeAccount(account: Account) {
        // Set before subscribing so observers see loading until the Single succeeds or fails; each
        // later call resets it to loading again.
        _closureResult.value = Resource.loading()
        accountClosureRepository.findInstruction(account)
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(onError = ::onClosureError, onSuccess = ::onClosureInstruction)
    }

    private fun onClosureError(error: Throwable) {
        _closureResult.value = Resource.error(error)
    }

    private fun onClosureInstruction(accountClosureInstruction: AccountClosureInstruction) {
        _closureResult.value = Resource.success(accountClosureInstruction)
    }

    private fun onAccountDetailsLoaded(modelWrapper: ModelWrapper<WealthDetailsPersonal?>?) {
        // A null wrapper or a null model is skipped, so the last published details stay in place.
        modelWrapper?.model?.let {
            _accountDetails.value = it.accountDetails
        }
    }

    fun loadAccountDetails(accountId: String) {
        wealthRepository.watchPersonalDetails(accountId)
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(onNext = ::onAccountDetailsLoaded)
    }
}
