/*
 * Shows an intro video on a solid background, fades two headline lines in beneath it, and calls
 * onDone when playback ends. Two launched effects start on first composition: one reveals the text
 * after 1700 ms, the other calls onDone after 4000 ms if nothing has finished yet. The timeout and
 * the video's completion callback share the isVideoFinished flag, and each path calls onDone only
 * while that flag is still false. Once the flag is true, the text lines leave the composition and
 * only the video box remains.
 */
package app.chat.composables

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.ComposeVideoView
import app.res.ids.LayoutIds
import theme.AppTheme
import logging.Logger2
import kotlinx.coroutines.delay

@Composable
fun QIntroScreen(
    packageName: String,
    onDone: () -> Unit
) {
    // Drives the targets of both alpha animations and goes from false to true only once.
    val showLineOne = remember { mutableStateOf(false) }
    // Shared by the timeout and the completion callback; it stops a second onDone call and hides
    // the text.
    val isVideoFinished = remember { mutableStateOf(false) }


    // Start text animations after a constant delay
    LaunchedEffect(Unit) {
        delay(1700) // Constant time to show video alone
        // Both fades start at 1700 ms. The first ends at 2200 ms (1700 + 500), and the second ends
        // at 2700 ms (1700 + 250 delay + 750 duration).
        showLineOne.value = true
    }

    // Safety timeout in case video callback doesn't get invoked
    LaunchedEffect(Unit) {
        // The delay counts from first composition, not from the start of playback.
        delay(4000)
        if (!isVideoFinished.value) {
            Logger2.d("QIntroScreen: Video playback didn't finish after 4 seconds")
            onDone()
            // This is set after onDone, so a completion callback that runs later sees true and
            // skips its own call.
            isVideoFinished.value = true
        }
    }

    // First line animation - fades in quickly
    val firstLineAlpha by animateFloatAsState(
        targetValue = if (showLineOne.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing
        ),
        label = "firstLineAlpha"
    )

    // Second line animation - follows with a slight delay
    val secondLineAlpha by animateFloatAsState(
        targetValue = if (showLineOne.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 750,
            delayMillis = 250,
            easing = FastOutSlowInEasing
        ),
        label = "secondLineAlpha"
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(videoPlayerBg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Gives the video a fixed 196 dp square, centered in the column above the text.
        Box(
            modifier = Modifier.size(196.dp),
            contentAlignment = Alignment.Center
        ) {
            ComposeVideoView(
                path = "raw/q_intro",
                packageName = packageName,
                startDelay = 300,
                onCompletion = {
                    if (!isVideoFinished.value) {
                        onDone()
                        // This mirrors the timeout path, so whichever path runs second finds the
                        // flag set and does nothing.
                        isVideoFinished.value = true
                    }
                }
            )
        }

        // Only show text while the video has not finished
        if (!isVideoFinished.value) {
            // Alpha goes through graphicsLayer, so the fade changes only drawing, and the line
            // keeps its layout space even at alpha 0.
            Text(
                text = stringResource(LayoutIds.INTRO_FIRST_LINE),
                modifier = Modifier.graphicsLayer { alpha = firstLineAlpha },
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline
            )

            Text(
                text = stringResource(LayoutIds.INTRO_SECOND_LINE),
                modifier = Modifier.graphicsLayer { alpha = secondLineAlpha },
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline
            )
        }
    }
}
