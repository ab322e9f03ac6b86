/*
 * Shows a loading-error notice: a centred hourglass image above a centred message. Three wrappers
 * each pass in one fixed string resource as that message.
 */
package notificationv21

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ids.StringIds
import app.resources.layout.IconResources
import app.ui.theme.AppTheme

/**
 * Takes already resolved text, so callers choose and format the message. Only the image
 * description is looked up here.
 */
@Composable
fun NotificationV21LoadingError(message: String) {
    // The Column's Start alignment is overridden per child by align(CenterHorizontally), so both
    // the image and the text end up centred.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        Image(
            painterResource(IconResources.hourglass),
            stringResource(StringIds.loadingErrorImageDescription),
            modifier = Modifier.padding(top = 20.dp).align(Alignment.CenterHorizontally),
        )

        // TextAlign.Center centres wrapped lines within the text's own width, while align centres
        // the whole text block in the column.
        Text(
            text = message,
            modifier = Modifier.padding(AppTheme.space.contentPadding()).align(Alignment.CenterHorizontally),
            color = AppTheme.colors.textPrimary(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body(),
        )
    }
}

@Composable
fun OpenAccountLoadingError() {
    NotificationV21LoadingError(stringResource(StringIds.openAccountLoadingError))
}

@Composable
fun CloseAccountLoadingError() {
    // The message resource is formatted with a second resolved string as its argument, filling the
    // placeholder in the first.
    NotificationV21LoadingError(
        stringResource(StringIds.closeAccountLoadingError, stringResource(StringIds.closeAccountLoadingErrorArgument)),
    )
}

@Composable
fun GeneralRuleLoadingError() {
    NotificationV21LoadingError(stringResource(StringIds.generalRuleLoadingError))
}
