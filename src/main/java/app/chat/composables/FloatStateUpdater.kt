/*
 * Adapts a Dp callback into setChatAreaHeight calls, passing the Dp's raw float as the fraction.
 */
package app.chat.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class FloatStateUpdater(
    private val chatAreaHeight: MutableState<Dp>
) : (Dp) -> Unit {
    override fun invoke(value: Dp) {
        setFraction(value.value)


    }

    fun setFraction(fraction: Float) {

        setChatAreaHeight(chatAreaHeight, fraction)
    }

}
