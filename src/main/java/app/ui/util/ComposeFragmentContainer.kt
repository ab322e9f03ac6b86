/*
 * Hosts a fragment in Compose through a FragmentContainerView placed with AndroidView. When it is
 * created, the container either adopts the view of a fragment found under the caller's containerId
 * or runs the caller's transaction lambda into a fresh container. Remembered state keeps the id
 * stable and holds the new container, which the back handler and FragmentDisposer read.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

@Composable
fun ComposeFragmentContainer(
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    containerId: Int? = null,
    transaction: (FragmentTransaction, Int) -> Fragment,
    onFragmentChanged: ((Fragment?) -> Unit)?,
) {

    val view = LocalView.current
    val context = LocalContext.current
    // A generated id is made once, and remember keeps it across recompositions.
    val containerIdState = remember { mutableStateOf(containerId ?: View.generateViewId()) }
    val containerViewState = remember { mutableStateOf<FragmentContainerView?>(null) }

    AndroidView(
        factory = { context -> createFragmentContainer(containerId, fragmentManager, containerIdState, containerViewState, transaction, context) },
        update = { view -> noopViewUpdate(view) },
        modifier = modifier
    )

    // When a callback is given, back presses are consumed and report the container's current
    // fragment, or null if no container was stored.
    if (onFragmentChanged != null) {
        BackHandler {
            notifyFragment(onFragmentChanged, containerViewState)
        }
    }

    // The effect is keyed on view and context, so a change in either disposes and restarts it; the
    // remembered state object never changes.
    DisposableEffect(view, context, containerViewState) {
        fragmentDisposableEffect(fragmentManager, containerViewState, this)
    }

}

private fun createFragmentContainer(
    containerId: Int?,
    fragmentManager: FragmentManager,
    containerIdState: MutableState<Int>,
    containerViewState: MutableState<FragmentContainerView?>,
    transaction: (FragmentTransaction, Int) -> Fragment,
    context: Context
): FragmentContainerView {
    val fragment = containerId?.let { cid ->
        fragmentManager.findFragmentById(cid)
    }
    // Only a caller-supplied id can find an existing fragment. Its view is reused if its parent is
    // already a FragmentContainerView. Otherwise it is detached from its parent and wrapped in a
    // new container, since a view can have only one parent.
    return fragment?.view?.run {
        val parent = this.parent
        val view: FragmentContainerView? = parent as? FragmentContainerView
        view ?: FragmentContainerView(context).apply {
            this.id = containerIdState.getContainerId()
            (this@run.parent as? ViewGroup)?.removeView(this@run)
            addView(this@run)
        }
    } ?: FragmentContainerView(context).apply {
        this.id = containerIdState.getContainerId()
        // The FragmentTransaction from s() goes to the lambda together with the container id
        // before i() is called, and the Fragment the lambda returns is ignored.
        val fragmentTransaction = fragmentManager.s()
        transaction(fragmentTransaction, containerIdState.getContainerId())
        fragmentTransaction.i()
    }.also {
        containerViewState.value = it
    }
}

private fun noopViewUpdate(view: FragmentContainerView) {
}

private fun notifyFragment(
    onFragmentChanged: (Fragment?) -> Unit,
    containerViewState: MutableState<FragmentContainerView?>
) {
    onFragmentChanged(containerViewState.value?.getFragment<Fragment>())
}

private fun fragmentDisposableEffect(
    fragmentManager: FragmentManager,
    containerViewState: MutableState<FragmentContainerView?>,
    effectScope: DisposableEffectScope
): DisposableEffectResult {
    return FragmentDisposer(fragmentManager, containerViewState)
}

private fun MutableState<Int>.getContainerId(): Int = this.value
