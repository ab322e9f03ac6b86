package pagename

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.analytics5.MeltaTecSdk

/** The session recorder's page names. */
typealias PageName = app.analytics5.Screen

/** Names the page [screenName] to the session recorder when it enters the composition. */
@Composable
fun PageNameEffect(screenName: PageName) {
    DisposableEffect(screenName) {
        MeltaTecSdk.setContext(screenName)
        onDispose { }
    }
}
