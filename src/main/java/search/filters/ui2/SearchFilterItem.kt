/*
 * Renders a clickable filter row with a title, an optional subtitle, a trailing chevron and a
 * single line of tags fitted to the row's width. The tag row reports its pixel width through
 * onSizeChanged into remembered state. On the first composition that width is zero, so no tags are
 * drawn until the size report triggers a recomposition. Tags are then measured in the label style
 * plus tag padding and taken in order until one no longer fits. Any tags left out are summed into
 * a trailing "+N" tag.
 */
package search.filters.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import designsystem.ListRow
import designsystem.Tag
import mqui.unapproved.compose.TagSize
import mqui.unapproved.compose.TagType
import resources.R
import theme.AppTheme
import util.toPx

@Composable
fun SearchFilterItem(
    modifier: Modifier = Modifier,
    text: String,
    subtitle: String = "",
    tags: List<String> = emptyList(),
    selected: Boolean = true,
    onClick: () -> Unit
) {
    // Holds the tag row's width in pixels from the last layout, starting at zero.
    var width by remember { mutableIntStateOf(0) }
    val textMeasurer = rememberTextMeasurer()

    // Width of the tag text plus the given extra spacing, in pixels
    @Composable
    fun getTextMeasurement(
        tag: String,
        currentWidth: Dp
    ): Float = textMeasurer.measure(
        tag,
        style = AppTheme.typography.label
    ).size.width + currentWidth.toPx()

    ListRow(
        modifier = modifier.clickable { onClick() },
        title = text,
        titleMaxLines = 1,
        titleOverflow = TextOverflow.Ellipsis,
        showSubtitle = subtitle.isNotEmpty(),
        subtitle = subtitle,
        subtitleColor = AppTheme.colors.subtitleText,
        subtitleMaxLines = 1,
        subtitleOverflow = TextOverflow.Ellipsis,
        showContent = tags.isNotEmpty(),
        content = {
            Row(modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    width = it.width
                }
            ) {
                if (width > 0) {
                    var remainingWidth = width.toFloat()

                    val tagsToDisplay = mutableListOf<Pair<String, Boolean>>()

                    // Measures the size of the +X tag, to potentially subtract from the end
                    remainingWidth -= getTextMeasurement("+9", AppTheme.space.tagPadding)
                    // Greedy fill example: with 300px of width and 40px reserved, tags of 120, 100
                    // and 90px leave 140 and then 40. The third tag does not fit, so two tags and
                    // "+1" are shown.
                    for (tag in tags) {
                        val w = getTextMeasurement(tag, AppTheme.space.tagPadding)

                        // Stopping at the first misfit keeps the tags in their given order, so a
                        // later, shorter tag never takes an earlier one's place.
                        if (remainingWidth >= w) {
                            tagsToDisplay.add(Pair(tag, false))
                            remainingWidth -= w
                        } else if (tagsToDisplay.isEmpty()) {
                            // Make sure to add at least one tag, even if it gets weighted down
                            tagsToDisplay.add(Pair(tag, true))
                            break
                        } else {
                            break
                        }
                    }

                    tagsToDisplay.forEach { pair ->
                        val (tag, isWeighted) = pair

                        var modifier: Modifier = Modifier.padding(end = AppTheme.space.tagSpacing)

                        if (isWeighted) {
                            // A non-filling weight lets an oversized first tag shrink into the
                            // space left over instead of pushing the counter off the row.
                            modifier = modifier.weight(0.70f, false)
                        }

                        Tag(
                            modifier = modifier,
                            text = tag,
                            size = TagSize.M,
                            type = TagType.Plain
                        )
                    }

                    // The counter appears only when some tags were dropped, and its number is how
                    // many were dropped.
                    if (tagsToDisplay.size < tags.size) {
                        Tag(
                            text = "+${tags.size - tagsToDisplay.size}",
                            size = TagSize.M,
                            type = TagType.Plain
                        )
                    }
                }
            }
        },
        showDivider = false,
        showTrailingIcon = true,
        trailingIcon = R.drawable.ic_chevron,
        selected = selected,
    )
}
