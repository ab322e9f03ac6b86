/*
 * Holds everything the maturity-instruction submit screen shows and copies it into and out of a
 * Parcel by hand so it can be saved and restored. writeToParcel writes the thirteen fields in
 * constructor order: enums by name, booleans as 1 or 0 ints, strings directly and model objects
 * through Java serialization. createFromParcel reads them back by position in exactly that order.
 * Any field that is added, removed or moved must change both methods in the same way, or each
 * later read picks up the wrong value.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.submit

import android.os.Parcel
import android.os.Parcelable
import app.injection2.LoadState
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import termdeposit.ui.MessageContent
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.ReinvestmentUiOption

/**
 * The defaults describe an empty screen with nothing loaded: no account, no instruction chosen, no
 * error and no banners.
 */
data class InstructionsSubmitUiState(
    val pageState: LoadState = LoadState.NONE,
    val showSpinnerOnButton: Boolean = false,
    val errorType: MessageContent? = null,
    val account: TdMaturityAccountUiModel = TdMaturityAccountUiModel(),
    val requestedDateTime: String = "",
    val selectedInstruction: MaturityInstructionType = MaturityInstructionType.NONE,
    val selectedRollOverTerm: ReinvestmentUiOption = ReinvestmentUiOption.empty,
    val selectedFrequency: ReinvestmentUiOption = ReinvestmentUiOption.empty,
    val selectedPaymentMethod: ReinvestmentUiOption = ReinvestmentUiOption.empty,
    val nominatedAccount: NominatedBankAccountUiState = NominatedBankAccountUiState(emptyBankAccount = false),
    val showSubmitCutoffBanner: Boolean = false,
    val submitCutoffTime: String = "",
    val isPollingTimedOut: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are stored by their constant name and rebuilt with valueOf, so renaming a constant
        // makes restoring an older parcel throw IllegalArgumentException.
        dest.writeString(pageState.name)
        dest.writeInt(if (showSpinnerOnButton) 1 else 0)
        // errorType is the only nullable field; writeSerializable accepts null, and the reader
        // casts to a nullable type to match.
        dest.writeSerializable(errorType)
        dest.writeSerializable(account)
        dest.writeString(requestedDateTime)
        dest.writeString(selectedInstruction.name)
        dest.writeSerializable(selectedRollOverTerm)
        dest.writeSerializable(selectedFrequency)
        dest.writeSerializable(selectedPaymentMethod)
        dest.writeSerializable(nominatedAccount)
        dest.writeInt(if (showSubmitCutoffBanner) 1 else 0)
        dest.writeString(submitCutoffTime)
        dest.writeInt(if (isPollingTimedOut) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InstructionsSubmitUiState> {
        /**
         * The string reads use !! because every string field is non-null when written, and the
         * empty-string defaults keep it that way.
         */
        override fun createFromParcel(parcel: Parcel): InstructionsSubmitUiState {
            return InstructionsSubmitUiState(
                LoadState.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                (parcel.readSerializable() as MessageContent?),
                (parcel.readSerializable() as TdMaturityAccountUiModel),
                parcel.readString()!!,
                MaturityInstructionType.valueOf(parcel.readString()!!),
                (parcel.readSerializable() as ReinvestmentUiOption),
                (parcel.readSerializable() as ReinvestmentUiOption),
                (parcel.readSerializable() as ReinvestmentUiOption),
                (parcel.readSerializable() as NominatedBankAccountUiState),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<InstructionsSubmitUiState?> {
            return arrayOfNulls(size)
        }
    }
}
