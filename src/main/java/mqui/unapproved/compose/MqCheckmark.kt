/*
 * Draws a round, themed checkmark whose background, border and icon come from a CheckmarkStatus
 * resolved from the given state, the focus and whether a pointer is held down. The pointer loop
 * writes the pressed flag and the focus callback writes the focused flag, and both feed back into
 * that status. The status then drives the animated background and the drawn icon. The checked
 * value belongs to the caller: a click only reports the negated value through onCheckedChange.
 */
package mqui.unapproved.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.theme.MqTheme

@Composable
fun MqCheckmark(
    modifier: Modifier = Modifier,
    checkboxState: CheckboxDefaults = CheckboxDefaults.CheckboxState(isChecked = false, isEnabled = true),
    focusRequester: FocusRequester? = null,
    contentDescription: String? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // Keyed on the passed requester, so a caller-supplied one is used as is, and a local one is
    // kept across recompositions when none is given.
    val focusRequester = remember(focusRequester) { focusRequester ?: FocusRequester() }
    // Set only by the pointer loop below; because it is a key of the status remember, every change
    // rebuilds the status holder.
    var isPressed by remember { mutableStateOf(false) }
    // Written by onFocusChanged; it is not a key, so a focus change reaches the status through the
    // direct write there.
    var isFocused by remember { mutableStateOf(false) }
    // Rebuilt with the last known focus whenever the state or press changes; onFocusChanged
    // later writes the focused status into the same holder.
    val checkmarkStatus = remember(checkboxState, isPressed) {
        mutableStateOf(CheckmarkStatus.resolve(checkboxState, isFocused, isPressed))
    }

    // Eases the background toward the status color over 300 ms; while pressed, the background uses
    // the target color directly and skips this animation.
    val bcgndo by animateColorAsState(
        targetValue = checkmarkStatus.value.backgroundColor,
        animationSpec = tween(300, easing = FastOutSlowInEasing)
    )

    // Check progress from 0 to 1 that drives the icon reveal; at 0.5 the icon is clipped to the
    // left half of the canvas.
    val appbackg by animateFloatAsState(
        targetValue = if (checkboxState.checked) 1f else 0f,
        animationSpec = tween(300, easing = FastOutSlowInEasing)
    )

    val focusModifiers = modifier
        .semantics {
            // An explicit description wins; otherwise it is built from checked and enabled, so a
            // checked but disabled box reads "checked and disabled", and any other
            // CheckboxDefaults type gets an empty string.
            this.contentDescription = contentDescription
                ?: if (checkboxState is CheckboxDefaults.CheckboxState) {
                    checkboxState.let {
                        if (it.checked && it.enabled) {
                            "checked"
                        } else if (it.checked && !it.enabled) {
                            "checked and disabled"
                        } else if (!it.checked && it.enabled) {
                            "unchecked"
                        } else if (!it.checked && !it.enabled) {
                            "unchecked and disabled"
                        } else {
                            ""
                        }
                    }
                } else {
                    ""
                }
        }
        .size(MqTheme.space.checkmarkSize)
        .clip(CircleShape)
        .background(if (isPressed) checkmarkStatus.value.backgroundColor else bcgndo)
        .pointerInput(Unit) {
            // Track whether the checkmark is currently held down
            awaitEachGesture {
                // Each pointer event updates isPressed; once no pointer is down the loop ends and
                // awaitEachGesture waits for the next gesture.
                while (true) {
                    val event = awaitPointerEvent()
                    // Any pressed pointer counts, so with two fingers down the mark stays pressed
                    // until both lift.
                    isPressed = event.changes.any { it.pressed }
                    if (!isPressed) {
                        isPressed = false
                        break
                    }
                }
            }
        }
        .then(
            if (checkmarkStatus.value.hasBorder) {
                Modifier.border(
                    checkmarkStatus.value.borderWidth,
                    checkmarkStatus.value.borderColor,
                    CircleShape
                )
            } else {
                Modifier
            }
        )
        .then(
            if (checkmarkStatus.value.hasBackgroundColor) {
                Modifier.background(if (isPressed) checkmarkStatus.value.backgroundColor else bcgndo)
            } else {
                Modifier
            }
        )
        .then(
            if (checkboxState is CheckboxDefaults.CheckboxState && checkboxState.enabled) {
                Modifier
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                        // Takes the new focus straight from focusState and the current press, so
                        // the icon and colors update without waiting for a recomposition key
                        // change.
                        checkmarkStatus.value =
                            CheckmarkStatus.resolve(checkboxState, focusState.isFocused, isPressed)
                    }
                    .focusRequester(focusRequester)
                    .focusable()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        if (onCheckedChange != null) {
                            // The checkmark does not flip itself; it changes only when the caller
                            // passes a new checkboxState.
                            onCheckedChange(!checkboxState.checked)
                        }
                    }
            } else {
                Modifier
            }
        )

    Box(modifier = focusModifiers) {
        if (checkmarkStatus.value.hasIcon) {
            val painter = painterResource(checkmarkStatus.value.icon)
            val iconColor = checkmarkStatus.value.iconColor
            Canvas(modifier = Modifier.size(MqTheme.space.checkmarkSize)) {
                // Reveal the icon from left to right as the check animation progresses
                clipRect(0f, 0f, size.width * appbackg, size.height) {
                    with(painter) {
                        // The painter is scaled to the full canvas and tinted with the status icon
                        // color before the clip is applied.
                        draw(size, colorFilter = ColorFilter.tint(iconColor))
                    }
                }
            }
        }
    }
}
