/*
 * Runs a caller's effect each time a lifecycle reaches ON_START and disposes its result on
 * ON_STOP, on key changes and on leaving composition. The remembered ComposeLifecycleOwner is a
 * DisposableEffect key, so a new one restarts the effect. The effect registers a
 * LifecycleEventObserver that shares a Ref.ObjectRef with LifecycleStartDisposable. AndroidX
 * replays missed events to a newly added observer, so an already-started owner runs the effect at
 * once.
 */
package compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

@Composable
fun LifecycleStartEffect(
  key1: Any?,
  key2: Any?,
  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
  effects: (ComposeLifecycleOwner) -> StartStopEffectResult,
) {
  // Changing key1 from A to B yields a new ComposeLifecycleOwner. That new key tears down the old
  // observer and result at 463 and registers a fresh one.
  val composeLifecycleOwner =
    remember(key1, key2, lifecycleOwner) { ComposeLifecycleOwner(lifecycleOwner.lifecycle) }
  LifecycleStartEffectImpl(lifecycleOwner, composeLifecycleOwner, effects)
}

@Composable
private fun LifecycleStartEffectImpl(
  lifecycleOwner: LifecycleOwner,
  composeLifecycleOwner: ComposeLifecycleOwner,
  effects: (ComposeLifecycleOwner) -> StartStopEffectResult,
) {
  DisposableEffect(lifecycleOwner, composeLifecycleOwner) {
    createStartEffectHandle(lifecycleOwner, composeLifecycleOwner, effects, this)
  }
}

private fun createStartEffectHandle(
  lifecycleOwner: LifecycleOwner,
  composeLifecycleOwner: ComposeLifecycleOwner,
  effects: (ComposeLifecycleOwner) -> StartStopEffectResult,
  scope: DisposableEffectScope
): DisposableEffectResult {
  // The observer and LifecycleStartDisposable share this ref, so whichever runs last sees the
  // current result.
  val result = Ref.ObjectRef<StartStopEffectResult>()
  val observer = LifecycleEventObserver { _, event ->
    onLifecycleEvent(composeLifecycleOwner, result, effects, event)
  }
  lifecycleOwner.lifecycle.addObserver(observer)
  return LifecycleStartDisposable(lifecycleOwner, observer, result)
}

private fun onLifecycleEvent(
  composeLifecycleOwner: ComposeLifecycleOwner,
  result: Ref.ObjectRef<StartStopEffectResult>,
  effects: (ComposeLifecycleOwner) -> StartStopEffectResult,
  event: Lifecycle.Event,
) {
  when (event) {
    Lifecycle.Event.ON_START -> {
      result.element = effects(composeLifecycleOwner)
    }
    Lifecycle.Event.ON_STOP -> {
      // Clearing the ref after disposing means a later dispose from LifecycleStartDisposable finds
      // null and does not dispose the same result twice.
      result.element?.dispose()
      result.element = null
    }
    else -> {}
  }
}
