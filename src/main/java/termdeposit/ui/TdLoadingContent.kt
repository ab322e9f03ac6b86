/*
 * Fills the screen with one centred line of text while a term deposit step waits. It draws no
 * spinner and sends back presses to the caller.
 */
package termdeposit.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A full-screen wait that shows [loadingString]; back runs [onBackClicked]. */
@Composable
fun TdLoadingContent(loadingString: String, onBackClicked: () -> Unit) {
    // While this is composed, BackHandler takes the system back press, so back runs onBackClicked
    // instead of the default pop.
    BackHandler(onBack = onBackClicked)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = loadingString)
    }
}
