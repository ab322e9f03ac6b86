/*
 * Adapts Picasso to the app's ImageLoader interface. load() starts a request, width() and height()
 * return copies with a new size, and execute() wraps the caller's Target in a Picasso target that
 * forwards start, success and failure. The adapters map ties each caller target to the Picasso
 * target loading for it, so a later execute() or cancel() on that target can stop the earlier
 * Picasso request.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import imageloader.ImageLoader
import imageloader.ImageRequestBuilder
import imageloader.Target

/**
 * The image loader of the app's network images (app.compose's localPicassoImageLoader): each
 * request is a Picasso load of the url, resized to the width and height asked for.
 */
class NetworkImageLoader(private val picasso: Picasso) : ImageLoader {

    /** Picasso holds its targets weakly, so each target's adapter is kept here until cancelled. */
    private val adapters = HashMap<Target, com.squareup.picasso.Target>()

    /**
     * Width and height start at zero, which means no resize unless width() or height() is called.
     */
    override fun load(url: String): ImageRequestBuilder = Request(url, 0, 0)

    override fun cancel(target: Target) {
        adapters.remove(target)?.let { picasso.cancelRequest(it) }
    }

    private inner class Request(
        private val url: String,
        private val targetWidth: Int,
        private val targetHeight: Int,
    ) : ImageRequestBuilder {
        override fun width(width: Int): ImageRequestBuilder = Request(url, width, targetHeight)

        override fun height(height: Int): ImageRequestBuilder = Request(url, targetWidth, height)

        override fun execute(target: Target) {
            val adapter = object : com.squareup.picasso.Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    target.onSuccess(bitmap)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    target.onError(errorDrawable, e)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    target.onStart(placeHolderDrawable)
                }
            }
            // put returns the adapter from an earlier execute() for this target; that request is
            // cancelled, so only the newest load reaches the target.
            adapters.put(target, adapter)?.let { picasso.cancelRequest(it) }
            var creator = picasso.load(url)
            // With one side set, say width 200 and height 0, Picasso keeps the aspect ratio and
            // works out the other side.
            if (targetWidth > 0 || targetHeight > 0) {
                creator = creator.resize(targetWidth, targetHeight)
            }
            creator.into(adapter)
        }

        override fun equals(other: Any?): Boolean =
            other is Request && other.url == url && other.targetWidth == targetWidth &&
                other.targetHeight == targetHeight

        override fun hashCode(): Int = (url.hashCode() * 31 + targetWidth) * 31 + targetHeight
    }
}
