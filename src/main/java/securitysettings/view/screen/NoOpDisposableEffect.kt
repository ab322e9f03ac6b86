/*
 * Effect result for effects that need no cleanup; dispose does nothing.
 */
package securitysettings.view.screen

import androidx.compose.runtime.DisposableEffectResult

/**
 * A no-op DisposableEffectResult.
 */
internal class NoOpDisposableEffect : DisposableEffectResult {
    override fun dispose() {}
}
