/*
 * Lays out a bar of up to three stacked buttons pinned to a screen's bottom. The first
 * stickyButton takes every option. Each other overload maps its own few parameters onto it by name
 * and leaves the rest at their defaults, so every bar ends up in the same Column. The primary
 * button is drawn by the MqButton composable. The secondary and text buttons share the private
 * outlinedStickyButton, which differs between them only by its border flag and by the text button
 * never getting icons.
 */
package mqui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.MqTheme
import mqui.customview.MqButton
import res.FeatureStringIds

/**
 * The bar of buttons pinned to the bottom of a screen: a primary, a secondary and a text button,
 * stacked in that order. A button shows only when it is visible and its label is not empty. Each
 * label description defaults to nothing, so the label itself is read out. With
 * isNavigationBarsPaddingRequired the bar keeps clear of the navigation bar.
 */
@Composable
fun stickyButton(
    modifier: Modifier = Modifier,
    isNavigationBarsPaddingRequired: Boolean = true,
    primaryLabel: String? = null,
    primaryLabelDescription: String? = null,
    primaryButtonHierarchy: PrimaryButtonHierarchy? = PrimaryButtonHierarchy.PRIMARY,
    isPrimaryVisible: Boolean = true,
    isPrimaryEnabled: Boolean = true,
    isPrimaryShowSpinner: Boolean = false,
    primaryButtonOnClick: () -> Unit = {},
    primaryTestTag: String = StickyButtonVariant.PRIMARY.testTag,
    secondaryLabel: String? = null,
    secondaryLabelDescription: String? = null,
    isSecondaryVisible: Boolean = true,
    isSecondaryEnabled: Boolean = true,
    isSecondaryShowSpinner: Boolean = false,
    secondaryButtonOnClick: () -> Unit = {},
    secondaryTestTag: String = StickyButtonVariant.SECONDARY.testTag,
    textButtonLabel: String? = null,
    textButtonLabelDescription: String? = null,
    isTextButtonVisible: Boolean = true,
    isTextButtonEnabled: Boolean = true,
    isTextButtonShowSpinner: Boolean = false,
    textButtonOnClick: () -> Unit = {},
    textButtonTestTag: String = StickyButtonVariant.TEXT.testTag,
    showPrimaryButtonLeadingIcon: Boolean = false,
    showSecondaryButtonLeadingIcon: Boolean = false,
    showPrimaryButtonTrailingIcon: Boolean = false,
    showSecondaryButtonTrailingIcon: Boolean = false,
    @DrawableRes primaryLeadingIconId: Int = FeatureStringIds.defaultIcon,
    @DrawableRes primaryTrailingIconId: Int = FeatureStringIds.defaultIcon,
    @DrawableRes secondaryLeadingIconId: Int = FeatureStringIds.defaultIcon,
    @DrawableRes secondaryTrailingIconId: Int = FeatureStringIds.defaultIcon,
    primaryButtonWidth: ButtonWidth = ButtonWidth.FULL,
) {
    // Modifier order matters here: the surface background comes before the navigation bar inset
    // and the 16dp padding, so the colour also fills the inset and the padded area. spacedBy puts
    // 8dp only between buttons that are placed, so a hidden button leaves no gap. With all three
    // labels empty, the Column has no children and shows only its padding and background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MqTheme.colors.surface)
            .then(if (isNavigationBarsPaddingRequired) Modifier.navigationBarsPadding() else Modifier)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A label of null or "" hides the button even when isPrimaryVisible is true, while a label
        // made only of spaces still shows.
        if (isPrimaryVisible && !primaryLabel.isNullOrEmpty()) {
            // Only MONO selects the monochrome look; a missing hierarchy falls back to PRIMARY.
            MqButton(
                modifier = Modifier.testTag(primaryTestTag),
                width = primaryButtonWidth,
                label = primaryLabel,
                labelDescription = primaryLabelDescription,
                buttonHierarchy = if (primaryButtonHierarchy == PrimaryButtonHierarchy.MONO) ButtonHierarchy.MONO else ButtonHierarchy.PRIMARY,
                enabled = isPrimaryEnabled,
                showSpinner = isPrimaryShowSpinner,
                showLeadingIcon = showPrimaryButtonLeadingIcon,
                leadingIconId = primaryLeadingIconId,
                showTrailingIcon = showPrimaryButtonTrailingIcon,
                trailingIconId = primaryTrailingIconId,
                onClick = primaryButtonOnClick,
            )
        }
        // The contract of isNullOrEmpty smart-casts secondaryLabel to a non-null String after this
        // check, which outlinedStickyButton's label parameter requires.
        if (isSecondaryVisible && !secondaryLabel.isNullOrEmpty()) {
            // bordered = true draws the 1dp outline that tells the secondary button apart from the
            // borderless text button below it.
            outlinedStickyButton(
                modifier = Modifier.testTag(secondaryTestTag),
                label = secondaryLabel,
                labelDescription = secondaryLabelDescription,
                enabled = isSecondaryEnabled,
                showSpinner = isSecondaryShowSpinner,
                showLeadingIcon = showSecondaryButtonLeadingIcon,
                leadingIconId = secondaryLeadingIconId,
                showTrailingIcon = showSecondaryButtonTrailingIcon,
                trailingIconId = secondaryTrailingIconId,
                bordered = true,
                onClick = secondaryButtonOnClick,
            )
        }
        if (isTextButtonVisible && !textButtonLabel.isNullOrEmpty()) {
            // The text button never shows icons. outlinedStickyButton's icon parameters have no
            // defaults, so the defaultIcon ids are passed, and they are never painted because both
            // show flags are false.
            outlinedStickyButton(
                modifier = Modifier.testTag(textButtonTestTag),
                label = textButtonLabel,
                labelDescription = textButtonLabelDescription,
                enabled = isTextButtonEnabled,
                showSpinner = isTextButtonShowSpinner,
                showLeadingIcon = false,
                leadingIconId = FeatureStringIds.defaultIcon,
                showTrailingIcon = false,
                trailingIconId = FeatureStringIds.defaultIcon,
                bordered = false,
                onClick = textButtonOnClick,
            )
        }
    }
}

