package image.api

import androidx.annotation.DrawableRes

/**
 * One image load being set up: the drawables to show while loading and on failure, then the target
 * that starts it.
 */
interface ImageRequestBuilder {
    fun setPlaceholder(@DrawableRes drawable: Int): ImageRequestBuilder

    fun setError(@DrawableRes drawable: Int): ImageRequestBuilder

    fun into(target: ImageTarget)
}
