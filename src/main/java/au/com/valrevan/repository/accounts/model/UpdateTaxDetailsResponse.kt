package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTaxDetailsResponse(
    var error: TaxUpdateErrorType? = null,
    var data: TaxData? = null,
) : Parcelable {

    /**
     * Success checks only that error is null; data is ignored, so it may be set either way.
     */
    val isSuccess: Boolean
        get() = error == null

    // An error with no parties in the data means no account was updated
    val isWholeAccountsFailure: Boolean
        get() = this.error != null && this.data?.parties.isNullOrEmpty()
}