/** A bar with one primary button labelled [text]; with isFullWidth false the button wraps its label. */
@Composable
@JvmName("stickyButtonText")
fun stickyButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isFullWidth: Boolean = true,
) {
    // isFullWidth true maps to ButtonWidth.FULL, which MqButton turns into fillMaxWidth. False
    // maps to FLUID, which adds no width modifier, so the button wraps its label plus 16dp side
    // padding. No secondary or text label is given, so only the primary button can show.
    stickyButton(
        modifier = modifier,
        primaryLabel = text,
        isPrimaryEnabled = enabled,
        primaryButtonOnClick = onClick,
        primaryButtonWidth = if (isFullWidth) ButtonWidth.FULL else ButtonWidth.FLUID,
    )
}

/** A bar with one primary button labelled [text] that calls [onPrimaryClick]. */
@Composable
@JvmName("stickyButtonPrimaryClick")
fun stickyButton(
    text: String,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The enabled state, PRIMARY hierarchy, full width and navigation bar padding all keep the
    // full overload's defaults.
    stickyButton(modifier = modifier, primaryLabel = text, primaryButtonOnClick = onPrimaryClick)
}

/** A bar with one primary button titled [title], enabled while [isEnabled] holds. */
@Composable
@JvmName("stickyButtonTitle")
fun stickyButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    // Works like the text-and-onClick overload without the width choice: title becomes the primary
    // label and isEnabled its enabled flag.
    stickyButton(modifier = modifier, primaryLabel = title, isPrimaryEnabled = isEnabled, primaryButtonOnClick = onClick)
}

/** A bar with one primary button labelled [label]. */
@Composable
@JvmName("stickyButtonLabel")
fun stickyButton(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
) {
    // modifier comes first in this signature, so callers name label and onClick, which are
    // forwarded as the primary label and click.
    stickyButton(modifier = modifier, primaryLabel = label, primaryButtonOnClick = onClick)
}

/** A bar with one primary button labelled [label], in the brand or the monochrome [style]. */
@Composable
@JvmName("stickyButtonLabelStyle")
fun stickyButton(
    modifier: Modifier = Modifier,
    label: String,
    style: PrimaryButtonHierarchy,
    onClick: () -> Unit,
) {
    // style is forwarded as primaryButtonHierarchy, which the full overload turns into MqButton's
    // ButtonHierarchy.
    stickyButton(
        modifier = modifier,
        primaryLabel = label,
        primaryButtonHierarchy = style,
        primaryButtonOnClick = onClick,
    )
}

