/*
 * Shows an app-upgrade prompt as a modal bottom sheet with a close button, an illustration, a
 * headline, body text and a download button. AppUpgradeUi holds the sheet state and hosts
 * SheetContents inside the sheet. The close button animates the sheet away before reporting the
 * dismissal. A scrim tap, back press or swipe calls onClickClose directly. The download button
 * only calls its callback and leaves the sheet open, so the caller decides whether to dismiss it.
 */
package app.upgrade.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import buttons.DefaultButton
import icons.IconResources
import images.FeatureDrawable
import app.resources3.Strings
import theme.AppTheme

/**
 * App upgrade content as [ModalBottomSheet].
 *
 * @param onClickDownload callback for Download button
 * @param onClickClose callback for dismissing sheet
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppUpgradeUi(
	onClickDownload: () -> Unit,
	onClickClose: () -> Unit,
) {
	// Skipping the partial state makes the sheet open fully expanded, and hide() goes straight to
	// hidden with no half-height stop.
	val sheetState = rememberModalBottomSheetState(
		skipPartiallyExpanded = true
	)

	// The sheet dismisses itself on these gestures, so the close callback is passed through
	// unchanged here. With no drag handle, the close button is the only visible dismiss control.
	ModalBottomSheet(
		onDismissRequest = onClickClose,
		sheetState = sheetState,
		shape = RoundedCornerShape(
			topStart = AppTheme.spacing.large,
			topEnd = AppTheme.spacing.large,
		),
		dragHandle = null,
	) {
		// This scope belongs to the sheet's content, so a hide animation still running is
		// cancelled if the sheet leaves composition.
		val scope = rememberCoroutineScope()

		SheetContents(
			onClickDownload = onClickDownload,
			onClose = {
				// Hide the sheet first, then report the dismissal once hiding has finished.
				scope.launch {
					sheetState.hide()
				}.invokeOnCompletion {
					// invokeOnCompletion also runs when the hide coroutine is cancelled, so the
					// caller is still told about the close.
					onClickClose()
				}
			},
		)
	}
}

/**
 * Preview of the sheet contents.
 */
@Preview
@Composable
private fun SheetContentsPreview() {
	SheetContents(
		onClickDownload = {},
		onClose = {},
	)
}

/**
 * This holds no sheet state, and onClose is only a plain callback. That lets the preview render it
 * with no-op lambdas.
 */
@Composable
private fun SheetContents(
	onClickDownload: () -> Unit,
	onClose: () -> Unit,
) {
	// The background comes before the navigation-bar inset padding, so the surface colour also
	// fills the area behind the bottom system bar.
	Column(
		modifier = Modifier
			.background(AppTheme.colors.surface)
			.windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
			.fillMaxWidth()
			.padding(horizontal = AppTheme.spacing.medium)
			.padding(
				top = AppTheme.spacing.large,
			)
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			IconButton(
				onClick = onClose,
				modifier = Modifier.size(32.dp),
			) {
				Icon(
					painter = painterResource(IconResources.close),
					contentDescription = "close",
					modifier = Modifier.padding(AppTheme.spacing.small),
					tint = AppTheme.colors.icon,
				)
			}
		}
		// Only this inner column scrolls, so the close row stays pinned at the top when the text
		// is taller than the sheet.
		Column(
			modifier = Modifier
				.verticalScroll(rememberScrollState())
				.padding(vertical = AppTheme.spacing.large),
		) {
			Image(
				painter = painterResource(FeatureDrawable.updated),
				contentDescription = null,
			)
			Text(
				text = stringResource(Strings.headline),
				modifier = Modifier.padding(top = AppTheme.spacing.large),
				color = AppTheme.colors.textPrimary,
				style = AppTheme.typography.headline,
			)
			Text(
				text = stringResource(Strings.body),
				modifier = Modifier.padding(top = AppTheme.spacing.large),
				color = AppTheme.colors.textSecondary,
				style = AppTheme.typography.body,
			)
			// Tapping download does not hide the sheet here.
			DefaultButton(
				modifier = Modifier.padding(top = 24.dp),
				text = stringResource(Strings.download),
				onClick = onClickDownload,
			)
		}
	}
}
