package compose.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.LifecycleOwner

/** The CompositionLocal containing the current [LifecycleOwner] for a Compose hierarchy. */
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
  findAndroidLocalLifecycleOwner() ?: compositionLocalOf { defaultLifecycleOwner() }

/**
 * Any failure, including a missing class or method, yields null, and as? also gives null for an
 * object that is not a ProvidableCompositionLocal.
 */
@Suppress("UNCHECKED_CAST")
private fun findAndroidLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? =
  try {
    // Reuse the Android LocalLifecycleOwner when present; a getter carrying the marker annotation is skipped.
    val clazz = LifecycleOwner::class.java.classLoader!!.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
    val method = clazz.getMethod("getLocalLifecycleOwner")
    if (method.annotations.any { it is Deprecated }) {
      null
    } else {
      method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
    }
  } catch (e: Throwable) {
    null
  }

private fun defaultLifecycleOwner(): LifecycleOwner {
  // Reached only when the fallback local is read with no provider above it.
  error("CompositionLocal LocalLifecycleOwner not present")
}
