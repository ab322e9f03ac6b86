/*
 * Renders a list of string tags as wrapping rounded chips, keeping just-removed tags in the layout
 * so their fade-out can run. TagGroup compares each incoming list with a remembered copy. On a
 * change it saves the old list as a set, then lays out the union of new and old tags. Each tag is
 * wrapped in AnimatedVisibility that stays visible only while the tag is in the current list.
 * TagItem draws one chip.
 */
package app.search.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Component that displays tags in a flow row, fading tags in and out when the list changes.
 */
@Composable
fun TagGroup(modifier: Modifier = Modifier, tags: ImmutableList<String>) {
    // Last list seen by this composable, compared with each new tags argument to detect a change.
    var pairTags by remember { mutableStateOf(tags) }

    // Tags from the list before the latest change. Only one change back is kept, so a tag removed
    // two changes ago is no longer composed.
    var pairSelectedTags by remember { mutableStateOf(emptySet<String>()) }

    // Keep the previous tags so that removed ones stay composed while they fade out.
    if (pairTags != tags) {
        // Overwritten, not merged: after [a, b] changes to [b, c], this becomes {a, b}.
        pairSelectedTags = pairTags.toSet()
        pairTags = tags
    }

    FlowRow(
        modifier= modifier.animateContentSize(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.space.tagGap()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.tagGap()),
    ) {
        // toSet keeps first-seen order and drops duplicates, so current tags come first and
        // old-only ones follow. With [b, c] after [a, b], the loop runs b, c, a, and only a is
        // hidden.
        for (str in tags.toSet() + pairSelectedTags) {
            AnimatedVisibility(
                tags.contains(str),
                enter = fadeIn(animationSpec = tween(durationMillis = 400)),
                exit = fadeOut(animationSpec = tween(durationMillis = 400))
            ) {
                TagItem(Modifier, str)
            }
        }
    }
}


/**
 * Chip with a theme background and 4 dp rounded corners, at least 20 dp tall, with its label
 * centred and padded 9 dp on each side.
 */
@Composable
fun TagItem(modifier: Modifier = Modifier, tag: String) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .background(AppTheme.colors.tagBackground(), RoundedCornerShape(4.dp))
            .heightIn(min = 20.dp),
    ) {
        Text(
            modifier = Modifier.padding(start = 9.dp, end = 9.dp),
            text = tag,
            color = AppTheme.colors.tagText(),
            style = AppTheme.typography.tagLabel()
        )
    }
}
