/*
 * Shows a centred spinner above one of three polling messages, which fades out, switches and fades
 * back in on a repeating timeline. DDPollingProgress runs two animations on one infinite
 * transition: a text alpha and a message index. Both are keyed to the same durationMillis and
 * stepMillis, so the index changes only while the alpha is zero. DDPollingProgressIndicator maps
 * the index to a string resource and applies the alpha to the text. DDPollingProgressScreen
 * centres it in a full-width box with the theme background.
 */
package app.directdebit.compose

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.compose.OneUiCircularProgressIndicator
import app.resources5.ResourceIds
import app.ui.theme.AppTheme
import kotlin.math.roundToInt

@Composable
fun DDPollingProgressScreen() {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .systemBarsPadding()
      .background(AppTheme.colors.background),
    contentAlignment = Alignment.Center
  ) {
    DDPollingProgress()
  }
}

@Composable
internal fun DDPollingProgressIndicator(
  modifier: Modifier = Modifier,
  progress: Float,
  messageIndex: Int
) {
  // Indexes 1 and 2 pick the first and second messages. Any other value, including 3, falls
  // through to the third.
  val resId = when (messageIndex) {
    1 -> ResourceIds.firstPollingMessage
    2 -> ResourceIds.secondPollingMessage
    else -> ResourceIds.thirdPollingMessage
  }
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    OneUiCircularProgressIndicator()
    // The alpha is applied only to the text, so at 0 the message is hidden while the spinner stays
    // visible.
    Text(
      text = stringResource(id = resId),
      modifier = Modifier
        .padding(top = AppTheme.space.medium)
        .alpha(progress),
      color = AppTheme.colors.text,
      textAlign = TextAlign.Center,
      style = AppTheme.typography.body
    )
  }
}

@Composable
fun DDPollingProgress(
  modifier: Modifier = Modifier,
  durationMillis: Int = 24600,
  stepMillis: Int = 2000
) {
  // Both animations share this one transition, so their keyframe times line up on the same clock.
  val infiniteTransition =
    rememberInfiniteTransition(label = "DDPollingProgressScreen_infiniteTransition")

  // Initial and target are both 1, so each cycle starts and ends visible. With the defaults, the
  // last fade-in ends at 6400, and the third message stays fully shown until 24600.
  val textAlpha by infiniteTransition.animateFloat(
    initialValue = 1f,
    targetValue = 1f,
    animationSpec = infiniteRepeatable(
      animation = keyframes {
        this.durationMillis = durationMillis

        /*
        * Text will fade-out and fade-in again
        * for the 3 messages
        * */

        1f at 0 // progress 0

        1f at stepMillis using LinearEasing // keep until the first step
        // With the defaults, the first fade-out runs from 2000 to 2450, the text stays hidden
        // until 2750, and it is fully back by 3200.
        0f at stepMillis + 450 // fade-out for 450ms

        0f at stepMillis + 750 using LinearEasing // keep for 300ms

        1f at stepMillis + 1200 // fade-in for 450ms

        // message 2
        1f at stepMillis + 1200 + stepMillis using LinearEasing // keep for another step
        // With the defaults, the second fade-out runs from 5650, stays hidden until 5950, and is
        // fully back by 6400.
        0f at stepMillis + 1200 + stepMillis + 450 // fade-out for 450ms

        0f at stepMillis + 1200 + stepMillis + 750 using LinearEasing // keep for 300ms

        1f at stepMillis + 1200 + stepMillis + 1200 // fade-in for 450ms

        // message 3
      },
      repeatMode = RepeatMode.Restart
    ),
    label = "DDPollingProgressScreen_textAlpha"
  )

  // The converter rounds the interpolated float, so the value flips halfway between keyframes. For
  // example, 1 at 2450 and 2 at 2750 flip at 2600, inside the hidden window.
  val textIndex by infiniteTransition.animateValue(
    initialValue = 1,
    targetValue = 3,
    typeConverter = TwoWayConverter(
      convertToVector = { AnimationVector1D(it.toFloat()) },
      convertFromVector = { it.value.roundToInt() }
    ),
    animationSpec = infiniteRepeatable(
      animation = keyframes {
        this.durationMillis = durationMillis

        1 at 0
        1 at stepMillis + 450 // 450 for fade-out

        2 at stepMillis + 750 // 300 for no fade
        // With the defaults this is 5650, the moment the second fade-out reaches zero.
        2 at stepMillis + 750 + stepMillis + 900

        // With the defaults this is 5950, so the switch to message 3 happens around 5800 while the
        // text is still hidden.
        3 at stepMillis + 750 + stepMillis + 900 + 300
        // With the defaults this is 8850, and 3 is then held until 24600. On restart the index
        // jumps back to 1 while the alpha is 1.
        3 at stepMillis + 750 + stepMillis + 900 + 300 + stepMillis + 900
        // message 3
      },
      repeatMode = RepeatMode.Restart
    ),
    label = "DDPollingProgressScreen_textIndex"
  )

  DDPollingProgressIndicator(
    modifier = modifier,
    progress = textAlpha,
    messageIndex = textIndex
  )
}
