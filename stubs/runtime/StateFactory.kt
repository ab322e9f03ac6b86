// Stands for the state builders of androidx.compose.runtime (mutableStateOf, derivedStateOf).
package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

/** The Compose state builders under the name these files use. */
object StateFactory {
    fun <T> mutable(value: T): MutableState<T> = mutableStateOf(value)

    fun <T> derived(calculation: () -> T): State<T> = derivedStateOf(calculation)
}
