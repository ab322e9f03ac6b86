/*
 * Renders one labelled row of an account detail list, with a label on the left, its value on the
 * right and a divider below inset from the start edge. When the value is null, a missing-value
 * icon is drawn before a localized unavailable text, and that text becomes the value. The outer
 * row merges its children's semantics, so accessibility services read label and value as one node.
 * The item's own content description, when set, replaces the spoken value.
 */
package accounts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import designsystem.compose.AppDivider

import designsystem.R as DesignR

import theme.AppTheme

@Composable
public fun PriveTroDetailItem(
    modifier: Modifier = Modifier,
    detailItem: PriveTroDetailItemData
) {
    Column(modifier = modifier) {
        // An icon is shown in place of a missing value
        val hasIcon = detailItem.fieldValue == null

        // Only horizontal padding is set here; each child adds its own rowPadding at top and
        // bottom instead.
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .fillMaxWidth()
                .padding(
                    start = AppTheme.space.contentPadding,
                    end = AppTheme.space.contentPadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val rowPadding = AppTheme.space.rowPadding
            // The label takes 35% of the width left after padding and the value group takes 65%,
            // so a 300dp row gives 105dp and 195dp.
            Text(
                detailItem.fieldName,
                modifier = Modifier
                    .weight(0.35f)
                    .padding(top = rowPadding, end = AppTheme.space.labelGap, bottom = rowPadding),
                color = AppTheme.colors.labelText,
                style = AppTheme.typography.label
            )

            // The value group pushes the icon and the text to the end edge and centres them
            // vertically.
            Row(
                modifier = Modifier
                    .weight(0.65f)
                    .padding(top = rowPadding, bottom = rowPadding),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (hasIcon) {
                    Image(
                        painter = painterResource(DesignR.drawable.ic_missing_value),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = AppTheme.space.small)
                    )
                }

                // A null fieldValue falls back to the unavailable string, so the icon and this
                // fallback text always appear together.
                val description =
                    detailItem.fieldValue ?: stringResource(R.string.account_detail_value_unavailable)
                Text(
                    description,
                    modifier = Modifier.semantics {
                        // A supplied contentDescription replaces the visible text for
                        // accessibility; otherwise the shown text is read, including the fallback.
                        contentDescription = detailItem.contentDescription
                            ?: description
                    },
                    color = AppTheme.colors.bodyText,
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.body
                )
                // Draws a line break in body style after the value, which adds the height of a
                // blank text line to the value group.
                Text("\n", textAlign = TextAlign.End, style = AppTheme.typography.body)
            }
        }

        // The divider is inset from the start by the same contentPadding, so it lines up with the
        // label.
        AppDivider(modifier = Modifier.padding(start = AppTheme.space.contentPadding))
    }
}
