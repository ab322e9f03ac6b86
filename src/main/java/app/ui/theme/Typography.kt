package app.ui.theme

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.resources.fonts.FontResources

/**
 * Text styles of the app. Every style defaults to one built from the fonts in [FontResources]
 * and the sizes, line heights, letter spacings and weights in [TypographyTokens].
 */
public class Typography @OptIn(ExperimentalTextApi::class) constructor(
    public val TitleXL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleXL,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTitleXL,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TitleL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleL,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTitleL,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TitleM: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleM,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTitleM,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TitleS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleS,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTitleS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingXL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXL,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXL,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingL,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingL,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingM: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingM,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingM,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingS,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingSStrong: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingXS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXS,
            fontWeight = TypographyTokens.FontWeightLight,
            fontFamily = FontFamily(Font(FontResources.light)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val HeadingXSStrong: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val ScriptXL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleXL,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.script)),
            letterSpacing = TypographyTokens.LetterSpacingScript,
            lineHeight = TypographyTokens.LineHeightTitleXL,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val ScriptL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleL,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.script)),
            letterSpacing = TypographyTokens.LetterSpacingScript,
            lineHeight = TypographyTokens.LineHeightTitleL,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val ScriptM: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleM,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.script)),
            letterSpacing = TypographyTokens.LetterSpacingScript,
            lineHeight = TypographyTokens.LineHeightTitleM,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val ScriptS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTitleS,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.script)),
            letterSpacing = TypographyTokens.LetterSpacingScript,
            lineHeight = TypographyTokens.LineHeightTitleS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextXL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingM,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.regular)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingM,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingS,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.regular)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextLStrong: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextM: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXS,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.regular)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextMStrong: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTextS,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.regular)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTextS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextSStrong: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTextS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTextS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextXS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTextXS,
            fontWeight = TypographyTokens.FontWeightRegular,
            fontFamily = FontFamily(Font(FontResources.regular)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTextXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val TextXSStrong: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTextXS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTextXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LinkXL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingM,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingM,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LinkL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LinkM: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LinkS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTextS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTextS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LabelXL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingM,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingM,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LabelL: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LabelM: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeHeadingXS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightHeadingXS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    public val LabelS: TextStyle =
        TextStyle(
            fontSize = TypographyTokens.FontSizeTextS,
            fontWeight = TypographyTokens.FontWeightMedium,
            fontFamily = FontFamily(Font(FontResources.medium)),
            letterSpacing = TypographyTokens.LetterSpacingDefault,
            lineHeight = TypographyTokens.LineHeightTextS,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
)
