/*
 * Renders the front and back faces of a payment card in Compose, each drawn over an optional
 * artwork image with a translucent radial highlight whose centre shifts sideways with imageScale.
 * cardFront overlays a status badge, an optional action button and the card number. cardBack
 * overlays the holder name, number, expiry and CVV, and offers two copy actions. Both faces share
 * the private helpers for images, text, labels and buttons. The copy icon goes through
 * copyToClipboard, which writes the digits without spaces and shows a toast before the caller's
 * callback runs.
 */
package cards

import app.analytics5.BcCustomAttribute
import analytics.bioCatchModifier
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import au.com.valrevan.widget.ToastHelper
import button.AppButton
import button.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import card.status.CardDesign
import card.status.CardStatusImage
import dimens.DimenResources
import icons.IconResources
import kotlin.math.roundToInt
import resources.StringResources
import theme.AppTheme

/**
 * Stacks the title, the number row and the expiry/CVV row in a column, using the colour passed in
 * for every piece of text and for the icon.
 */
@Composable
private fun cardDetailsContent(
    modifier: Modifier = Modifier,
    title: String,
    cardNumber: String,
    label1Value: String,
    label2Value: String,
    color: Color = Color.White,
    onCopyClick: () -> Unit = {},
) {
    // Both are read during composition because the clickable lambda runs later, outside the
    // composable scope where these locals can be resolved.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        cardText(
            modifier = Modifier.padding(top = dimensionResource(DimenResources.CARD_DETAILS_TOP_PADDING)),
            text = title,
            color = color,
        )
        Spacer(modifier = Modifier.height(AppTheme.space.xxLarge))
        // The number takes weight 1f, so it fills whatever width the fixed-size copy icon leaves
        // over.
        Row(modifier = Modifier.fillMaxWidth()) {
            cardText(
                modifier = Modifier.weight(1f),
                text = cardNumber,
                color = color,
            )
            Icon(
                painter = painterResource(IconResources.ICON_COPY),
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.space.xLarge)
                    .clickable {
                        // The clipboard write and the toast happen before onCopyClick, so the
                        // caller's callback runs only after the number is already on the
                        // clipboard.
                        copyToClipboard(context, clipboardManager, cardNumber)
                        onCopyClick()
                    },
                tint = color,
            )
        }
        Row(modifier = Modifier.padding(top = AppTheme.space.large)) {
            // label1Value always appears under the expiry caption and label2Value under the CVV
            // caption.
            cardLabelText(
                text = stringResource(StringResources.CARD_EXPIRY),
                value = label1Value,
                color = color,
            )
            Spacer(modifier = Modifier.width(AppTheme.space.xSmall))
            cardLabelText(
                text = stringResource(StringResources.CARD_CVV),
                value = label2Value,
                color = color,
            )
        }
    }
}

/**
 * BottomStart alignment places the button-and-number row at the bottom-left corner, on top of the
 * artwork.
 */
@Composable
fun cardFront(
    cardDesign: CardDesign = CardDesign.DEFAULT,
    statusImageType: CardStatusImage,
    cardNumber: String,
    buttonText: String = stringResource(StringResources.CARD_BUTTON_VIEW_CARD_DETAILS),
    buttonEnabled: Boolean = false,
    showButton: Boolean = false,
    imageScale: Float = 0f,
    isLoading: Boolean = false,
    onButtonClick: () -> Unit = {},
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomStart,
    ) {
        // A frontRes of 0 means there is no artwork, so only the row is drawn and the Box wraps to
        // the row's height.
        if (cardDesign.frontRes != 0) {
            cardImage(cardDesign.frontRes, statusImageType, imageScale)
        }
        Row(
            modifier = Modifier.padding(AppTheme.space.medium),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When showButton is false, the number is the only item in the row and sits at the
            // row's start.
            if (showButton) {
                cardActionButton(
                    text = buttonText,
                    icon = IconResources.ICON_VIEW_CARD,
                    enabled = buttonEnabled,
                    loading = isLoading,
                    onClick = onButtonClick,
                    modifier = bioCatchModifier(Modifier, BcCustomAttribute.bc_view_card_button)
                        .padding(end = AppTheme.space.small),
                )
            }
            cardText(
                text = cardNumber,
                style = AppTheme.typography.title,
                color = cardDesign.contentColor,
            )
        }
    }
}

/**
 * Sizes the image box from the artwork's own proportions and layers a highlight and an optional
 * centred status badge over it.
 */
@Composable
private fun cardImage(
    resId: Int,
    statusImageType: CardStatusImage = CardStatusImage.UNKNOWN,
    imageScale: Float = 0f,
) {
    val painter = painterResource(resId)
    // For example, 1000×630 artwork gives a ratio of about 1.587, so a 360dp-wide card becomes
    // about 227dp tall.
    val ratio = painter.intrinsicSize.width / painter.intrinsicSize.height

    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio),
        ) {
            // Crop fills the box without distortion, and the clip rounds the corners to the
            // theme's card shape.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(AppTheme.shapes.card),
                contentScale = ContentScale.Crop,
            )
            // Radial highlight over the card, shifted horizontally by imageScale
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithCache {
                        // The scale is turned into pixels before half the width is added. With
                        // imageScale 0.5 and a width of 600px this gives 15 + 300 = 315, and with
                        // imageScale -1 it gives 270.
                        val offsetX = (imageScale * 30).roundToInt() + size.width / 2
                        // The brush is built once in the cache block and reused by every draw call
                        // in onDrawBehind.
                        createRadialGradient(offsetX = offsetX.roundToInt().toFloat()).let { gradient ->
                            onDrawBehind {
                                // The highlight's 8dp corner radius is set on its own here and
                                // does not follow AppTheme.shapes.card.
                                val corner = 8.dp.toPx()
                                drawRoundRect(
                                    brush = gradient,
                                    cornerRadius = CornerRadius(corner, corner),
                                    alpha = 0.5f,
                                )
                            }
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {}
        }

        // Declared after the image box, so the badge is drawn on top of it and centred in it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // An iconId of 0 means the status has no badge.
            if (statusImageType.iconId != 0) {
                cardStatusImage(statusImageType)
            }
        }
    }
}

