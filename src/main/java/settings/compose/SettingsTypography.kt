/*
 * Defines the fixed icon size and text styles for the settings screens. Every style is built the
 * same way: a font size, a font family made from either the heading or the body font in
 * SettingsColors at normal weight, and PlatformTextStyle(true). The headline styles and
 * titleMedium use the heading font. titleAccent, bodySmall and captionSmall use the body font.
 */
package settings.compose

import app.resources.SettingsColors
import app.ui.typography.f1_2
import l1.m_2
import l1.s_2
import androidx.compose.ui.text.font.f
import v1.h_2
import v1.w_2
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object SettingsTypography {

public val iconSize: Dp = Dp(h_2.k(24))

/**
 * Headline sizes step down from 48 to 26 to 22; all three use the heading font.
 */
public val headlineLarge: TextStyle = f1_2(
    fontSize = w_2.h(48),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)

public val headlineMedium: TextStyle = f1_2(
    fontSize = w_2.h(26),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)

public val headlineSmall: TextStyle = f1_2(
    fontSize = w_2.h(22),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)

public val titleMedium: TextStyle = f1_2(
    fontSize = w_2.h(16),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)

/**
 * Same size, 16, as titleMedium but with the body font instead of the heading font.
 */
public val titleAccent: TextStyle = f1_2(
    fontSize = w_2.h(16),
    fontFamily = m_2.a(s_2.b(SettingsColors.bodyFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)

public val bodySmall: TextStyle = f1_2(
    fontSize = w_2.h(14),
    fontFamily = m_2.a(s_2.b(SettingsColors.bodyFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)

/**
 * Smallest style, at 12, with the body font.
 */
public val captionSmall: TextStyle = f1_2(
    fontSize = w_2.h(12),
    fontFamily = m_2.a(s_2.b(SettingsColors.bodyFont, FontWeight.f.Normal, 0, 0, 12, null)),
    platformStyle = PlatformTextStyle(true)
)
}
