/*
 * Holds composable lambdas for the notification list as object-level values, so each is created
 * once and the same instance is handed out every time it is read. The two public lambdas are meant
 * for LazyColumn items: a list header label and a centred loading spinner. The private lambdas
 * render the not-registered variants of two composables with callbacks that do nothing.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ids.StringIds
import app.ui.theme.AppTheme

/**
 * Composable lambdas used by the notification list.
 */
internal object NotificationListSingletons {

    /**
     * noopCheckboxAction represents the no-op callback for
     * onCheckboxClick of the ManageNotificationInDevice composable.
     */
    private val noopCheckboxAction: () -> Unit = {}

    /**
     * noopButtonAction represents the no-op callback for
     * onClick of the NotificationsNotRegisteredError composable.
     */
    private val noopButtonAction: () -> Unit = {}

    /**
     * Shows ManageNotificationInDevice as not registered; a click calls the empty
     * noopCheckboxAction and so changes nothing.
     */
    private val checkboxLambda: @Composable () -> Unit = {
        ManageNotificationInDevice(
            registered = false,
            onManageNotificationClicked = noopCheckboxAction
        )
    }

    private val buttonLambda: @Composable () -> Unit = {
        NotificationsNotRegisteredError(onManageNotificationClicked = noopButtonAction)
    }


    /**
     * Header padding is 24dp on the start, top and end sides but 16dp below, which pulls the first
     * list entry closer.
     */
    val itemLabelLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.listHeader),
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.background)
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )
    }

    /**
     * Padding on all sides uses the icon size, and the spinner itself is fixed at 32dp, centred
     * across the full width.
     */
    val itemProgressLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SettingsTypography.iconSize),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = AppTheme.colors.divider,
            )
        }
    }
}