/**
 * The artwork, the details and the button are stacked in that order, so each later child is drawn
 * over the earlier ones.
 */
@Composable
fun cardBack(
    cardImageType: CardDesign,
    cardHolderName: String,
    cardNumber: String,
    expiry: String,
    cvv: String,
    buttonText: String = stringResource(StringResources.CARD_BUTTON_COPY_CARD_NUMBER),
    imageScale: Float = 0f,
    onCopyNumber: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        if (cardImageType.backRes != 0) {
            // No status is passed, so the back uses the CardStatusImage.UNKNOWN default.
            cardImage(cardImageType.backRes, imageScale = imageScale)
        }

        cardDetailsContent(
            modifier = Modifier.padding(horizontal = AppTheme.space.medium),
            title = cardHolderName,
            cardNumber = cardNumber,
            label1Value = expiry,
            label2Value = cvv,
            color = cardImageType.contentColor, // Use content color from card image type
            onCopyClick = onBack,
        )
        // Aligned to BottomStart inside the Box, this button sits over the lower-left of the
        // artwork, separate from the details column at the top.
        cardActionButton(
            modifier = bioCatchModifier(Modifier, BcCustomAttribute.bc_copy_cardnumb_button)
                .align(Alignment.BottomStart)
                .padding(start = AppTheme.space.medium, bottom = AppTheme.space.medium),
            text = buttonText,
            icon = IconResources.ICON_COPY_CARD_NUMBER,
            onClick = onCopyNumber,
        )
    }
}

@Composable
private fun cardLabelText(
    modifier: Modifier = Modifier,
    text: String,
    value: String,
    color: Color,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed height of AppTheme.space.medium keeps the caption rows equal in height, so the
        // values below them line up.
        Text(
            text = text,
            color = color,
            style = AppTheme.typography.caption,
            modifier = Modifier.height(AppTheme.space.medium),
        )
        cardText(
            text = value,
            color = color,
        )
    }
}

@Composable
private fun cardActionButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The Surface supplies the rounded shape and the solid background behind the secondary button,
    // so the button stays readable over the artwork.
    Surface(
        modifier = modifier,
        shape = AppTheme.shapes.button,
        color = AppTheme.colors.buttonSurface,
    ) {
        // FLUID width mode together with size S lets the button fit its text rather than stretch
        // across the card.
        AppButton(
            size = WidthMode.FLUID,
            buttonSize = ButtonSize.S,
            text = text,
            variant = ButtonVariant.SECONDARY,
            enabled = enabled,
            loading = loading,
            showIcon = true,
            icon = icon,
            onClick = onClick,
        )
    }
}

@Composable
private fun cardStatusImage(statusImageType: CardStatusImage) {
    // The 28dp corners turn the surface into a pill or circle behind the badge icon.
    Surface(
        modifier = Modifier.padding(AppTheme.space.small),
        shape = RoundedCornerShape(28.dp)
    ) {
        Icon(
            painter = painterResource(statusImageType.iconId),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = statusImageType.startPadding,
                    top = statusImageType.topPadding,
                    end = statusImageType.endPadding,
                    bottom = statusImageType.bottomPadding
                )
                .size(AppTheme.space.xxSmall),
        )
    }
}

/**
 * A shared text wrapper whose style defaults to body. Only cardFront passes a different style, the
 * title style for the number.
 */
@Composable
private fun cardText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = AppTheme.typography.body,
    color: Color,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
    )
}

// Создание Brush с RadialGradient
private fun createRadialGradient(
    colors: List<Color> = listOf(
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF).copy(alpha = 0.3f),
        Color(0xFFFFFFFF).copy(alpha = 0.2f),
        Color(0xFFFFFFFF).copy(alpha = 0.0f),
    ),
    offsetX: Float,
    offsetY: Float = 40f,
    radius: Float = 1000f,
): Brush = Brush.radialGradient(
    colors = colors,
    center = Offset(offsetX, offsetY),
    radius = radius,
)

/**
 * The clipboard gets the number with spaces removed, so "1234 5678 9012 3456" becomes
 * "1234567890123456". Other separators such as dashes are kept.
 */
private fun copyToClipboard(
    context: Context,
    clipboardManager: ClipboardManager,
    cardNumber: String,
) {
    clipboardManager.setText(AnnotatedString(cardNumber.replace(" ", "")))
    // The toast text comes from a string resource and is shown after the clipboard write returns.
    ToastHelper.showTypedToast(context, context.getString(StringResources.CARD_NUMBER_COPIED))
}
