/*
 * Wraps the nullable reason code held in PaymentMandate.reasonError.
 */
package au.com.valrevan.repository.payto.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class ReasonError(
        val code: String?,
) : Parcelable, Serializable
