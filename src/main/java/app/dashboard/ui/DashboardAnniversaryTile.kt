/*
 * Draws a dashboard anniversary card: a shadowed surface whose row shows a year-specific message
 * and, unless the account is a home loan, a Lottie animation beside it. Only years 1 and 2 resolve
 * both a message and an animation, and any other year leaves the card drawn but empty.
 */
package app.dashboard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.modifier.themedShadow
import app.ui.theme.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun DashboardAnniversaryTile(dashboardAnniversaryTileUiState: DashboardAnniversaryTileUiState) {

    // Year 1 picks the title string and year 2 the description string, and other years give null.
    val description = when (dashboardAnniversaryTileUiState.year) {
        1 -> stringResource(R.string.anniversaryTitle)
        2 -> stringResource(R.string.anniversaryDescription)
        else -> null
    }

    // Kept in step with the mapping above, because the row renders only when both lookups succeed.
    val icon = when (dashboardAnniversaryTileUiState.year) {
        1 -> R.raw.anniversaryIcon1
        2 -> R.raw.anniversaryIcon2
        else -> null
    }

    // The first padding lies outside the shadow and background as a margin, and the last one lies
    // inside as content padding.
    Box(
        modifier = Modifier
            .padding(AppTheme.space.medium)
            .fillMaxWidth()
            .themedShadow(
                elevation = AppTheme.elevation.small,
                shape = AppTheme.shape.medium
            )
            .background(
                color = AppTheme.colors.surface,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(AppTheme.space.large)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.extraLarge, vertical = AppTheme.space.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (description != null && icon != null) {
                // Without the animation this is the only weighted child, so it fills the whole row
                // instead of 80 percent of it.
                Text(
                    modifier = Modifier
                        .weight(0.8f),

                    text = description,
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.body,
                )

                // Remembered before the home loan check, so it loads even when it is not drawn,
                // and it stays null until loading finishes.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(icon))

                // The animation is only shown for non home loan accounts
                if (dashboardAnniversaryTileUiState.isHomeLoan.not()){
                    Box(
                        modifier = Modifier
                            .weight(0.2f)
                            .padding(start = AppTheme.space.small),
                        contentAlignment = Alignment.Center
                    ) {
                        LottieAnimation(
                            composition,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }

    }
}
