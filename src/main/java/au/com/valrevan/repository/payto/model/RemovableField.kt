/*
 * Wraps one field change: a null value means removed, and any other value means changed.
 */
package au.com.valrevan.repository.payto.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.io.Serializable

@Parcelize
data class RemovableField<T : Any?>(
    val value: @RawValue T?,
) : Parcelable, Serializable {
    enum class State {
        Removed,
        Changed
    }

    companion object {
        /**
         * changed(null) gives a value equal to removed(), so getState then reports Removed.
         */
        fun <T> changed(value: T): RemovableField<T> = RemovableField(value)
        fun <T> removed(): RemovableField<T> = RemovableField(null)
    }

    fun getState(): State = if (value == null) State.Removed else State.Changed

}
