/*
 * Holds composable lambdas as vals of one object, so each is created once and the same instance is
 * reused wherever it is passed. The four LazyItemScope lambdas are content for lazy list items: a
 * progress banner, a header, an info alert and a caption. The plain lambdas render a down chevron,
 * two image-and-text cards, and two whole TaxDetailsContent screens built from a default
 * TaxDetailsUiState. Each val only calls one private composable below, so changing the look means
 * editing that function.
 */
package app.calrovio.view

import ui.unapproved.compose.Alert
import mqui.unapproved.compose.AlertType
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.widget.ViewIds
import icons.IconResources
import app.brand.ProgressTracker
import resources.DrawableIds
import app.resources5.ResourceIds
import theme.AppTheme

internal object TaxDetailsComposableSingletons {
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as item content in a lazy
     * list, but the body does not use the receiver.
     */
    val infoBannerItem: @Composable LazyItemScope.() -> Unit = {
        infoBanner()
    }

    val headerItem: @Composable LazyItemScope.() -> Unit = {
        headerText()
    }

    val infoAlertItem: @Composable LazyItemScope.() -> Unit = {
        infoAlert()
    }

    val captionItem: @Composable LazyItemScope.() -> Unit = {
        captionText()
    }

    /**
     * With no receiver, this lambda and the ones after it can be called from any composable
     * context, not only inside a lazy list.
     */
    val chevronIcon: @Composable () -> Unit = {
        downChevronIcon()
    }

    val detailsCardLambda: @Composable () -> Unit = {
        detailsCard()
    }

    val summaryCardLambda: @Composable () -> Unit = {
        summaryCard()
    }

    val sheetLambda: @Composable () -> Unit = {
        taxDetailsSheet()
    }

    val secondarySheetLambda: @Composable () -> Unit = {
        secondarySheet()
    }

    @Composable
    private fun headerText() {
        // The top gap here is a fixed 8.dp, while captionText takes its gap from the theme's
        // medium spacing.
        Text(
            text = stringResource(ResourceIds.headerTitle),
            style = AppTheme.typography.headline,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(top = 8.dp),
        )
    }

    @Composable
    private fun captionText() {
        Text(
            text = stringResource(ResourceIds.captionMessage),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textSecondary,
            modifier = Modifier.padding(top = AppTheme.space.medium),
        )
    }

    @Composable
    private fun infoBanner() {
        // Only the modifier is named; the two integers and the drawable id are passed by position,
        // so ProgressTracker's parameter order must match. requiredHeight keeps the resource
        // height even when the parent's constraints differ.
        ProgressTracker(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .requiredHeight(dimensionResource(ViewIds.progressTrackerHeight)),
            2,
            1,
            DrawableIds.progressTrackerIcon,
        )
    }

    @Composable
    private fun infoAlert() {
        // The Spacer adds the theme's medium gap above the alert, since Alert is given no padding
        // of its own.
        Spacer(modifier = Modifier.height(AppTheme.space.medium))
        Alert(
            type = AlertType.INFO,
            text = stringResource(ResourceIds.infoAlertMessage),
        )
    }

    @Composable
    private fun summaryCard() {
        Column(modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp)) {
            // Padding is applied after height, so it sits inside the 96.dp box: the image gets 96
            // - 27 = 69.dp of height and is scaled with Fit, centred, to stay within it. A null
            // contentDescription leaves the image without an accessibility label.
            Image(
                painter = painterResource(DrawableIds.summaryImage),
                contentDescription = null,
                modifier =
                    Modifier
                        .height(96.dp)
                        .fillMaxWidth()
                        .padding(top = 27.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
            // Apart from the image and text resources, the bottom padding of 20.dp is the only
            // thing that sets this card apart from detailsCard.
            Text(
                text = stringResource(ResourceIds.summaryTitle),
                style = AppTheme.typography.body,
                color = AppTheme.colors.textPrimary,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 27.dp, end = 16.dp, bottom = 20.dp),
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun detailsCard() {
        // Built the same way as summaryCard, but the text has 39.dp of bottom padding, so this
        // card is 19.dp taller when the text is the same height.
        Column(modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp)) {
            Image(
                painter = painterResource(DrawableIds.detailsImage),
                contentDescription = null,
                modifier =
                    Modifier
                        .height(96.dp)
                        .fillMaxWidth()
                        .padding(top = 27.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
            Text(
                text = stringResource(ResourceIds.detailsTitle),
                style = AppTheme.typography.body,
                color = AppTheme.colors.textPrimary,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 27.dp, end = 16.dp, bottom = 39.dp),
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun downChevronIcon() {
        // Tinting with textPrimary gives the icon the same colour as the primary text. Unlike the
        // card images, it has a content description, so accessibility services can read it.
        Image(
            painter = painterResource(IconResources.downChevron),
            contentDescription = "down chevron",
            modifier = Modifier.wrapContentSize(),
            colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary),
        )
    }

    // Tax details content with a default state and no-op callbacks.
    @Composable
    private fun taxDetailsSheet() {
        // Every callback is an empty lambda and the fourth argument is passed positionally as
        // false, so nothing on this screen reacts to input.
        TaxDetailsContent({}, {}, TaxDetailsUiState(), false, {}, {}, {})
    }

    // Same as taxDetailsSheet, with the loading flag of the state set.
    @Composable
    private fun secondarySheet() {
        TaxDetailsContent({}, {}, TaxDetailsUiState(patchingProgress = true), false, {}, {}, {})
    }
}
