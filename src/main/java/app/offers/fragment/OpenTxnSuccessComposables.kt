/*
 * Holds a composable lambda that draws the open-transaction success label as full-width text,
 * using the app theme's label padding, colour and typography.
 */
package app.offers.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.codes4.R
import app.ui.theme.AppTheme
import g0.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

object OpenTxnSuccessComposables {
    val NoAccountLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.open_txn_success_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.space.labelPadding),
            color = AppTheme.colors.labelText,
            style = AppTheme.typography.label
        )
    }
}
