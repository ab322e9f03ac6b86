/*
 * Ends a start effect by first removing its observer, so no later ON_START runs the effect again,
 * and then disposing any result still held.
 */
package compose.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class LifecycleStartDisposable(
  private val lifecycleOwner: LifecycleOwner,
  private val observer: LifecycleEventObserver,
  private val result: Ref.ObjectRef<StartStopEffectResult>
) : DisposableEffectResult {
  override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(observer)
    result.element?.dispose()
  }
}
