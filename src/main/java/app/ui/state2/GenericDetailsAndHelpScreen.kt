/*
 * Draws a scrollable details-and-help screen from a GenericDetailsAndHelpScreenUiState, stacking
 * an optional content block, an optional help-centre card and an optional accounts card under a
 * top app bar. genericDetailsAndHelpScreen is the public entry point, and each private composable
 * draws one section. Spacing, colours and type styles all come from AppTheme. Nothing is held in
 * state here: every recomposition reads the uiState again, and the two click callbacks are only
 * passed down to the bar and the help-centre button.
 */
package app.ui.state2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.tpa.ui.generic_screens.ResourceUiItem
import app.ui.theme.AppTheme
import app.compose.CommonTopAppBar
import app.icons.actions.ActionIcons
import app.icons.navigation.NavigationIcons
import designsystem.compose.AppButton
import designsystem.compose.AppDivider
import app.ui.components.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode

/**
 * Shows up to three stacked lines for one account: name, holder, then number. A line is skipped
 * when its field is null.
 */
@Composable
private fun accountItemRow(
    item: ResourceUiItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(
                vertical = AppTheme.space.itemGap,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (item.accountName != null) {
            Text(
                text = item.accountName,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )
        }

        // The spacers are placed whether or not the fields around them are null, so a row with
        // only a name still ends with two lineGap gaps below it.
        Spacer(modifier = Modifier.height(AppTheme.space.lineGap))

        if (item.accountHolder != null) {
            Text(
                text = item.accountHolder,
                color = AppTheme.colors.textDetail,
                style = AppTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(AppTheme.space.lineGap))

        if (item.accountNumber != null) {
            Text(
                text = item.accountNumber,
                color = AppTheme.colors.textDetail,
                style = AppTheme.typography.bodySmall
            )
        }

    }
}

/**
 * Draws the section title above a rounded card that lists every account in section.accounts, in
 * list order.
 */
@Composable
private fun accountsSection(section: AccountsSection, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = section.sectionTitle,
            modifier = Modifier.padding(bottom = AppTheme.space.itemGap),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.sectionTitle
        )

        // The shadow comes from the modifier, clipped to the same rounded shape as the Surface,
        // and the Surface's own elevation is 0. Only this one shadow is drawn. If the list is
        // empty, the card is still drawn but has no rows.
        Surface(
            modifier = Modifier.fillMaxWidth()
                .shadow(4.dp, RoundedCornerShape(AppTheme.space.cornerRadius)),
            shape = RoundedCornerShape(AppTheme.space.cornerRadius),
            color = AppTheme.colors.cardBackground,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // With three accounts, lastIndex is 2, so dividers follow indices 0 and 1 only. A
                // single account gets no divider.
                section.accounts.forEachIndexed { index, item ->

                    accountItemRow(
                        item = item,
                        modifier = Modifier.padding(
                            horizontal = AppTheme.space.itemGap,
                        )
                    )

                    // Divider between items, but not after last
                    if (index < section.accounts.lastIndex) {
                        AppDivider(
                            Modifier.padding(
                                horizontal = AppTheme.space.itemGap,
                            )
                        )
                    }
                }

            }
        }


    }
}

/**
 * Draws the screen's main message: an optional icon, a title chosen from two sizes, and a body
 * text. Both texts are resolved from string resource ids.
 */
@Composable
private fun contentSection(section: ContentSection, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(top = AppTheme.space.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Size is applied before padding, so the bottom padding falls inside the fixed
        // contentIconSize box and shrinks the drawn icon rather than adding space below it.
        section.iconResId?.let { iconResId ->
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.space.contentIconSize)
                    .padding(bottom = AppTheme.space.itemGap),
                tint = AppTheme.colors.iconTint,
            )
        }

        // isTitleLarge only switches the title's text style between titleLarge and title. Colour,
        // padding and the body text stay the same.
        val titleTextStyle = if (section.isTitleLarge) {
            AppTheme.typography.titleLarge
        } else {
            AppTheme.typography.title
        }
        Text(
            text = stringResource(section.contentTitleId),
            modifier = Modifier.padding(bottom = AppTheme.space.blockPadding),
            color = AppTheme.colors.textPrimary,
            style = titleTextStyle
        )

        Text(
            text = stringResource(section.contentMessageId),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
    }

}

