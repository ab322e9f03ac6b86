/*
 * On dispose, looks up the fragment under the stored container's id, using 0 when no container was
 * stored. When X0() returns false, it calls r with that fragment on the object from s(), then
 * calls i().
 */
package app.ui.util

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

internal class FragmentDisposer(
    private val manager: FragmentManager,
    private val containerViewState: MutableState<FragmentContainerView?>
) : DisposableEffectResult {
    override fun dispose() {

        manager.findFragmentById(containerViewState.value?.id ?: 0)?.let { fragment ->
            if (!manager.X0()) {
                manager.s().apply {
                    r(fragment)
                }.i()
            }
        }
    }
}
