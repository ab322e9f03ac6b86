package app.analytics5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle

// Reports the screen context only while the lifecycle is at least resumed.
@Composable
fun MeltaTecComposeContext(contextName: Screen) {
    // Once the lifecycle drops below resumed, the effect leaves composition and is cancelled. When
    // the lifecycle resumes again, the effect re-enters and reports the context again.
    if (lifecycleState().value.isAtLeast(Lifecycle.State.RESUMED)) {
        // Keyed on the string, so a different Screen with the same value does not relaunch it.
        LaunchedEffect(key1 = contextName.value) {
            MeltaTecSdk.setContext(contextName)
        }
    }
}
