/*
 * Draws the rows of a tag list and the backdrop shown behind a row while it is swiped away.
 * DismissBackground reads the swipe state to choose where its delete icon and label sit. TagItem
 * shows a checkbox and a chip with the tag's title above a divider. It keeps no checked state of
 * its own and reports each toggle to the caller together with the title.
 */
package managetags

import a0.a
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import theme.AppTheme
import theme.DismissContentColor
import androidx.compose.material.DismissValue
import androidx.compose.material.SwipeableState

@Composable
fun DismissBackground(dismissState: SwipeableState<DismissValue>?) {
    // Falls back to 0 when no swipe state is given, so a null state lays the content out like the
    // first half of a swipe.
    val progress = dismissState?.a() ?: 0f

    // While the swipe is in its first half the content sits at the end with some padding
    val endPadding = (if (progress in 0f..0.5f) 8 else 0).dp

    // Progress from 0 to 0.5 inclusive puts the content at the end with 8dp padding. For example,
    // 0.3 gives CenterEnd, while 0.7, or any value below 0, gives Center with no padding.
    val alignment = if (progress in 0f..0.5f) Alignment.CenterEnd else Alignment.Center

    Box(
        modifier = Modifier.fillMaxSize()
            .background(AppTheme.colors.dismissBackground),
        contentAlignment = alignment
    ) {
        Column(
            modifier = Modifier.fillMaxHeight()
                .padding(end = endPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and the label share DismissContentColor so both stand out against the
            // dismissBackground fill.
            Icon(painterResource(R.drawable.ic_delete), "delete", tint = DismissContentColor)
            Text(
                stringResource(R.string.delete),
                style = AppTheme.typography.dismissLabel,
                color = DismissContentColor,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The opt-in is needed because the material Chip used below is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TagItem(
    tagTitle: String,
    checked: Boolean,
    onCheckStateChanged: (Boolean, String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(AppTheme.colors.rowBackground)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = AppTheme.dimensions.tagStartPadding)
                .height(52.dp)
        ) {
            // The box shows only the passed-in checked value, so it changes on screen only after
            // the caller updates that value. The test tag lets UI tests find it.
            Checkbox(
                checked,
                { onCheckStateChanged(it, tagTitle) },
                modifier = Modifier.align(Alignment.CenterVertically)
                    .testTag("checkbox"),
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.checkboxChecked,
                    checkmarkColor = AppTheme.colors.checkmark,
                    uncheckedColor = AppTheme.colors.checkboxUnchecked
                )
            )

            // The click handler is empty, so tapping the chip does nothing and only the checkbox
            // toggles the tag.
            Chip(
                onClick = { },
                modifier = Modifier.heightIn(min = 28.dp)
                    .align(Alignment.CenterVertically),
                shape = MaterialTheme.shapes.small.copy(CornerSize(15)),
                colors = ChipDefaults.chipColors(
                    AppTheme.colors.chipBackground,
                    AppTheme.colors.chipContent
                )
            ) {
                // Long titles stay on one line and end in an ellipsis instead of making the fixed
                // 52dp row taller.
                Text(
                    tagTitle,
                    style = AppTheme.typography.chipLabel,
                    color = AppTheme.colors.chipText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // The 1dp line under each row starts at its own inset.
        Divider(
            modifier = Modifier.fillMaxWidth()
                .padding(start = AppTheme.dimensions.dividerStartPadding),
            color = AppTheme.colors.divider,
            thickness = 1.dp
        )
    }
}
