/*
 * Shared Compose screens for error and loading states, all drawn with AppTheme colors, spacing and
 * typography. The generic error screen stacks a transparent top bar, a scrollable image-and-title
 * area and a sticky bottom button. Both of its exits go through one callback, tagged with a fixed
 * string. The loading helpers differ in scope: one centers a 60 dp spinner over the whole area it
 * is given, the other places a small spinner under a spacer inside a page. The page error shows a
 * divider, an icon and a centered message.
 */
package app.drarivo.singletons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.drarivo.R
import app.images.R as ImagesR
import app.resources.R as ResourcesR
import designsystem.compose.AppDivider
import designsystem.compose.stickyButton as StickyButton
import app.ui.theme.AppTheme

// onClickBack receives the name of the control that left the screen ("Back" or "Close").
@Composable
fun showGenericError(
    title: String = stringResource(ResourcesR.string.generic_error_title),
    message: String = stringResource(ResourcesR.string.generic_error_close),
    onClickBack: (String) -> Unit
) {
    // imePadding lifts the whole column, sticky button included, above the soft keyboard while it
    // is open.
    Column(
        Modifier
            .background(AppTheme.colors.background)
            .imePadding()
    ) {
        showTopAppBar(onClickBack)
        // weight(1f) gives this scrolling column all the height left after the top bar and the
        // button. The button stays pinned to the bottom, and long content scrolls instead of
        // pushing it off screen.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = 44.dp, bottom = AppTheme.spacing.medium)
                .padding(horizontal = AppTheme.spacing.medium)
                .weight(1f)
        ) {
            Image(
                painter = painterResource(ImagesR.drawable.generic_error_image),
                contentDescription = null
            )
            Text(
                text = title,
                modifier = Modifier.padding(top = AppTheme.spacing.medium),
                color = AppTheme.colors.text,
                style = AppTheme.typography.title
            )
        }
        // The message parameter becomes the button label, not body text, and its default is the
        // close string resource. A tap reports "Close" to the caller.
        StickyButton(
            text = message,
            onClick = { invokeClose(onClickBack) }
        )
    }
}

@Composable
private fun showTopAppBar(onClickBack: (String) -> Unit) {
    // A transparent background with zero elevation lets the screen background show through, so
    // only the back arrow is visible.
    TopAppBar(
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {
        IconButton(
            onClick = { invokeBack(onClickBack) }
        ) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
}

/**
 * These helpers fix the tag strings that tell the caller which control ended the screen. Changing
 * them breaks any caller that matches on "Back" or "Close".
 */
private fun invokeBack(onClickBack: (String) -> Unit) {
    onClickBack("Back")
}

private fun invokeClose(onClickBack: (String) -> Unit) {
    onClickBack("Close")
}

@Composable
fun showLoanFullScreenLoading(modifier: Modifier = Modifier) {
    // fillMaxSize with Center alignment keeps the spinner in the middle of whatever area the
    // caller's modifier allows.
    Box(modifier.fillMaxSize().imePadding(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(60.dp),
            color = AppTheme.colors.accent
        )
    }
}

@Composable
fun showPageLoading(modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        // The spinner's size comes from the medium spacing token, the same value as the spacer
        // above it, so it follows theme spacing rather than a fixed dp.
        CircularProgressIndicator(
            modifier = Modifier.size(AppTheme.spacing.medium),
            color = AppTheme.colors.accent
        )
    }
}

@Composable
fun showPageLoadingError(
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.page_loading_error_message)
) {
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The divider separates the error from the page content above it.
        AppDivider()
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        Image(
            painter = painterResource(ImagesR.drawable.ic_error),
            contentDescription = "error",
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.small))
        Text(
            text = message,
            color = AppTheme.colors.text,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
        // The trailing large spacer leaves room below the message.
        Spacer(modifier = Modifier.height(AppTheme.spacing.large))
    }
}
