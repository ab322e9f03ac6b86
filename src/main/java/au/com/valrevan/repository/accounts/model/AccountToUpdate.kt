/*
 * Identifies an account to update; being Parcelable, it can pass between Android components in a
 * Bundle or Intent.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountToUpdate(
    @SerializedName("resource_id") var resourceId: String? = null,
    @SerializedName("change_state_id") var coreVersionTrackingId: String? = null
) : Parcelable
