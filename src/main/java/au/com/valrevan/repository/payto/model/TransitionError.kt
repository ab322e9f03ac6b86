/*
 * Pairs a nullable error code with a nullable retryable flag, both parcelable and serializable.
 */
package au.com.valrevan.repository.payto.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class TransitionError(
        val code: String?,
        val retryable: Boolean?,
) : Parcelable, Serializable
