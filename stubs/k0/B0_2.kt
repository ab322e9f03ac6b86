// Stands for androidx.compose.runtime.MutableState.
package k0

import androidx.compose.runtime.MutableState

/**
 * The renamed form of MutableState. Every B0_2 is a MutableState; [of] makes a real MutableState
 * into a B0_2 that reads and writes it.
 */
interface B0_2<T> : MutableState<T> {
    companion object {
        @JvmStatic
        fun <T> of(state: MutableState<T>): B0_2<T> =
            state as? B0_2<T> ?: Handing(state)
    }

    private class Handing<T>(private val state: MutableState<T>) : B0_2<T> {
        override var value: T
            get() = state.value
            set(value) {
                state.value = value
            }

        override fun component1(): T = state.component1()

        override fun component2(): (T) -> Unit = state.component2()
    }
}