/**
 * A bar with a confirm (primary) button and, while [showSecondaryButton] holds, a secondary
 * button under it. Each button carries its own test tag.
 */
@Composable
@JvmName("stickyButtonConfirm")
fun stickyButton(
    confirmButtonText: String,
    confirmButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    confirmButtonEnabled: Boolean = true,
    confirmButtonTestTag: String = StickyButtonVariant.PRIMARY.testTag,
    secondaryButtonText: String? = null,
    showSecondaryButton: Boolean = false,
    secondaryButtonClick: () -> Unit = {},
    secondaryButtonEnabled: Boolean = true,
    secondaryButtonTestTag: String = StickyButtonVariant.SECONDARY.testTag,
) {
    // The secondary button needs both showSecondaryButton and a non-empty secondaryButtonText, so
    // showSecondaryButton = true with a null text still draws only the confirm button. No text
    // button label is passed, so this bar never shows a text button.
    stickyButton(
        modifier = modifier,
        primaryLabel = confirmButtonText,
        isPrimaryEnabled = confirmButtonEnabled,
        primaryButtonOnClick = confirmButtonClick,
        primaryTestTag = confirmButtonTestTag,
        secondaryLabel = secondaryButtonText,
        isSecondaryVisible = showSecondaryButton,
        isSecondaryEnabled = secondaryButtonEnabled,
        secondaryButtonOnClick = secondaryButtonClick,
        secondaryTestTag = secondaryButtonTestTag,
    )
}

/**
 * The secondary (bordered) and text (borderless) buttons: the label in the primary colour on the
 * surface. While the spinner shows, the label gives way to a busy marker and clicks are ignored; a
 * disabled button is dimmed and takes no clicks.
 */
@Composable
private fun outlinedStickyButton(
    modifier: Modifier,
    label: String,
    labelDescription: String?,
    enabled: Boolean,
    showSpinner: Boolean,
    showLeadingIcon: Boolean,
    @DrawableRes leadingIconId: Int,
    showTrailingIcon: Boolean,
    @DrawableRes trailingIconId: Int,
    bordered: Boolean,
    onClick: () -> Unit,
) {
    // This is the same 48dp as MqButton's ButtonSize.L, so these buttons match the height of a
    // default primary button above them.
    val height = 48.dp
    // A corner radius of half the height, 24dp, makes both ends fully round, giving a pill shape.
    val shape = RoundedCornerShape(height / 2)
    // One colour serves the label, the busy marker and the border, so the outline always matches
    // the text.
    val contentColor: Color = MqTheme.colors.primary
    val style = TextStyle(color = contentColor, fontSize = 16.sp)
    // alpha comes before the border, so a disabled button dims its outline along with its label to
    // 40%. Clicks are off while the spinner shows as well as while disabled. padding sits after
    // clickable, so the whole 48dp row, side padding included, takes the tap. There is no
    // background, so the bar's surface colour shows through.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .alpha(if (enabled) 1f else 0.4f)
            .then(if (bordered) Modifier.border(1.dp, contentColor, shape) else Modifier)
            .clickable(enabled = enabled && !showSpinner, onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // return@Row leaves the row's content lambda early, so while busy neither icon nor label
        // is drawn, and the row keeps its size, border and dimming.
        if (showSpinner) {
            BasicText(text = "…", style = style)
            return@Row
        }
        // size(20.dp) followed by padding(end = 4.dp) keeps the slot 20dp wide and draws the icon
        // in the remaining 16dp by 20dp. A null content description keeps the icon out of
        // accessibility.
        if (showLeadingIcon) {
            Image(
                painter = painterResource(leadingIconId),
                contentDescription = null,
                modifier = Modifier.size(20.dp).padding(end = 4.dp),
            )
        }
        // A non-empty labelDescription is set as the label's content description for accessibility
        // services. Null or empty adds no semantics, leaving only the label text.
        BasicText(
            text = label,
            modifier = if (labelDescription.isNullOrEmpty()) Modifier else Modifier.semantics { contentDescription = labelDescription },
            style = style,
        )
        // Mirrors the leading icon, with the 4dp gap on its start side so the gap falls between
        // label and icon.
        if (showTrailingIcon) {
            Image(
                painter = painterResource(trailingIconId),
                contentDescription = null,
                modifier = Modifier.size(20.dp).padding(start = 4.dp),
            )
        }
    }
}
