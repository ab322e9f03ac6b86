package app.ui.theme

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The sizes, line heights, letter spacings and weights that [Typography]'s styles are built from:
 * the type scale of [FontTokens] (sizes 10..56 sp, line heights 14..64 sp), named by the style
 * that uses them.
 */
object TypographyTokens {
    val FontWeightLight: FontWeight = FontTokens.weight300
    val FontWeightRegular: FontWeight = FontTokens.weight400
    val FontWeightMedium: FontWeight = FontTokens.weight500

    val FontSizeTitleXL: TextUnit = 56.sp
    val FontSizeTitleL: TextUnit = 48.sp
    val FontSizeTitleM: TextUnit = 40.sp
    val FontSizeTitleS: TextUnit = 32.sp
    val FontSizeHeadingXL: TextUnit = 28.sp
    val FontSizeHeadingL: TextUnit = 24.sp
    val FontSizeHeadingM: TextUnit = 20.sp
    val FontSizeHeadingS: TextUnit = 16.sp
    val FontSizeHeadingXS: TextUnit = 14.sp
    val FontSizeTextS: TextUnit = 12.sp
    val FontSizeTextXS: TextUnit = 10.sp

    val LineHeightTitleXL: TextUnit = 64.sp
    val LineHeightTitleL: TextUnit = 56.sp
    val LineHeightTitleM: TextUnit = 48.sp
    val LineHeightTitleS: TextUnit = 40.sp
    val LineHeightHeadingXL: TextUnit = 36.sp
    val LineHeightHeadingL: TextUnit = 32.sp
    val LineHeightHeadingM: TextUnit = 28.sp
    val LineHeightHeadingS: TextUnit = 24.sp
    val LineHeightHeadingXS: TextUnit = 20.sp
    val LineHeightTextS: TextUnit = 16.sp
    val LineHeightTextXS: TextUnit = 14.sp

    /** Text and headings keep the face's own spacing. */
    val LetterSpacingDefault: TextUnit = 0.sp
    /** The script face is set a little tighter, as FontTokens' tight spacing (-0.5 sp). */
    val LetterSpacingScript: TextUnit = (-0.5).sp
}
