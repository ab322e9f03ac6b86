/*
 * Displays one image, from a decoded bitmap or a resource id, fitted inside a clipped box, with
 * optional pinch zoom, pan and double-tap zoom. The measured box size and the image's
 * height-to-width ratio feed a derived fitted size, which the gesture handler uses to clamp pan
 * offsets. Scale and offsets are applied through a graphics layer, so zooming changes drawing
 * only, not layout.
 */
package app.compose

import app.util3.ImageSource
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource

object PhotoViewer {
    @Composable
    fun Render(
        modifier: Modifier = Modifier,
        resId: Int? = null,
        imageSource: ImageSource? = null,
        contentDescription: String,
        zoomable: Boolean = true,
        minScale: Float = 1f,
        maxScale: Float = 3f,
    ) {
        // Scale, offsets and container size are not keyed to the image, so passing a different
        // image keeps the current zoom and pan.
        var scale by remember { mutableFloatStateOf(1f) }
        var offsetX by remember { mutableFloatStateOf(0f) }
        var offsetY by remember { mutableFloatStateOf(0f) }
        var containerWidth by remember { mutableFloatStateOf(0f) }
        var containerHeight by remember { mutableFloatStateOf(0f) }

        // When both sources are given, imageSource wins; with neither, imagePainter is null and
        // the final when draws nothing.
        val imagePainter = when {
            imageSource != null -> imageSource.bitmap.asImageBitmap()
            resId != null -> painterResource(resId)
            else -> null
        }

        // Aspect is height over width, e.g. a 4000x3000 landscape bitmap gives 0.75; with no image
        // it falls back to 1.
        val imageAspect = when (imagePainter) {
            is ImageBitmap -> imagePainter.height.toFloat() / imagePainter.width
            is Painter -> imagePainter.intrinsicSize.height / imagePainter.intrinsicSize.width
            else -> 1f
        }

        // Returns the size the image takes under ContentScale.Fit: relatively taller than the
        // container, it fills the height; otherwise the width. E.g. aspect 0.75 in a 1080x1920
        // box: 0.75 < 1.78, so 1080 wide and 810 high.
        fun fitScale(imageAspect: Float, containerHeight: Float, containerWidth: Float): Pair<Float, Float> {
            return if (imageAspect > containerHeight / containerWidth) {
                // 세로 사진
                val height = containerHeight
                val width = containerHeight / imageAspect
                width to height
            } else {
                // 가로 사진
                val width = containerWidth
                val height = containerWidth * imageAspect
                width to height
            }
        }

        // The derived state is created once, so it reads the aspect through this updated state; it
        // also recomputes when the container size state changes.
        val currentAspect by rememberUpdatedState(imageAspect)
        val imageFit by remember {
            derivedStateOf {
                fitScale(currentAspect, containerHeight, containerWidth)
            }
        }

        Box(
            modifier = modifier
                .fillMaxSize()
                .clipToBounds(),
        ) {
            val baseModifier = Modifier
                .fillMaxSize()
                .onSizeChanged {
                    containerWidth = it.width.toFloat()
                    containerHeight = it.height.toFloat()
                }

            val finalModifier = if (zoomable) {
                baseModifier
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offsetX,
                        translationY = offsetY
                    )
                    .pointerInput(Unit) {
                        // Each event multiplies scale by the pinch factor, clamped to
                        // minScale..maxScale; panZoomLock false allows pan and zoom in one
                        // gesture.
                        detectTransformGestures(panZoomLock = false) { _, pan, zoom, _ ->
                            scale = (scale * zoom).coerceIn(minScale, maxScale)

                            if (scale > 1f) {
                                val (fitWidth, fitHeight) = imageFit

                                // Each axis may pan by half the scaled image's overflow past the
                                // container. E.g. scale 2, fitted width 1080, container 1080:
                                // boundX = (2160 - 1080) / 2 = 540; with no overflow the bound is
                                // 0 and that axis cannot pan.
                                val boundX = ((scale * fitWidth - containerWidth) / 2f).coerceIn(0f, scale * fitWidth / 2f)
                                val boundY = ((scale * fitHeight - containerHeight) / 2f).coerceIn(0f, scale * fitHeight / 2f)

                                offsetX += pan.x * scale
                                offsetY += pan.y * scale
                                offsetX = offsetX.coerceIn(-boundX, boundX)
                                offsetY = offsetY.coerceIn(-boundY, boundY)
                            } else {
                                // At scale 1 or below the image is re-centered, so zooming out
                                // also clears any pan.
                                offsetX = 0f
                                offsetY = 0f
                            }
                        }
                    }
                    .pointerInput(Unit) {
                        // Double tap toggles: above 1.5 it returns to 1 and re-centers; otherwise
                        // it jumps to 2 and keeps the current offsets.
                        detectTapGestures(
                            onDoubleTap = {
                                scale = if (scale > 1.5f) 1f else 2f
                                if (scale == 1f) {
                                    offsetX = 0f
                                    offsetY = 0f
                                }
                            }
                        )
                    }
            } else {
                // Without zoom, no gesture changes scale or offsets; the modifier only records the
                // container size.
                baseModifier
            }

            when (imagePainter) {
                is ImageBitmap -> Image(
                    bitmap = imagePainter,
                    contentDescription = contentDescription,
                    modifier = finalModifier,
                    contentScale = ContentScale.Fit
                )
                is Painter -> Image(
                    painter = imagePainter,
                    contentDescription = contentDescription,
                    modifier = finalModifier,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
