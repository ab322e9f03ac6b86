package designsystem.compose

import mqui.compose.ButtonVariant

/**
 * The colour set a sticky button is drawn in: PRIMARY is the brand colour, MONO the plain one used
 * under the new-to-bank flow theme and on transparent bars.
 */
enum class ColorTemplet(val buttonVariant: ButtonVariant) {
    PRIMARY(ButtonVariant.PRIMARY),
    MONO(ButtonVariant.MONO),
}
