/*
 * Draws one profile account row: a text column on the left and an edit or action icon at the end.
 * The column shows an optional title, the BSB/account number, optional label and subtitle lines,
 * and an optional info pill. Tapping the row passes its position to onClick on the object returned
 * by listener.get(), but only while the row is clickable. ProfileAccountField draws each label or
 * subtitle line as an icon and text, and lets the caller give screen readers different words from
 * the visible text.
 */
package app.profile3

import app.accessibility.text.AccountNumberFormatter
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import au.com.valrevan.telrario.listener.ItemAdapterListener
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.Pill
import mqui.compose.Tone
import app.compose.ext.noRippleClickable
import resources.R
import theme.AppTheme

@Composable
fun ProfileAccountEditView(
    title: String?,
    bsbAccountNumber: String,
    listener: ItemAdapterListener?,
    position: Int,
    pillText: String?,
    label: String?,
    accountName: Pair<String, String?>? = null,
    subtitle: String?,
    editable: Boolean,
    enabled: Boolean,
) {
    // An editable item only reacts to clicks while it is enabled
    val clickable = remember(enabled, editable) { if (editable) enabled else true }
    // With editable true and enabled false, clickable is false and the icon drops to 0.3f alpha.
    // Any other combination keeps full alpha, including every row that is not editable.
    val iconAlpha = remember(editable, enabled) { if (editable && !enabled) 0.3f else 1f }
    // A row that is not clickable gets a plain Modifier, so no click handler is attached and taps
    // do nothing. A null listener, or a null result from get(), also leaves the click unhandled.
    val clickModifier = if (clickable) {
        Modifier.noRippleClickable { listener?.get()?.onClick(position) }
    } else {
        Modifier
    }
    Row(modifier = clickModifier) {
        // weight(1f) gives the text column all the width the trailing icon does not use, so the
        // icon keeps its natural size at the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = AppTheme.spacing.medium,
                    top = AppTheme.spacing.medium,
                    bottom = AppTheme.spacing.medium
                )
        ) {
            // A null or blank title is not drawn at all. A shown title is also set as its own
            // content description.
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { contentDescription = title }
                        .padding(end = AppTheme.spacing.medium),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title
                )
            }
            Text(
                text = bsbAccountNumber,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Screen readers hear formatBsbAccount's version of the number, while the
                        // visible text stays exactly as passed in.
                        contentDescription = AccountNumberFormatter.formatBsbAccount(bsbAccountNumber)
                    }
                    .padding(top = AppTheme.spacing.xSmall, end = AppTheme.spacing.medium),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body
            )
            if (!label.isNullOrBlank()) {
                // The spoken text is first, a space, then compactWords of second, with an empty
                // string used when second is null. With no accountName the secondary text is null,
                // so the line keeps its default semantics.
                ProfileAccountField(
                    R.drawable.ic_account,
                    label,
                    accountName?.let { it.first + " " + AccountNumberFormatter.compactWords(it.second ?: "") }
                )
            }
            if (!subtitle.isNullOrBlank()) {
                ProfileAccountField(R.drawable.ic_subtitle, subtitle, subtitle)
            }
            if (!pillText.isNullOrBlank()) {
                Pill(
                    text = pillText,
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.xSmall),
                    size = Dimension.M,
                    emphasis = Emphasis.SUBTLE,
                    tone = Tone.INFO
                )
            }
        }
        // An editable row gets ic_edit with a spoken edit description. A non-editable row gets
        // ic_action with no description. A blank but non-null title still produces the edit
        // description.
        Icon(
            painter = painterResource(if (editable) R.drawable.ic_edit else R.drawable.ic_action),
            contentDescription = if (editable && title != null) {
                stringResource(R.string.edit_content_description, title)
            } else {
                null
            },
            modifier = Modifier
                .alpha(iconAlpha)
                .padding(
                    top = AppTheme.spacing.medium,
                    end = AppTheme.spacing.medium,
                    bottom = AppTheme.spacing.medium
                ),
            tint = AppTheme.colors.iconPrimary
        )
    }
}

@Composable
fun ProfileAccountField(@DrawableRes iconRes: Int, text: String, secondary: String? = null) {
    Row(
        modifier = Modifier
            .semantics {
                // The content description is set only when secondary is non-null. Otherwise the
                // block leaves it unset.
                if (secondary != null) {
                    contentDescription = secondary
                }
            }
            .padding(top = AppTheme.spacing.xSmall)
    ) {
        // The icon has a null description, so it is not announced separately from the line's text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = AppTheme.colors.iconPrimary
        )
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.spacing.small),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Left,
            style = AppTheme.typography.body
        )
    }
}
