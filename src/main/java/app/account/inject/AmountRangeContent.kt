/*
 * Lays out the term deposit change-details message as a padded, full-width column: heading,
 * message, then a chat button and a close text button. Both buttons only invoke the callbacks they
 * were given, and the composable keeps no state of its own.
 */
package app.account.inject

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.R

/**
 * The term deposit's change-details message: during the grace period the term is changed by
 * contacting the bank. The chat button calls [onChatClicked]; closing reports its label to
 * [onItemSelected].
 */
@Composable
fun AmountRangeContent(onItemSelected: (String) -> Unit, onChatClicked: () -> Unit) {
    // The close label is resolved once, so the text the close button shows and the value it passes
    // to onItemSelected are always the same localized string.
    val close = stringResource(R.string.td_change_details_close)
    Column(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        Text(text = stringResource(R.string.td_change_details_heading))
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = stringResource(R.string.td_change_details_message))
        Spacer(modifier = Modifier.height(24.dp))
        // Chat is the filled primary button. onChatClicked is passed through unchanged, so the
        // caller decides what happens on chat.
        Button(onClick = onChatClicked, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.td_change_details_chat))
        }
        TextButton(onClick = { onItemSelected(close) }, modifier = Modifier.fillMaxWidth()) {
            Text(text = close)
        }
    }
}
