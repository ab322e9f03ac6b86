/*
 * Validates and submits a new bank-account payee made of a BSB, an account number and an account
 * name, and publishes the results through LiveData. lookupBsb and submitPayee both fetch the BSB
 * from PayeeRepository on the io scheduler and deliver the result on the main thread. submitPayee
 * runs three field validators first and goes on only if none of them returns an error; it then
 * chains createPayee, which records the fetched BSB and requests the payee with a timeout.
 * bsbLookup is shared state: validateBsb reads its last value, and both flows write BSB failures
 * to it.
 */
package app.directdebit2

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import app.payee3.PayeeRepository
import app.scheduler.SchedulerProvider
import app.util3.Resource
import app.util3.RxViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.repository.payee.model.Bsb
import au.com.valrevan.repository.payment.model.Payee
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AddPayeeViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val payeeRepository: PayeeRepository
) : RxViewModel() {

    enum class InputField {
        ACCOUNT_BSB,
        ACCOUNT_NUMBER,
        ACCOUNT_NAME
    }

    enum class ErrorStyle {
        TEXT_ERROR,
        SHAKE_ERR
    }

    companion object {
        private const val REQUEST_TIMEOUT_IN_SECONDS = 2L
        private const val INPUT_LENGTH_BSB = 6
        private const val INPUT_LENGTH_ACCOUNT_NUMBER = 9
        private const val INPUT_LENGTH_ACCOUNT_NUMBER_MIN = 3
    }

    /**
     * Single shared Throwable used as the error for BSB input of the wrong length; because it is
     * an object, it can be matched by identity.
     */
    object SilentError : Throwable()

    private val bsbLookup = MutableLiveData<Resource<Bsb>>()
    private val payeeLookup = MutableLiveData<Resource<Payee>>()
    /**
     * Each entry pairs a field with how to show its error and the message text; the list is only
     * assigned when at least one validator fails.
     */
    private val validationErrors = MutableLiveData<List<Triple<InputField, ErrorStyle, String>>>()

    val validationErrorsState: LiveData<List<Triple<InputField, ErrorStyle, String>>> =
        validationErrors
    val bsbState: LiveData<Resource<Bsb>>
        get() = bsbLookup
    val payeeState: LiveData<Resource<Payee>> = payeeLookup

    // region UI tracking

    fun trackAddPayeeScreen() {
        analytics.trackScreenView(AnalyticsScreenView("Screen_Add_new"))
        analytics.trackEvent(AnalyticsEvent("ddhl_add_new_screen_view"))
    }

    // endregion

    // region bsb step

    fun lookupBsb(bsb: String) {
        // A wrong length publishes SilentError without calling the repository, so "12345" never
        // reaches getBsb; length counts characters, not digits.
        if (bsb.length != INPUT_LENGTH_BSB) {
            bsbLookup.value = Resource.error(SilentError)
            return
        }

        // Results are observed on the main thread because LiveData.value may only be set there.
        payeeRepository
            .getBsb(bsb)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(
                analytics,
                onNext = {
                    bsbLookup.value = Resource.success(it)
                },
                onError = {
                    bsbLookup.value = Resource.error(it)
                }
            )
    }

    // endregion

    // region link step

    fun submitPayee(
        bsbInput: String,
        accountNumber: String,
        accountName: String,
        isAccountNumberError: Boolean,
        isAccountNameError: Boolean,
        isBsbError: Boolean,
        isFromCarLoan: Boolean = false
    ) {
        // This is the same gate as in lookupBsb and runs before validation, so validateBsb's
        // length branch is reached only through a stored network bsbCode.
        if (bsbInput.length != INPUT_LENGTH_BSB) {
            bsbLookup.value = Resource.error(SilentError)
            return
        }

        // All three validators always run, so one submit can report errors for up to three fields
        // together.
        val list = mutableListOf<Triple<InputField, ErrorStyle, String>>()
        validateBsb(bsbInput, isBsbError, isFromCarLoan)?.let { list.add(it) }
        validateAccountNumber(accountNumber, isAccountNumberError)?.let { list.add(it) }
        validateAccountName(accountName, isAccountNameError)?.let { list.add(it) }

        if (list.isNotEmpty()) {
            validationErrors.value = list
            return
        }

        // The BSB is fetched again rather than read from bsbLookup; failures from either this
        // fetch or payee creation are written to bsbLookup, not payeeLookup.
        payeeRepository
            .getBsb(bsbInput)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .flatMapSingle {
                // The observeOn(mainThread) above puts this lambda on the main thread, which
                // createPayee needs because it sets bsbLookup.value directly.
                createPayee(bsbInput, accountNumber, accountName, it)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(
                analytics,
                onNext = { payee ->
                    payeeLookup.value = Resource.success(payee)
                },
                onError = {
                    bsbLookup.value = Resource.error(it)
                }
            )
    }

    private fun createPayee(
        bsb: String,
        accountNumber: String,
        alias: String,
        bsbResult: Bsb
    ): Single<Payee> {
        // Once this is stored, later validateBsb calls prefer this network bsbCode over the typed
        // input.
        bsbLookup.value = Resource.success(bsbResult)

        // The returned Single fails if no result arrives within 2 seconds, and payeeLookup
        // switches to loading as soon as it is subscribed.
        return payeeRepository.createBsbPayee(bsb, alias, accountNumber, null, null, false, null)
            .timeout(REQUEST_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .doOnSubscribe {
                payeeLookup.value = Resource.loading()
            }
    }

    private fun validateAccountName(
        alias: String,
        isAliasDirty: Boolean
    ): Triple<InputField, ErrorStyle, String>? {
        // A dirty field gets SHAKE_ERR and a clean one TEXT_ERROR; each validator repeats this
        // rule.
        val style = if (isAliasDirty) {
            ErrorStyle.SHAKE_ERR
        } else {
            ErrorStyle.TEXT_ERROR
        }
        return when {
            // Only an empty name is rejected; a name of just spaces passes.
            alias.isEmpty() -> Triple(
                InputField.ACCOUNT_NAME, style, "Enter an account name"
            )
            else -> null
        }
    }

    private fun validateAccountNumber(
        accNumberInput: String,
        isAccountNumberDirty: Boolean
    ): Triple<InputField, ErrorStyle, String>? {
        val style = if (isAccountNumberDirty) {
            ErrorStyle.SHAKE_ERR
        } else {
            ErrorStyle.TEXT_ERROR
        }
        return when {
            accNumberInput.isEmpty() -> Triple(
                InputField.ACCOUNT_NUMBER, style, "Enter an account number"
            )
            // For example, "12" gets the minimum-length message, while "000" passes here but fails
            // the all-zero check below; no maximum is checked, and INPUT_LENGTH_ACCOUNT_NUMBER
            // only appears in message text.
            accNumberInput.length < INPUT_LENGTH_ACCOUNT_NUMBER_MIN -> Triple(
                InputField.ACCOUNT_NUMBER, style,
                "The account number should have a minimum of " +
                        "$INPUT_LENGTH_ACCOUNT_NUMBER_MIN digits."
            )
            // Any length of zeros matches, such as "000" or "000000"; non-digit characters are not
            // checked.
            accNumberInput.all { it == '0' } -> Triple(
                InputField.ACCOUNT_NUMBER, style,
                "Valid account number of up to $INPUT_LENGTH_ACCOUNT_NUMBER digits is required."
            )
            else -> null
        }
    }

    private fun validateBsb(
        bsbInput: String,
        isBsbDirty: Boolean,
        isFromCarLoan: Boolean
    ): Triple<InputField, ErrorStyle, String>? {
        // Prefer the result returned by network
        val bsb = bsbLookup.value?.data?.bsbCode ?: bsbInput
        val style = if (isBsbDirty) {
            ErrorStyle.SHAKE_ERR
        } else {
            ErrorStyle.TEXT_ERROR
        }
        return when {
            // After submitPayee's length gate, this can only hold when a stored network bsbCode is
            // empty.
            bsb.isEmpty() -> Triple(
                InputField.ACCOUNT_BSB, style, "Enter a BSB"
            )
            // isFromCarLoan changes only the wording, not whether the error is raised.
            bsb.length != INPUT_LENGTH_BSB -> Triple(
                InputField.ACCOUNT_BSB, style, if (isFromCarLoan) "Invalid BSB" else "The BSB you have entered is not valid."
            )
            else -> null
        }
    }

    // endregion
}
