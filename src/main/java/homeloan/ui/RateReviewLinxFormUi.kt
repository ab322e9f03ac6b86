/*
 * Builds the rate review Linx form screen as a stateless Scaffold that passes its three callbacks
 * straight to the controls. linxFormButtonContent supplies the top app bar with the back action.
 * linxFormBodyContent supplies the sticky close button in the bottom bar. linxFormFooterContent
 * draws the scrollable body: an illustration, a title, a description and a link button. Scaffold
 * computes the padding that the bars occupy and hands it to the body.
 */
package homeloan.ui

import designsystem.compose.AppButton
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import mqui.compose.stickyButton
import icons.IconResources
import theme.AppTheme
import app.compose.aspectRatio
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The Linx form screen for rate review
 * @param onClickBack listener when back arrow icon is clicked
 * @param onClickClose listener when close button is clicked
 * @param onClickLink listener when link button is clicked
 */
@Composable
fun RateReviewLinxFormUi(
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
    onClickLink: () -> Unit
) {
    // The paddingValues given to the content lambda reserve room for the top and bottom bars and
    // must be forwarded, or the body is drawn underneath them.
    Scaffold(
        topBar = { linxFormButtonContent(onClickBack) },
        bottomBar = { linxFormBodyContent(onClickClose) },
        backgroundColor = AppTheme.colors.background
    ) { paddingValues ->
        linxFormFooterContent(onClickLink, paddingValues)
    }
}

/**
 * The top bar reuses the shared rate review app bar title, and its back arrow calls onClickBack.
 */
@Composable
private fun linxFormButtonContent(onClickBack: () -> Unit) {
    HomeLoanAppBar(
        title = stringResource(R.string.rate_review_app_bar_title),
        onBackClick = onClickBack
    )
}

/**
 * The bottom bar shows a sticky button labelled with the close string, and tapping it calls
 * onClickClose.
 */
@Composable
private fun linxFormBodyContent(onClickClose: () -> Unit) {
    stickyButton(title = stringResource(R.string.rate_review_close), onClick = onClickClose)
}

/**
 * Body content, which expects the Scaffold's paddingValues to be applied before anything else.
 */
@Composable
private fun linxFormFooterContent(
    onClickLink: () -> Unit,
    paddingValues: PaddingValues
) {
    // Padding order matters here: the Scaffold insets wrap the scroll container, and the inner
    // 24dp margin scrolls together with the content.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val image = painterResource(R.drawable.rate_review_illustration)
        // A decorative full-width illustration whose height follows the painter's intrinsic aspect
        // ratio.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(image.intrinsicSize.aspectRatio())
        )

        // A 24dp gap separates the heading from the image.
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.rate_review_linx_form_title),
            color = AppTheme.colors.textHeading,
            style = AppTheme.typography.heading
        )

        // The description uses the theme's item spacing rather than a fixed dp value.
        Text(
            modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
            text = stringResource(R.string.rate_review_linx_form_description),
            color = AppTheme.colors.textBody,
            style = AppTheme.typography.body
        )

        // A text-style link button with fluid width and the link icon placed after its label;
        // tapping it calls onClickLink.
        AppButton(
            modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
            widthMode = WidthMode.FLUID,
            size = AvatarSize2.L,
            text = stringResource(R.string.rate_review_linx_form_link),
            variant = ButtonVariant.TEXT,
            iconAtEnd = true,
            icon = IconResources.link,
            onClick = onClickLink
        )
    }
}
