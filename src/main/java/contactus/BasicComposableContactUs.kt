package contactus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The layout of a full-screen message: the app bar on top, the buttons at the bottom, and between
 * them, in a scrolling column, the header, the message and the caller's content.
 */
@Composable
fun BasicComposableContactUs(
    modifier: Modifier = Modifier,
    appBar: @Composable () -> Unit,
    header: @Composable () -> Unit,
    message: String,
    buttons: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Scaffold(modifier = modifier, topBar = appBar, bottomBar = buttons) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            header()
            Text(text = message, textAlign = TextAlign.Center)
            content()
        }
    }
}
