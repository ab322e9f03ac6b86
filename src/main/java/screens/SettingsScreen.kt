/*
 * Stateless composable. It lays out a full-size column holding a close button, a title and one
 * tappable row, and passes each tap on to the caller's lambda.
 */
package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.R

/**
 * The multi-factor authentication settings: closing goes back to the security settings, and the
 * security level row's chevron opens the step-up information.
 */
@Composable
fun SettingsScreen(goToSecuritySettings: () -> Unit, onChevronClick: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        // The close icon's content description comes from string resources, so screen readers
        // announce it in the device language.
        IconButton(onClick = goToSecuritySettings) {
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.mfa_settings_close))
        }
        Text(
            stringResource(R.string.mfa_settings_title),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // clickable comes before padding in the chain, so the whole row, its 16.dp padding
        // included, takes the tap.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onChevronClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label all the width the icon leaves, which pushes the chevron
            // to the row's end.
            Text(stringResource(R.string.mfa_settings_security_level), Modifier.weight(1f))
            // A null content description leaves the chevron out of accessibility; the label beside
            // it describes the row.
            Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}
