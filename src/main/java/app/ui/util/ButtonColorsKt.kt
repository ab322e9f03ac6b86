/*
 * Builds ButtonColors for each button style from MqTheme colors. The colors are passed by position
 * in constructor order: content, pressed content, disabled content, icon, pressed icon, disabled
 * icon, background, pressed background, disabled background, then the optional border and disabled
 * border. Factories that pass only nine colors get null borders, so borderColor returns null for
 * them.
 */
package app.ui.util

import app.ui.theme.MqTheme

import androidx.compose.runtime.Composable

/**
 * Primary keeps the same content and icon colors when pressed, so only the background changes.
 */
@Composable
fun buttonPrimaryColors(): ButtonColors {
    return ButtonColors(
        MqTheme.colors.primaryContent,
        MqTheme.colors.primaryContent,
        MqTheme.colors.disabledContent,
        MqTheme.colors.primaryIcon,
        MqTheme.colors.primaryIcon,
        MqTheme.colors.disabledIcon,
        MqTheme.colors.primaryBackground,
        MqTheme.colors.primaryBackgroundPressed,
        MqTheme.colors.primaryBackgroundDisabled,
    )
}

/**
 * Secondary and tertiary are the only factories here that pass border colors, and both rest on
 * plainBackground.
 */
@Composable
fun buttonSecondaryColors(): ButtonColors {
    return ButtonColors(
        MqTheme.colors.secondaryContent,
        MqTheme.colors.secondaryContent,
        MqTheme.colors.disabledContent,
        MqTheme.colors.secondaryIcon,
        MqTheme.colors.secondaryIcon,
        MqTheme.colors.disabledIcon,
        MqTheme.colors.plainBackground,
        MqTheme.colors.secondaryBackgroundPressed,
        MqTheme.colors.secondaryBackgroundDisabled,
        MqTheme.colors.secondaryBorder,
        MqTheme.colors.secondaryBorderDisabled,
    )
}

/**
 * Tertiary, like the text style, switches its content to tertiaryContentPressed while pressed.
 */
@Composable
fun buttonTertiaryColors(): ButtonColors {
    return ButtonColors(
        MqTheme.colors.tertiaryContent,
        MqTheme.colors.tertiaryContentPressed,
        MqTheme.colors.disabledContent,
        MqTheme.colors.tertiaryIcon,
        MqTheme.colors.tertiaryIcon,
        MqTheme.colors.disabledIcon,
        MqTheme.colors.plainBackground,
        MqTheme.colors.tertiaryBackgroundPressed,
        MqTheme.colors.tertiaryBackgroundDisabled,
        MqTheme.colors.tertiaryBorder,
        MqTheme.colors.tertiaryBorderDisabled,
    )
}

/**
 * Reuses the tertiary content and icon colors but passes plainBackground for all three background
 * states, so pressing or disabling changes only the text and icon.
 */
@Composable
fun buttonTextColors(): ButtonColors {
    return ButtonColors(
        MqTheme.colors.tertiaryContent,
        MqTheme.colors.tertiaryContentPressed,
        MqTheme.colors.disabledContent,
        MqTheme.colors.tertiaryIcon,
        MqTheme.colors.tertiaryIcon,
        MqTheme.colors.disabledIcon,
        MqTheme.colors.plainBackground,
        MqTheme.colors.plainBackground,
        MqTheme.colors.plainBackground,
    )
}

/**
 * Uses the same content and icon colors as primary, on the mono backgrounds.
 */
@Composable
fun buttonMonoColors(): ButtonColors {
    return ButtonColors(
        MqTheme.colors.primaryContent,
        MqTheme.colors.primaryContent,
        MqTheme.colors.disabledContent,
        MqTheme.colors.primaryIcon,
        MqTheme.colors.primaryIcon,
        MqTheme.colors.disabledIcon,
        MqTheme.colors.monoBackground,
        MqTheme.colors.monoBackgroundPressed,
        MqTheme.colors.monoBackgroundDisabled,
    )
}
