/*
 * Renders a full-width, shadowed surface holding up to three stacked buttons: primary on top, then
 * secondary, then tertiary. Each slot has its own group of parameters and is drawn only when its
 * show flag is true and its text is non-empty, so a caller can hide a slot either way. For every
 * button, the analytics modifier is added only when an attribute is supplied, and the test tag
 * falls back to the matching StickyButtonVariant default. A missing click handler becomes a no-op.
 * Focus is turned off on both wrapping layouts, so only the buttons themselves can be focused.
 */
package mqui.compose

import E.P0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.testTag
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier
import res.FeatureStringIds
import app.ui.theme.MqTheme
import app.ui.util.shadow

/**
 * Content descriptions default to the matching text, so a caller who passes only text gets the
 * same accessibility label, and passing a different description overrides it. Compact, icon-only
 * and icon ids are accepted for the primary and secondary slots only.
 */
@Composable
public fun MqStickyButton(
    modifier: Modifier = Modifier,
    padded: Boolean = true,
    primaryText: String? = null,
    primaryContentDescription: String? = primaryText,
    primaryColorScheme: ColorScheme = ColorScheme.PRIMARY,
    showPrimary: Boolean = true,
    primaryEnabled: Boolean = true,
    primaryLoading: Boolean = false,
    primaryOnClick: (() -> Unit)? = null,
    primaryTestTag: String? = null,
    primaryAnalytics: BcCustomAttribute? = null,
    secondaryText: String? = null,
    secondaryContentDescription: String? = secondaryText,
    showSecondary: Boolean = true,
    secondaryEnabled: Boolean = true,
    secondaryLoading: Boolean = false,
    secondaryOnClick: (() -> Unit)? = null,
    secondaryTestTag: String? = null,
    secondaryAnalytics: BcCustomAttribute? = null,
    tertiaryText: String? = null,
    tertiaryContentDescription: String? = tertiaryText,
    showTertiary: Boolean = true,
    tertiaryEnabled: Boolean = true,
    tertiaryLoading: Boolean = false,
    tertiaryOnClick: (() -> Unit)? = null,
    tertiaryTestTag: String? = null,
    tertiaryAnalytics: BcCustomAttribute? = null,
    primaryCompact: Boolean = false,
    secondaryCompact: Boolean = false,
    primaryIconOnly: Boolean = false,
    secondaryIconOnly: Boolean = false,
    primaryIconId: Int = FeatureStringIds.defaultIcon,
    primaryEndIconId: Int = FeatureStringIds.defaultIcon,
    secondaryIconId: Int = FeatureStringIds.defaultIcon,
    secondaryEndIconId: Int = FeatureStringIds.defaultIcon,
) {
    // The container itself never takes focus; only the buttons inside do.
    Box(
        modifier = modifier
            .focusProperties { canFocus = false }
            .shadow(MqTheme.shadow.shadowL1)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MqTheme.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        // Container padding always applies. When padded is true, the result of P0_2.b is chained
        // after it; when padded is false, the bare Modifier adds nothing. spacedBy puts gaps only
        // between buttons that are actually emitted, so a single visible button gets no extra
        // spacing.
        Column(
            modifier = Modifier
                .focusProperties { canFocus = false }
                .padding(MqTheme.space.containerPadding)
                .then(if (padded) P0_2.b(Modifier) else Modifier),
            verticalArrangement = Arrangement.spacedBy(MqTheme.space.buttonSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isNullOrEmpty treats null and "" alike. For example, with showPrimary true but
            // primaryText "", nothing is drawn and primaryOnClick can never fire.
            if (showPrimary && !primaryText.isNullOrEmpty()) {
                // The modifier chain starts from meltaTecModifier only when primaryAnalytics is
                // non-null. An empty primaryTestTag counts as missing, so "" falls back to
                // StickyButtonVariant.PRIMARY.testTag. Only ColorScheme.MONO selects the MONO
                // variant; every other scheme maps to PRIMARY.
                MqButton(
                    modifier = (if (primaryAnalytics != null) Modifier.meltaTecModifier(primaryAnalytics) else Modifier)
                        .focusable(true)
                        .testTag(if (!primaryTestTag.isNullOrEmpty()) primaryTestTag else StickyButtonVariant.PRIMARY.testTag),
                    text = primaryText,
                    contentDescription = primaryContentDescription,
                    variant = if (primaryColorScheme === ColorScheme.MONO) ButtonVariant.MONO else ButtonVariant.PRIMARY,
                    enabled = primaryEnabled,
                    loading = primaryLoading,
                    compact = primaryCompact,
                    iconId = primaryIconId,
                    iconOnly = primaryIconOnly,
                    endIconId = primaryEndIconId,
                    onClick = primaryOnClick ?: {}
                )
            }
            // This follows the same visibility rule as the primary slot. The secondary button
            // always uses the SECONDARY variant, whatever primaryColorScheme is.
            if (showSecondary && !secondaryText.isNullOrEmpty()) {
                MqButton(
                    modifier = (if (secondaryAnalytics != null) Modifier.meltaTecModifier(secondaryAnalytics) else Modifier)
                        .focusable(true)
                        .testTag(if (!secondaryTestTag.isNullOrEmpty()) secondaryTestTag else StickyButtonVariant.SECONDARY.testTag),
                    text = secondaryText,
                    contentDescription = secondaryContentDescription,
                    variant = ButtonVariant.SECONDARY,
                    enabled = secondaryEnabled,
                    loading = secondaryLoading,
                    compact = secondaryCompact,
                    iconId = secondaryIconId,
                    iconOnly = secondaryIconOnly,
                    endIconId = secondaryEndIconId,
                    onClick = secondaryOnClick ?: {}
                )
            }
            if (showTertiary && !tertiaryText.isNullOrEmpty()) {
                // The tertiary button passes no compact, icon-only or icon arguments, so those
                // come from MqButton's own defaults. Its fallback test tag is
                // StickyButtonVariant.TEXT.testTag.
                MqButton(
                    modifier = (if (tertiaryAnalytics != null) Modifier.meltaTecModifier(tertiaryAnalytics) else Modifier)
                        .focusable(true)
                        .testTag(if (!tertiaryTestTag.isNullOrEmpty()) tertiaryTestTag else StickyButtonVariant.TEXT.testTag),
                    text = tertiaryText,
                    contentDescription = tertiaryContentDescription,
                    variant = ButtonVariant.TEXT,
                    enabled = tertiaryEnabled,
                    loading = tertiaryLoading,
                    onClick = tertiaryOnClick ?: {}
                )
            }
        }
    }
}
