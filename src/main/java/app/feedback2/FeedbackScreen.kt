package app.feedback2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.R

/**
 * The feedback screen that FeedbackActivity shows: it asks for the customer's feedback, which is
 * sent by email through [onHelpClick]; [onClose] leaves the screen.
 */
@Composable
fun FeedbackScreen(onClose: () -> Unit, onHelpClick: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = onClose) { Text(stringResource(R.string.feedback_close)) }
        Text(stringResource(R.string.feedback_screen_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.feedback_screen_message), Modifier.padding(top = 8.dp))
        TextButton(onClick = onHelpClick, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(R.string.feedback_screen_email))
        }
    }
}
