/*
 * Lays out the error as one padded Column: the title and message texts above a stickyButton with
 * three actions whose labels come from string resources. It keeps no state; the caller owns
 * showLoading and the three callbacks, and each recomposition draws from what it passes.
 */
package app.calrovio.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import au.com.valrevan.R
import mqui.compose.stickyButton

/**
 * The tax details update's error message: a title, a secondary message and three actions (try
 * again, go to accounts, cancel). While [showLoading] holds, the primary button shows a spinner
 * and takes no taps.
 */
object CalroVioError {
    /**
     * showLoading feeds isPrimaryEnabled negated and isPrimaryShowSpinner as is, so the two always
     * change together. No enabled flag is passed for the secondary or text button.
     */
    @Composable
    fun showCalroVioError(
        showLoading: Boolean,
        title: String,
        secondaryMessage: String,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
    ) {
        // Children are spaced 8 dp apart inside 24 dp of horizontal padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title,
            )
            Text(
                text = secondaryMessage,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )
            // onPrimary, onSecondary and onTertiary map, in that order, to the try again, go to
            // accounts and cancel labels.
            stickyButton(
                primaryLabel = stringResource(R.string.calrovio_error_try_again),
                isPrimaryEnabled = !showLoading,
                isPrimaryShowSpinner = showLoading,
                primaryButtonOnClick = onPrimary,
                secondaryLabel = stringResource(R.string.calrovio_error_go_to_accounts),
                secondaryButtonOnClick = onSecondary,
                textButtonLabel = stringResource(R.string.calrovio_error_cancel),
                textButtonOnClick = onTertiary,
            )
        }
    }
}
