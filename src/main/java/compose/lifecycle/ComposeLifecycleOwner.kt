package compose.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** A [LifecycleOwner] that exposes the given [Lifecycle]. */
public class ComposeLifecycleOwner(lifecycle: Lifecycle) : LifecycleOwner {
  /**
   * Same Lifecycle object as the host owner; this class keeps no lifecycle state of its own.
   */
  override val lifecycle: Lifecycle = lifecycle
}