/**
 * Builds the Scaffold and places the sections in a fixed order: content, help centre, accounts.
 * Each section appears only when its part of uiState is present.
 */
@Composable
fun genericDetailsAndHelpScreen(
    uiState: GenericDetailsAndHelpScreenUiState,
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    Scaffold(
        modifier = Modifier,
        topBar = {
            CommonTopAppBar(
                title = uiState.title,
                onNavigationClick = if (
                    uiState.showBackButton ||
                    uiState.showCloseButton
                ) {
                    // The navigation click is wired whenever either button flag is set, and it
                    // calls onBackClick in both cases, including when the close icon is shown.
                    // onCloseClick is used only by the help-centre button.
                    onBackClick
                } else null,
                navigationIconRes = when {
                    // The when branches are checked in order, so back wins when both flags are
                    // true. With neither flag, both the icon and the click handler are null.
                    uiState.showBackButton -> NavigationIcons.back
                    uiState.showCloseButton -> NavigationIcons.close
                    else -> null
                },
            )
        },
        backgroundColor = AppTheme.colors.screenBackground,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Content Section
            uiState.contentSection?.let { section ->
                contentSection(
                    section = section,
                    modifier = Modifier.padding(
                        vertical = AppTheme.space.screenPadding,
                        horizontal = AppTheme.space.screenPadding,
                    )
                )
            }

            // Help Centre Section
            if (uiState.showHelpCentreSection &&
                uiState.helpCentreSection != null) {
                // Drawn only when showHelpCentreSection is true and a section object exists. A
                // non-null section with the flag false stays hidden.
                helpCentreSection(
                    section = uiState.helpCentreSection,
                    onClick = onCloseClick,
                    modifier = Modifier.padding(horizontal = AppTheme.space.screenPadding)
                )
            }

            // Accounts Section
            uiState.accountsSection?.let { section ->
                accountsSection(
                    section = section,
                    modifier = Modifier.padding(
                        horizontal = AppTheme.space.screenPadding,
                        vertical = AppTheme.space.itemGap,
                    )
                )
            }

            // Space below the last section.
            Spacer(
                modifier = Modifier
                    .height(AppTheme.space.itemGap)
            )
        }
    }
}

/**
 * Draws a tinted rounded box holding an icon and a column with an optional title, a description
 * and a small text button that calls onClick.
 */
@Composable
private fun helpCentreSection(
    section: HelpCentreSection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is applied before padding, so the highlight colour fills the full rounded box
    // and blockPadding insets only the content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                AppTheme.colors.highlightBackground,
                RoundedCornerShape(AppTheme.space.cornerRadius)
            )
            .padding(AppTheme.space.blockPadding),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The icon size reuses screenPadding as its dimension, and the Spacer after it keeps
            // an itemGap between the icon and the text column.
            Icon(
                painter = painterResource(section.iconResId),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.space.screenPadding),
                tint = AppTheme.colors.iconTint
            )
            Spacer(modifier = Modifier.width(AppTheme.space.itemGap))
            // weight(1f) gives the column all the width left after the icon and spacer, so long
            // text wraps inside the box instead of pushing past it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val titleId = section.titleId
                // titleId is copied into a local val so that the null check smart-casts it before
                // it is passed to stringResource.
                if (titleId != null) {
                    Text(
                        text = stringResource(titleId),
                        modifier = Modifier.padding(
                            bottom = AppTheme.space.cornerRadius
                        ),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.sectionTitle
                    )
                }

                Text(
                    text = stringResource(section.descriptionId),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.bodySmall,
                )

                // cornerRadius is used here as a vertical gap, matching the title's bottom padding
                // above.
                Spacer(modifier = Modifier.height(AppTheme.space.cornerRadius))

                // The button is a small fluid-width text button with the help-centre icon placed
                // after its label. Its click goes straight to the onClick passed in from the
                // screen.
                AppButton(
                    text = stringResource(section.buttonTextId),
                    onClick = onClick,
                    variant = ButtonVariant.TEXT,
                    widthMode = WidthMode.FLUID,
                    size = ButtonSize.S,
                    iconAtEnd = true,
                    icon = ActionIcons.helpCentre,
                )
            }
        }
    }
}
