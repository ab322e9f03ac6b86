/*
 * Lays out string tags as rounded chips in a wrapping row and fades chips in and out when the list
 * changes. TagGroup remembers the last list it saw. When that list changes during composition, it
 * stores the previous list as a set and then records the new list. The loop iterates over the
 * union of the current tags and that stored set, so a removed tag stays composed with visibility
 * false while it fades out. Only the set from the latest change is kept, so earlier removals drop
 * out of the union. TagItem draws one chip and gives tags that start with "+" a spoken "more"
 * description.
 */
package accounts.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList

import theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
public fun TagGroup(
    modifier: Modifier = Modifier,
    tags: ImmutableList<String>
) {
    // Holds the list from the previous composition; writing it below makes the comparison false on
    // later passes until tags changes again.
    val tagsState = remember {
        mutableStateOf(tags)
    }
    val oldTags = readTags(tagsState)

    // Tags shown before the last change, kept so removed ones can animate out
    val tagGroupResultSet = remember { mutableStateOf(emptySet<String>()) }

    // Going from [a, b] to [b, c] stores {a, b}, so the union becomes {b, c, a}: a fades out while
    // c fades in.
    if (oldTags != tags) {
        val newTags = oldTags.toSet()
        writeSuggestions(tagGroupResultSet, newTags)
        writeTags(tagsState, tags)
    }

    var modifier = modifier
    // animateContentSize smooths the group's size change as chips appear or vanish.
    modifier = modifier.animateContentSize()
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.space.small
        ),
        verticalArrangement = Arrangement.spacedBy(
            AppTheme.space.small
        )
    ) {
        for (element in tags.toSet() + readSuggestions(tagGroupResultSet)) {
            AnimatedVisibility(
                visible = tags.contains(element),
                enter = fadeIn(tween(400)),
                exit = fadeOut(tween(400))
            ) {
                TagItem(tag = element)
            }
        }
    }
}

private fun readTags(
    tags: MutableState<ImmutableList<String>>
): ImmutableList<String> {
    return tags.value
}

private fun writeTags(
    tags: MutableState<ImmutableList<String>>,
    value: ImmutableList<String>
) {
    tags.value = value
}

private fun readSuggestions(
    suggestions: MutableState<Set<String>>
): Set<String> {
    return suggestions.value
}

private fun writeSuggestions(
    suggestions: MutableState<Set<String>>,
    value: Set<String>
) {
    suggestions.value = value
}

@Composable
public fun TagItem(
    modifier: Modifier = Modifier,
    tag: String
) {
    // heightIn keeps each chip at least 20dp tall, even for short text.
    Box(
        modifier.background(
            color = AppTheme.colors.tag,
            shape = RoundedCornerShape(4.dp)
        ).heightIn(min = 20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = tag,
            modifier = Modifier.padding(start = AppTheme.space.small, end = AppTheme.space.small).semantics {
                // For "+3" the description becomes "3 more"; every "+" in the tag is removed, not
                // just the leading one.
                contentDescription = if (tag.startsWith(
                        "+",
                        false
                    )
                ) {
                    val text1 = tag.replace("+", "", false)
                    "$text1 more"
                } else {
                    tag
                }
            },
            color = AppTheme.colors.bodyText,
            style = AppTheme.typography.tagLabel
        )
    }
}
