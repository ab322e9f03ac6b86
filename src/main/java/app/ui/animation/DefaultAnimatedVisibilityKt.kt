package app.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * A Default [AnimatedVisibility] that fades and expands the [content] in when [visible]
 * and fades it out otherwise
 *
 * @param: visible - [Boolean] to determine the visiblity of given [content]
 * @param: content - [Composable] content to be displayed on the visibility of given [visible]
 */
@Composable
fun DefaultAnimatedVisibility(
    visible: Boolean,
    content: @Composable () -> Unit
) = AnimatedVisibility(
    visible = visible,
    enter = fadeIn(
        animationSpec = tween(800),
        initialAlpha = 0f
    ) + expandVertically(
        animationSpec = tween(700),
        expandFrom = Alignment.Top
    ),
    exit = fadeOut(
        animationSpec = tween(700),
        targetAlpha = 0f
    )
) {
    // Fades in over 800 ms while expanding from the top over 700 ms. Exit only fades over 700 ms,
    // without shrinking, so the layout space is kept until the fade ends.
    content()
}
