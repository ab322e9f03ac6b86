package settings.compose

import app.resources.SettingsColors
import app.ui.typography.J_2
import app.ui.typography.f1_2
import l1.D_2
import l1.m_2
import l1.s_2
import androidx.compose.ui.text.font.d
import androidx.compose.ui.text.font.f
import v1.h_2
import v1.w_2
import androidx.compose.ui.unit.Dp

object SettingsTypography {

public val iconSize: Dp = Dp(h_2.k(24))

/**
 * Sizes step down 48, 26, 22, 16, 16, 14, 12 through this file. Only size and font family vary;
 * the other font arguments and the platform style match everywhere.
 */
public val headlineLarge: f1_2 = f1_2(
    fontSize = w_2.h(48),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)

public val headlineMedium: f1_2 = f1_2(
    fontSize = w_2.h(26),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)

public val headlineSmall: f1_2 = f1_2(
    fontSize = w_2.h(22),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)

public val titleMedium: f1_2 = f1_2(
    fontSize = w_2.h(16),
    fontFamily = m_2.a(s_2.b(SettingsColors.headingFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)

/**
 * Same size as titleMedium; only the font family differs.
 */
public val titleAccent: f1_2 = f1_2(
    fontSize = w_2.h(16),
    fontFamily = m_2.a(s_2.b(SettingsColors.bodyFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)

public val bodySmall: f1_2 = f1_2(
    fontSize = w_2.h(14),
    fontFamily = m_2.a(s_2.b(SettingsColors.bodyFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)

public val captionSmall: f1_2 = f1_2(
    fontSize = w_2.h(12),
    fontFamily = m_2.a(s_2.b(SettingsColors.bodyFont, D_2.f.d(), 0, 0, 12, null)),
    platformStyle = J_2(true)
)
}
