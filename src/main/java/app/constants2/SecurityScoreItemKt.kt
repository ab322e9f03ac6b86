/*
 * Renders a security score card that switches between two layouts on state.isError. The error
 * layout shows an illustration, an error headline and a full-width retry button. The normal layout
 * shows an arc chart with a centred icon, a percentage headline, an optional last-login line and a
 * text button for login history. The chart is an Android view hosted through AndroidView.
 * createArcChartView creates it and updateArcChartView restyles it, and both pass
 * completedPercentage to ArcChartHelper.applyStyle. The two callbacks go straight to the buttons.
 */
package app.constants2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import au.com.valrevan.widget.ArcChartView
import components.AppButton
import components.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import theme.AppTheme

@Composable
fun SecurityScoreItem(
    state: SecurityScoreItemUiState,
    onClickViewLoginHistory: () -> Unit,
    onClickTryAgain: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(AppTheme.spacing.large)
            .wrapContentHeight()
    ) {
        // isError is tested separately for the graphic, the headline, the last-login text and each
        // button, so every element switches together when the flag changes. In the normal branch
        // the chart and the icon overlap inside a centred Box.
        if (state.isError) Image(
            imageVector = ImageVector.vectorResource(illustrations.R.drawable.error_illustration),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(35.dp)
        ) else Box(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // The factory runs when the view is first created, and the update lambda runs on later
            // recompositions, so a new completedPercentage restyles the existing chart instead of
            // rebuilding it. The chart is 184dp square, and the 146dp icon drawn over it leaves
            // 19dp of chart visible on each side.
            AndroidView(
                factory = { context -> createArcChartView(context, state) },
                modifier = Modifier
                    .width(184.dp)
                    .height(184.dp)
                    .align(Alignment.Center),
                update = { view -> updateArcChartView(view, state) },
            )
            // Icon drawn in the middle of the arc chart
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_security_score),
                contentDescription = "",
                modifier = Modifier
                    .width(146.dp)
                    .height(146.dp)
                    .align(Alignment.Center)
            )
        }

        // In the normal state completedPercentage fills the format argument of
        // security_score_percentage, so a value of 75 is passed as the integer 75.
        Text(
            text = if (state.isError) stringResource(
                R.string.security_score_error
            ) else stringResource(R.string.security_score_percentage, state.completedPercentage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacing.large),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline
        )

        // Shown only outside the error state. A null lastLoginInfo leaves the line out entirely
        // rather than rendering an empty text.
        if (!state.isError) state.lastLoginInfo?.let {
            Text(
                text = stringResource(
                    R.string.security_score_last_login, it
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacing.small),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }

        // isRefresh is read only here, so it appears as a loading state on the retry button and
        // has no visible effect in the normal layout.
        if (state.isError) AppButton(
            modifier = Modifier.padding(top = AppTheme.spacing.large),
            widthMode = WidthMode.FULL,
            size = ButtonSize.L,
            label = stringResource(R.string.security_score_try_again),
            isLoading = state.isRefresh,
            onClick = onClickTryAgain
        )

        if (!state.isError) {
            // The label is read once, so the same text serves as the visible label and as the
            // argument of the content description format.
            val viewLoginHistoryLabel = stringResource(R.string.security_score_view_login_history)
            AppButton(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.medium)
                    .align(Alignment.CenterHorizontally),
                widthMode = WidthMode.FLUID,
                size = ButtonSize.S,
                label = viewLoginHistoryLabel,
                contentDescription = stringResource(R.string.button_content_description, viewLoginHistoryLabel),
                variant = ButtonVariant.TEXT,
                onClick = onClickViewLoginHistory
            )
        }
    }
}

/**
 * Style is applied right after creation, so the first frame already reflects the current
 * percentage.
 */
private fun createArcChartView(context: Context, state: SecurityScoreItemUiState): ArcChartView {
    return ArcChartHelper.createArcChart(context).apply {
        ArcChartHelper.applyStyle(this, state.completedPercentage)
    }
}

/**
 * Uses the same applyStyle call as creation, so a newly created chart and an updated chart look
 * alike for the same percentage.
 */
private fun updateArcChartView(arcChartView: ArcChartView, state: SecurityScoreItemUiState) {
    ArcChartHelper.applyStyle(arcChartView, state.completedPercentage)
}
