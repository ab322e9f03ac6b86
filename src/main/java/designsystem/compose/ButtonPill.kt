/*
 * Wraps MqButtonPill, turning this package's WidthMode and AvatarSize2 into the library's
 * ButtonWidth and ButtonSize, and passes the text, emphasis, enabled flag and click handler
 * straight through. A non-zero labelRes is read as a string and replaces the button's spoken
 * content description.
 */
package designsystem.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import mqui.compose.AvatarSize2
import mqui.compose.ButtonEmphasis
import mqui.compose.ButtonSize
import mqui.compose.ButtonWidth
import mqui.compose.MqButtonPill
import mqui.compose.WidthMode

/**
 * The design system's pill button: [MqButtonPill] taking the width mode and size under the design
 * system's names. [labelRes], when given, is what accessibility services read for the button.
 */
@Composable
fun ButtonPill(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FLUID,
    size: AvatarSize2 = AvatarSize2.L,
    text: String,
    emphasis: ButtonEmphasis = ButtonEmphasis.PRIMARY,
    enabled: Boolean = true,
    @StringRes labelRes: Int = 0,
    onClick: () -> Unit,
) {
    // 0 is the default meaning no label, so a string is looked up only for a real resource id and
    // the modifier below stays untouched otherwise.
    val label = if (labelRes != 0) stringResource(labelRes) else null
    MqButtonPill(
        modifier = if (label != null) modifier.semantics { contentDescription = label } else modifier,
        buttonWidth = when (widthMode) {
            // This when has no else branch, so a new WidthMode value won't compile until it is
            // mapped here.
            WidthMode.FULL -> ButtonWidth.FULL
            WidthMode.FLUID -> ButtonWidth.FLUID
        },
        buttonSize = when (size) {
            // Same for sizes: only L and S exist, so AvatarSize2.L gives ButtonSize.L and
            // AvatarSize2.S gives ButtonSize.S.
            AvatarSize2.L -> ButtonSize.L
            AvatarSize2.S -> ButtonSize.S
        },
        text = text,
        emphasis = emphasis,
        enabled = enabled,
        onClick = onClick,
    )
}
