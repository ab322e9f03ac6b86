/*
 * Pairs an account's resourceId with its eligibility flag as a Parcelable that can be written to a
 * Parcel.
 */
package au.com.valrevan.repository.vrr.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VrrAccountSubmit(val resourceId: String, val eligible: Boolean) : Parcelable
