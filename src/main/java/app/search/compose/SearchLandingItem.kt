/*
 * Draws one entry of the search landing list from a SearchLandingItemData, with a leading icon,
 * the keyword text, an optional trailing icon, an extra filter line for account suggestions, and
 * an optional divider below. The layout depends on the subtype. Default suggestions centre the row
 * vertically and use a wider gap after the icon, while other items align to the top with a
 * narrower gap. The whole entry is clickable only when onKeywordClick is given. The trailing icon
 * has its own click handler, and both handlers receive state.keyword.
 */
package app.search.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import app.resources.FeatureStringIds
import designsystem.compose.AppDivider

@Composable
fun SearchLandingItem(
    modifier: Modifier = Modifier,
    state: SearchLandingItemData,
    onKeywordClick: ((String) -> Unit)? = null,
    showDivider: Boolean
) {
    val space = AppTheme.space
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    // With a null callback the plain Modifier is chained, so the entry gets no click handling or
    // ripple at all.
    val keywordClickModifier = if (onKeywordClick != null) {
        Modifier.clickable {
            onKeywordClick(state.keyword)
        }
    } else {
        Modifier
    }
    // Only DefaultSearchSuggestion sets this flag, so an AccountSearchSuggestion always gets top
    // alignment and the small gap below.
    val isDefaultSuggestion = state is SearchLandingItemData.DefaultSearchSuggestion

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(horizontal = space.standard)
            .then(keywordClickModifier)
    ) {

        Row(
            modifier = Modifier.padding(vertical = space.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (isDefaultSuggestion) {
                Alignment.CenterVertically
            } else {
                Alignment.Top
            }
        ) {
            Icon(
                painter = painterResource(id = state.leadingIcon),
                contentDescription = state.leadingIconContentDescription,
                tint = colors.primary
            )

            // The gap comes from start padding on an empty Spacer: space.medium for default
            // suggestions and space.small otherwise.
            Spacer(modifier = Modifier.padding(start = if (isDefaultSuggestion) space.medium else space.small))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the keyword all remaining width, which keeps the trailing
                    // icon pinned at the row's end even when the keyword is long.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = state.keyword,
                        color = colors.textPrimary,
                        style = typography.body
                    )

                    // AccountSearchSuggestion never overrides trailingIcon, so only default
                    // suggestions can show it. A null angle means no rotation, and this click is
                    // separate from the entry-wide keyword click.
                    state.trailingIcon?.let {
                        Icon(
                            painter = painterResource(id = it.iconId),
                            contentDescription = it.iconContentDescription,
                            modifier = Modifier
                                .rotate(it.iconRotateAngle ?: 0.0F)
                                .clickable { it.onClickIcon(state.keyword) },
                            tint = colors.primary
                        )
                    }
                }
                // The smart cast makes state.filter readable here, and it is placed under the
                // keyword with large top padding.
                if (state is SearchLandingItemData.AccountSearchSuggestion) {
                    Row(
                        modifier = Modifier.padding(top = space.large),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            modifier = Modifier.padding(end = space.medium),
                            painter = painterResource(id = FeatureStringIds.filterIcon),
                            contentDescription = state.leadingIconContentDescription,
                            tint = colors.secondary
                        )
                        Text(
                            modifier = Modifier.weight(1f),
                            text = state.filter,
                            color = colors.textSecondary,
                            style = typography.body
                        )
                    }
                }
            }
        }
        // The divider sits inside the horizontally padded column, so it is inset by space.standard
        // on both sides.
        if (showDivider) {
            AppDivider.divider(Modifier)
        }
    }
}
