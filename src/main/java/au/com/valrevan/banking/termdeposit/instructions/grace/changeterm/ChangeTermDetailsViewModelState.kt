/*
 * Holds the whole state of the grace-period change-term page and derives what the screen shows
 * from it. toUiState() picks one ChangeTermDetailsUiState case from pageState, and for the loaded
 * case it adds form validity and banner text. The companion Parceler saves and rebuilds the state
 * field by field in a Parcel. A default instance starts in LOADING with no selections and a rate
 * of "0.00".
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import android.os.Parcel
import android.os.Parcelable
import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsViewModel.LoadState as PageState
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.MessageContent
import termdeposit.ui.PaymentFrequencyUiState
import termdeposit.ui.PaymentMethodUiState
import termdeposit.ui.RolloverTermUiState
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import app.resources5.ResourceIds

@Parcelize
data class ChangeTermDetailsViewModelState(
    val pageState: PageState = PageState.LOADING,
    val showSpinnerOnButton: Boolean = false,
    val errorType: MessageContent? = null,
    val account: TdMaturityAccountUiModel = TdMaturityAccountUiModel(),
    val interestRate: String = "0.00",
    val rollOverTermState: RolloverTermUiState = RolloverTermUiState(),
    val paymentFrequencyState: PaymentFrequencyUiState = PaymentFrequencyUiState(placeHolder = ResourceIds.paymentFrequencyLabel),
    val paymentMethodState: PaymentMethodUiState = PaymentMethodUiState(placeHolder = ResourceIds.paymentMethodLabel),
    val showExistingMaturityPeriodInstructionsBanner: Boolean = false,
    val showIndicativeRateBanner: Boolean = false,
    val isPollingTimedOut: Boolean = false
) : Parcelable {

    // Comma-separated names of the banners shown on the loaded page
    fun getBannerSummary(): String {
        // Outside LOADED the summary is empty. Otherwise the names come in a fixed order: with
        // both flags true it returns "Indicative rate,Existing maturity instructions", with only
        // the second true just "Existing maturity instructions", and with neither an empty string.
        if (pageState == PageState.LOADED) {
            val bannersToShow = mutableListOf<String>()
            if (showIndicativeRateBanner) {
                bannersToShow.add("Indicative rate")
            }

            if (showExistingMaturityPeriodInstructionsBanner) {
                bannersToShow.add("Existing maturity instructions")
            }
            return bannersToShow.joinToString(",")
        } else {
            return ""
        }
    }

    /**
     * True only when all three dropdowns have a selection, which are exactly the values the mapper
     * to CashTermDepositMaturityInstructionInput requires.
     */
    fun isFormValid(): Boolean =
        rollOverTermState.selected != null && paymentFrequencyState.selected != null && paymentMethodState.selected != null

    fun toUiState(): ChangeTermDetailsUiState {
        // The when is an expression over PageState with no else branch, so a new enum constant
        // will not compile until it gets a case here.
        return when (pageState) {
            PageState.LOADING -> ChangeTermDetailsUiState.Loading
            PageState.LOADING_ERROR -> ChangeTermDetailsUiState.LoadingError
            // A submit failure with no recorded errorType still shows GENERIC_ERROR.
            PageState.SUBMIT_ERROR -> ChangeTermDetailsUiState.SubmitError(errorType ?: GenericErrorMessage.GENERIC_ERROR)
            PageState.LOADED -> ChangeTermDetailsUiState.Loaded(
                account = account,
                interestRate = interestRate,
                rollOverTermState = rollOverTermState,
                paymentFrequencyState = paymentFrequencyState,
                paymentMethodState = paymentMethodState,
                showExistingMaturityPeriodInstructionsBanner = showExistingMaturityPeriodInstructionsBanner,
                showIndicativeRateBanner = showIndicativeRateBanner,
                isValid = isFormValid(),
                additionalInformation = getBannerSummary(),
                showSpinnerOnButton = showSpinnerOnButton
            )
            PageState.POLLING -> ChangeTermDetailsUiState.Polling
        }
    }

    /**
     * write and create must handle the fields in the same order and with the same types; adding,
     * removing or moving a field in only one of them makes create read the wrong values.
     */
    companion object : Parceler<ChangeTermDetailsViewModelState> {
        override fun ChangeTermDetailsViewModelState.write(parcel: Parcel, flags: Int) {
            // The enum is stored by name and restored through valueOf, which throws if that name
            // no longer exists.
            parcel.writeString(pageState.name)
            // Booleans are stored as 1 or 0 and read back as readInt() != 0.
            parcel.writeInt(if (showSpinnerOnButton) 1 else 0)
            parcel.writeSerializable(errorType)
            parcel.writeSerializable(account)
            parcel.writeString(interestRate)
            parcel.writeSerializable(rollOverTermState)
            parcel.writeSerializable(paymentFrequencyState)
            parcel.writeSerializable(paymentMethodState)
            parcel.writeInt(if (showExistingMaturityPeriodInstructionsBanner) 1 else 0)
            parcel.writeInt(if (showIndicativeRateBanner) 1 else 0)
            parcel.writeInt(if (isPollingTimedOut) 1 else 0)
        }

        override fun create(parcel: Parcel): ChangeTermDetailsViewModelState = ChangeTermDetailsViewModelState(
            pageState = PageState.valueOf(parcel.readString()!!),
            showSpinnerOnButton = parcel.readInt() != 0,
            errorType = parcel.readSerializable() as MessageContent?,
            account = parcel.readSerializable() as TdMaturityAccountUiModel,
            interestRate = parcel.readString()!!,
            rollOverTermState = parcel.readSerializable() as RolloverTermUiState,
            paymentFrequencyState = parcel.readSerializable() as PaymentFrequencyUiState,
            paymentMethodState = parcel.readSerializable() as PaymentMethodUiState,
            showExistingMaturityPeriodInstructionsBanner = parcel.readInt() != 0,
            showIndicativeRateBanner = parcel.readInt() != 0,
            isPollingTimedOut = parcel.readInt() != 0
        )
    }
}
