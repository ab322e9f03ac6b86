/*
 * Holds fixed composable lambdas for the review screen, each with a LazyItemScope receiver so it
 * can be handed to a lazy list as item content. Together they supply a step tracker, heading, info
 * banner, body text and spacers. Every size comes from an AppTheme spacing token and every string
 * from resources.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.AlertBanner
import mqui.unapproved.compose.AlertType
import components.StepTracker
import icons.IconResources
import resources.R
import theme.AppTheme

object ReviewScreenComposableSingletons {

    /**
     * Uses the same StepTracker layout as the offers screen's dividerItem, but passes 4 and 5 and
     * an IconResources value in the last argument.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        StepTracker(
            Modifier.padding(vertical = AppTheme.space.contentPadding),
            4,
            5,
            IconResources.reviewStep
        )
    }

    /**
     * Starts with its own contentPadding spacer, so the heading needs no separate spacer item in
     * front of it.
     */
    val labelItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.space.contentPadding))
        Text(
            text = stringResource(R.string.fa_review_heading),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.headingText,
            modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding)
        )
    }

    /**
     * After a sectionSpacing gap, shows an AlertType.INFO banner whose text comes from resources,
     * inset horizontally like the heading.
     */
    val infoItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.space.sectionSpacing))
        AlertBanner(
            modifier = Modifier.padding(horizontal = AppTheme.space.contentPadding),
            state = AlertType.INFO,
            text = stringResource(R.string.fa_review_info)
        )
    }

    /**
     * Sets width rather than height, unlike every other spacer in these two objects.
     */
    val spacerAltItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(AppTheme.space.sectionSpacing)) }

    /**
     * fillMaxWidth comes before padding, so the text spans the full row and the padding then
     * insets it on both sides.
     */
    val bodyTextItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.space.contentPadding))
        Text(
            text = stringResource(R.string.fa_review_body),
            style = AppTheme.typography.body,
            color = AppTheme.colors.bodyText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.contentPadding)
        )
    }

    /**
     * This is the only use of the endSpacing token in these two objects.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .height(AppTheme.space.endSpacing)
        )
    }
}
