/*
 * Shows a raw-resource video inside Compose by wrapping an Android VideoView, starting playback
 * only after both the start delay has elapsed and the player reports prepared. The two flags are
 * Compose state, so setting either one recomposes and re-runs the update block, which makes the
 * start check. The view reference is kept in state so the dispose effect can stop and release
 * playback when the composable leaves.
 */
package app.compose

import android.net.Uri
import android.view.View
import android.widget.VideoView
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.theme.AppTheme
import kotlinx.coroutines.delay

@Composable
fun ComposeVideoView(
    path: String,
    packageName: String,
    looping: Boolean = false,
    startDelay: Long = 0L,
    onCompletion: (() -> Unit)? = null
) {
    val videoView = remember { mutableStateOf<VideoView?>(null) }
    val isPrepared = remember { mutableStateOf(false) }
    val isStartPending = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Nothing else waits for this; with the default startDelay of 0 the flag is set at once.
        delay(startDelay)
        isStartPending.value = true
    }

    DisposableEffect(Unit) {
        onDispose {
            videoView.value?.stopPlayback()
            videoView.value?.suspend()
            videoView.value = null
        }
    }

    AndroidView(
        factory = { context ->
            VideoView(context).apply {
                // The path is resolved inside packageName's resources through the android.resource
                // scheme.
                setVideoURI(Uri.parse("android.resource://$packageName/$path"))
                setBackgroundColor(0)
                // Places the video surface above the window, with setBackgroundColor(0) making the
                // view's background transparent.
                setZOrderOnTop(true)
                visibility = View.VISIBLE

                setOnPreparedListener { mp ->
                    isPrepared.value = true
                    mp.isLooping = looping
                }

                setOnCompletionListener { mp ->
                    this.visibility = View.GONE
                    onCompletion?.invoke()
                }

                videoView.value = this
            }
        },
        update = { view ->
            // Playback starts only once the start delay has passed and the player is prepared
            if (isStartPending.value && isPrepared.value) {
                view.start()
            }
        },
        modifier = Modifier
            .fillMaxHeight()
            .aspectRatio(1f)
            .padding(AppTheme.space.padding)
    )
}
