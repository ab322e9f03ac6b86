/*
 * Builds shared Compose screens for the home loan flow: an app bar, a full-screen error with retry
 * and accounts actions, and a centered loading spinner. The app bar places its back button, title
 * and trailing slot through a custom three-slot horizontal arrangement. That arrangement centers
 * the title where room allows without overlapping the side slots. Colors, spacing and typography
 * come from AppTheme, and every user action is passed in as a callback.
 */
package homeloan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import components.stickyButton

import icons.R

import kotlin.math.max
import kotlin.math.min

import theme.AppTheme

/**
 * Lays out exactly three children: the first at the start, the last flush with the end, and the
 * middle one centered but clamped between them.
 */
private val threeItemArrangement = object : Arrangement.Horizontal {
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray,
    ) {
        val isRtl = layoutDirection == LayoutDirection.Rtl
        if (sizes.size == 3) {
            // In right-to-left layout the sizes are reversed, the positions are computed as in
            // left-to-right, and the positions are then reversed back.
            if (isRtl) sizes.reverse()

            outPositions[0] = 0
            // keep the last item at the end
            outPositions[2] = totalSize - sizes[2]

            val firstSize = sizes[1]
            // if width is big enough, put it in the middle
            val firstStart = (totalSize - firstSize) / 2
            // but make sure that we don't intersect with the previous widget
            val acceptableMin = sizes[0]
            // and with the next widget
            val acceptableMax = totalSize - sizes[2] - firstSize
            // Clamps the centered start into the free gap. For example, with totalSize 300 and
            // sizes 48, 240 and 0, the centered start is 30, the lower bound is 48 and the upper
            // bound is 60, so the title starts at 48.
            outPositions[1] = min(max(firstStart, acceptableMin), acceptableMax)

            if (isRtl) outPositions.reverse()
        } else {
            // Throws IllegalStateException for any other child count; HomeLoanAppBar always
            // supplies three.
            error("expecting 3 items")
        }
    }
}

@Composable
fun HomeLoanAppBar(
    title: String,
    backgroundColor: (() -> Color)? = null,
    onBackClick: (() -> Unit)? = null,
) {
    // Read during composition, because the drawBehind lambda runs in the draw phase and cannot
    // read composable theme values.
    val defaultColor = AppTheme.colors.background
    // The bar's own background is transparent and its elevation is zero, so the rectangle drawn
    // behind is what shows; backgroundColor is invoked only when drawing.
    TopAppBar(
        modifier = Modifier
            .drawBehind { drawRect(color = backgroundColor?.invoke() ?: defaultColor) }
            .statusBarsPadding(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = threeItemArrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This Box is emitted even when there is no back button, so the row always has the
            // three children the arrangement requires.
            Box {
                if (onBackClick != null) {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            }

            Text(
                text = title,
                modifier = Modifier.weight(1f, fill = false),
                style = AppTheme.typography.title,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // The empty trailing slot has zero width, so the title is centered across the whole
            // bar.
            Box {}
        }
    }
}


@Composable
fun HomeLoanFullScreenGenericError(
    onClickTryAgain: () -> Unit,
    onClickAccounts: () -> Unit,
    onClickBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .statusBarsPadding(),
    ) {
        TopAppBar(
            backgroundColor = Color.Transparent,
            elevation = 0.dp,
        ) {
            IconButton(onClick = onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = 44.dp, bottom = 24.dp)
                .padding(horizontal = 24.dp)
                .weight(1f),
        ) {
            Image(painter = painterResource(R.drawable.generic_error), contentDescription = null)
            Text(
                text = "We are currently experiencing technical difficulties. Please try again later.",
                modifier = Modifier.padding(top = AppTheme.spacing.medium),
                style = AppTheme.typography.body,
                color = AppTheme.colors.textPrimary,
            )
        }
        stickyButton(
            text = "Try again",
            onClick = onClickTryAgain,
            secondaryText = "Go to accounts",
            secondaryOnClick = onClickAccounts,
        )
    }
}

@Composable
fun HomeLoanFullScreenLoading(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and fillMaxSize is added to it so the spinner centers in
    // all the space it is given.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(60.dp),
            color = AppTheme.colors.accent,
        )
    }
}
