/*
 * Defines the PayTo onboarding screen and a reusable row that pairs an icon with a title and
 * message. The screen passes the caller's two callbacks into a Scaffold: back goes to the top app
 * bar and confirm goes to the sticky bottom button. The body comes from a prebuilt content value
 * rather than being built here. OnboardingSection takes resource ids rather than strings and
 * resolves them during composition.
 */
package agreement.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import payto.ui.ViewIds
import payto.ui.PayToAppBar
import ui.compose.stickyButton

@Composable
fun PayToOnboardingUi(
    onClickBack: () -> Unit,
    onClickConfirm: () -> Unit
) {
    // The content lambda receives the Scaffold's inner padding, and it has to apply that padding
    // to keep the body clear of the app bar and the bottom button.
    Scaffold(
        backgroundColor = AppTheme.colors.backgroundSecondary,
        topBar = {
            PayToAppBar(
                title = stringResource(ViewIds.payToOnboardingTitle),
                onClickBack = onClickBack,
            )
        },
        bottomBar = {
            stickyButton(
                onClick = onClickConfirm,
                caption = stringResource(ViewIds.payToOnboardingConfirm),
            )
        },
        content = PayToOnboardingComposables.content,
    )
}

@Composable
fun OnboardingSection(
    @DrawableRes iconResource: Int,
    @StringRes title: Int,
    @StringRes message: Int
) {
    Row(
        modifier = Modifier.padding(
            vertical = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With contentDescription set to null, accessibility services treat the icon as
        // decorative, and the two texts beside it carry the meaning.
        Icon(
            painter = painterResource(iconResource),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )

        Column(
            modifier = Modifier.padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Text(
                text = stringResource(title),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.sectionTitle
            )

            // The 4dp top padding separates the message from the title, and the column's 16dp
            // start padding keeps both texts clear of the icon.
            Text(
                text = stringResource(message),
                modifier = Modifier.padding(top = 4.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.sectionBody
            )
        }
    }
}
