// Stands for androidx.compose.runtime.DisposableEffectResult.
package k0

/** The renamed form of DisposableEffectResult: the same type. */
typealias V_2 = androidx.compose.runtime.DisposableEffectResult
