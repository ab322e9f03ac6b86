/*
 * Renders a full-screen message screen that offers two phone numbers to call and two ways to close
 * it. HardStopCallUsUi builds a Scaffold whose top icon and bottom sticky button call the same
 * close callback, then passes the Scaffold's inner padding down to Content. Content stacks an
 * image, the caller's title, a fixed description and two help-center cards in a scrolling column.
 * Each card shows a title, a subtitle and its phone number as a text button tagged with that
 * card's analytics attribute. The screen keeps no state of its own; every action is a lambda
 * supplied by the caller.
 */
package app.login.hardstop

import E.P0_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics.meltaTecModifier
import app.resources3.Drawables
import app.resources3.Strings
import app.ui.theme.AppTheme
import designsystem.compose.AppButton
import designsystem.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import designsystem.compose.stickyButton

@Composable
fun HardStopCallUsUi(
    title: String,
    pbPhoneNumber: String,
    bbPhoneNumber: String,
    onClickPhoneNumberPB: () -> Unit,
    onClickPhoneNumberBB: () -> Unit,
    onClickClose: () -> Unit,
    bcAttributePhoneNumberPB: BcCustomAttribute,
    bcAttributePhoneNumberBB: BcCustomAttribute
) {
    // The theme background is read once and given to Scaffold, so the area behind the top and
    // bottom bars matches the theme.
    val backgroundColor = AppTheme.colors.background
    // Both bars call onClickClose, so the icon and the sticky button close the screen the same
    // way; the content lambda receives the padding Scaffold reserves for those bars.
    Scaffold(
        topBar = { CloseIcon(onClickClose) },
        bottomBar = { CloseButton(onClickClose) },
        backgroundColor = backgroundColor
    ) {
        // The arguments are positional and must follow Content's parameter order, where each click
        // handler comes before its number and attribute; because the PB and BB groups have
        // identical types, swapping them would still compile but would show each number with the
        // other's handler.
        Content(
            title,
            onClickPhoneNumberPB,
            pbPhoneNumber,
            bcAttributePhoneNumberPB,
            onClickPhoneNumberBB,
            bbPhoneNumber,
            bcAttributePhoneNumberBB,
            it
        )
    }
}

@Composable
private fun CloseIcon(
    onClick: () -> Unit
) {
    // Modifier order decides the touch target: the 6dp start padding sits outside clickable, while
    // the 10dp padding applied after it enlarges the tappable area around the icon.
    val modifier = P0_2.c(Modifier)
        .padding(start = 6.dp)
        .clickable(onClick = onClick)
        .padding(10.dp)
    Icon(
        painter = painterResource(Drawables.close),
        contentDescription = null,
        modifier = modifier,
        tint = AppTheme.colors.iconTint
    )
}

@Composable
private fun CloseButton(
    onClick: () -> Unit
) {
    // The pinned bottom button labelled with the localized close string.
    stickyButton(
        text = stringResource(Strings.close),
        onClick = onClick
    )
}

@Composable
private fun Content(
    title: String,
    onClickPhoneNumberPB: () -> Unit,
    pbPhoneNumber: String,
    bcAttributePhoneNumberPB: BcCustomAttribute,
    onClickPhoneNumberBB: () -> Unit,
    bbPhoneNumber: String,
    bcAttributePhoneNumberBB: BcCustomAttribute,
    contentPadding: PaddingValues
) {
    // Applying contentPadding before verticalScroll keeps the scrolling area clear of the bars,
    // while screenPadding after it lies inside the scrolled content and moves with it; spacedBy
    // adds 16dp between each of the five children.
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.space.screenPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(Drawables.hardStopImage),
            contentDescription = null
        )
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.screenTitle
        )
        // Only the title varies per caller; this description always comes from the same string
        // resource.
        Text(
            text = stringResource(Strings.hardStopDescription),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
        // The PB card pairs the PB handler, strings, attribute and number.
        HelpCenterCard(
            onClick = onClickPhoneNumberPB,
            title = stringResource(Strings.pbHelpCenterTitle),
            subtitle = stringResource(Strings.pbHelpCenterSubtitle),
            bcAttribute = bcAttributePhoneNumberPB,
            phoneNumber = pbPhoneNumber
        )
        // The BB card mirrors the PB card with the BB values.
        HelpCenterCard(
            onClick = onClickPhoneNumberBB,
            title = stringResource(Strings.bbHelpCenterTitle),
            subtitle = stringResource(Strings.bbHelpCenterSubtitle),
            bcAttribute = bcAttributePhoneNumberBB,
            phoneNumber = bbPhoneNumber
        )
    }
}

@Composable
private fun HelpCenterCard(
    onClick: () -> Unit,
    title: String,
    subtitle: String,
    phoneNumber: String,
    bcAttribute: BcCustomAttribute
) {
    val shape = AppTheme.shape.card

    // fillMaxWidth gives both cards the full column width whatever their text length, so they line
    // up.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        backgroundColor = AppTheme.colors.cardBackground
    ) {
        HelpCenterCardContent(
            title = title,
            subtitle = subtitle,
            bcAttribute = bcAttribute,
            phoneNumber = phoneNumber,
            onClick = onClick
        )
    }
}

@Composable
private fun HelpCenterCardContent(
    title: String,
    subtitle: String,
    bcAttribute: BcCustomAttribute,
    phoneNumber: String,
    onClick: () -> Unit
) {
    // Top alignment keeps the icon level with the title line when the subtitle and button make the
    // text column taller.
    Row(
        modifier = Modifier.padding(AppTheme.space.cardPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(Drawables.helpCenter),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
        // Reusing cardPadding as the start padding makes the gap between icon and text equal to
        // the card's inner padding.
        Column(
            modifier = Modifier.padding(start = AppTheme.space.cardPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.cardTitle
            )
            // The 2dp top padding separates the subtitle from the card title.
            Text(
                text = subtitle,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.cardSubtitle,
                modifier = Modifier.padding(top = 2.dp)
            )
            // meltaTecModifier is applied before the top padding, so it wraps the padded bounds,
            // not only the button.
            AppButton(
                text = phoneNumber,
                size = ButtonSize.S,
                variant = ButtonVariant.TEXT,
                widthMode = WidthMode.FLUID,
                modifier = Modifier
                    .meltaTecModifier(bcAttribute)
                    .padding(top = AppTheme.space.itemSpacing),
                onClick = onClick
            )
        }
    }
}
