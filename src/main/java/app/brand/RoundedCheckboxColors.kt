/*
 * Maps a checkbox's enabled flag and ToggleableState to a colour and hands it to Compose as
 * State<Color>. Each of the three methods picks a target with when, then animates to it through
 * animateColorAsState with a tween whose length comes from duration. For a disabled box or border
 * it instead wraps the target in rememberUpdatedState, so the colour switches without a tween.
 * Every colour is fixed at construction, matching the @Immutable mark.
 */
package app.brand

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * The colours of a rounded checkbox for each of its states, built by RoundedCheckboxDefaults.colors:
 * disabledColors gives the checkmark, enabledColors the box and checkedColors the border. Changes of
 * an enabled checkbox fade in and out; a disabled one changes at once.
 */
@Immutable
class RoundedCheckboxColors(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color,
) : CheckboxColors {

    @Composable
    override fun disabledColors(checked: ToggleableState): State<Color> {
        val target = if (checked == ToggleableState.Off) uncheckedCheckmarkColor else checkedCheckmarkColor
        return animateColorAsState(target, tween(durationMillis = duration(checked)))
    }

    @Composable
    override fun enabledColors(enabled: Boolean, checked: ToggleableState): State<Color> {
        // When enabled, Indeterminate uses the checked box colour; when disabled, each of the
        // three states has its own colour.
        val target = if (enabled) {
            when (checked) {
                ToggleableState.On, ToggleableState.Indeterminate -> checkedBoxColor
                ToggleableState.Off -> uncheckedBoxColor
            }
        } else {
            when (checked) {
                ToggleableState.On -> disabledCheckedBoxColor
                ToggleableState.Indeterminate -> disabledIndeterminateBoxColor
                ToggleableState.Off -> disabledUncheckedBoxColor
            }
        }
        return if (enabled) {
            animateColorAsState(target, tween(durationMillis = duration(checked)))
        } else {
            rememberUpdatedState(target)
        }
    }

    @Composable
    override fun checkedColors(enabled: Boolean, checked: ToggleableState): State<Color> {
        // The border groups states differently from the box: when disabled, On and Off share
        // disabledBorderColor and only Indeterminate has its own.
        val target = if (enabled) {
            when (checked) {
                ToggleableState.On, ToggleableState.Indeterminate -> checkedBorderColor
                ToggleableState.Off -> uncheckedBorderColor
            }
        } else {
            when (checked) {
                ToggleableState.Indeterminate -> disabledIndeterminateBorderColor
                ToggleableState.On, ToggleableState.Off -> disabledBorderColor
            }
        }
        return if (enabled) {
            animateColorAsState(target, tween(durationMillis = duration(checked)))
        } else {
            rememberUpdatedState(target)
        }
    }

    // Filling in is quicker than emptying out.
    private fun duration(state: ToggleableState) =
        if (state == ToggleableState.Off) BOX_OUT_DURATION else BOX_IN_DURATION

    /**
     * Durations are in milliseconds and follow the state passed in: a change to On or
     * Indeterminate tweens over 50, a change to Off over 100.
     */
    private companion object {
        const val BOX_IN_DURATION = 50
        const val BOX_OUT_DURATION = 100
    }
}
