/*
 * Draws a rounded, elevated card with a title, one PriveTroItem row per entry of accountList and
 * an optional footer link. Rows are drawn in list order, and each row's tap goes straight to
 * onClickAccountItem. The footer link calls onClickViewAllAccounts. For an empty list no rows or
 * footer are drawn, so only the title and the gap below it show.
 */
package app.dashboard.bottomnav

import accounts.ui.AccountItemData
import accounts.ui.PriveTroItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.ui.theme.AppTheme
import app.util3.ItemList
import common.VisibleWhen
import mqui.compose.divider

/**
 * itemPrefix defaults to title, so callers that omit it get row identifiers built from the card's
 * own heading text.
 */
@Composable
fun AccountListCard(
    modifier: Modifier = Modifier,
    title: String,
    itemPrefix: String = title,
    accountList: ItemList<AccountItemData>,
    actionName: String,
    showViewAll: Boolean,
    onClickAccountItem: (acc: PriveTro) -> Unit,
    onClickViewAllAccounts: () -> Unit,
) {
    // The outer padding leaves a larger gap below the card than above it.
    Surface(
        modifier = modifier.padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 12.dp),
        shape = RoundedCornerShape(8.dp),
        color = AppTheme.colors.cardBackground,
        elevation = 4.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 20.dp, top = 28.dp, end = 20.dp),
                style = AppTheme.typography.cardTitle.copy(color = AppTheme.colors.titleText),
            )
            Spacer(modifier = Modifier.height(AppTheme.space.sectionGap))
            accountList.forEachIndexed { index, accountItemData ->
                VisibleWhen(accountList.isNotEmpty()) {
                    // accountNumber is built by string concatenation of itemPrefix and the
                    // zero-based index, so a prefix of "Card" gives the third row "Card2".
                    // showDivider is false only at lastIndex, so a three-item list draws dividers
                    // under the first two rows only.
                    PriveTroItem(
                        accountNumber = itemPrefix + index,
                        item = accountItemData,
                        showDivider = index != accountList.lastIndex,
                        onClick = onClickAccountItem
                    )
                }
            }
            // Both conditions must hold, so showViewAll has no effect on an empty list and the
            // footer never appears under a card with no rows.
            VisibleWhen(accountList.isNotEmpty() && showViewAll) {
                Column {
                    Spacer(modifier = Modifier.height(AppTheme.space.sectionGap))
                    divider()
                    // align(Alignment.End) works here because the button sits inside a Column, and
                    // it pushes the link to the end edge. The zero contentPadding leaves all
                    // spacing to the modifier padding and the Text's own padding.
                    TextButton(
                        onClick = { onClickViewAllAccounts() },
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(
                                start = AppTheme.space.contentPadding,
                                top = AppTheme.space.verticalPadding,
                                end = AppTheme.space.contentPadding,
                                bottom = AppTheme.space.verticalPadding
                            ),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Text(
                            text = actionName,
                            modifier = Modifier.padding(AppTheme.space.contentPadding),
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.link.copy(color = AppTheme.colors.linkText),
                        )
                    }
                }
            }
        }
    }
}
