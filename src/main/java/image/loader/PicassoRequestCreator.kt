/*
 * Wraps a Picasso RequestCreator behind ImageRequestBuilder. setError and setPlaceholder reassign
 * the wrapped request and return this for chaining. into wraps the target in a Picasso Target,
 * registers with the loader, then starts the load.
 */
package image.loader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import image.api.ImageRequestBuilder
import image.api.ImageTarget

class PicassoRequestCreator(private val loader: PicassoImageLoader, uri: Uri) : ImageRequestBuilder {

    private var request: RequestCreator = loader.picasso.load(uri)
    private var target: ImageTarget? = null
    /**
     * Kept so PicassoImageLoader.cancel can pass the same Target instance to
     * Picasso.cancelRequest; it is null until into runs.
     */
    var callback: Target? = null
        private set

    /**
     * Forwards Picasso callbacks to the ImageTarget, drops LoadedFrom, and reorders failure
     * arguments to drawable first, then exception.
     */
    class PicassoTargetCallback(private val target: ImageTarget) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            target.onBitmapLoaded(bitmap)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            target.onBitmapFailed(errorDrawable, e)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            target.onPrepareLoad(placeHolderDrawable)
        }

    }

    override fun setError(drawable: Int): ImageRequestBuilder {
        request = request.error(drawable)
        return this
    }

    override fun into(target: ImageTarget) {
        this.target = target
        val callback = PicassoTargetCallback(target)
        this.callback = callback
        // Registering before request.into cancels any earlier load for this target before the new
        // one starts, and callback is already set when the loader stores this.
        loader.registerRequest(target, this)
        request.into(callback)
    }

    override fun setPlaceholder(drawable: Int): ImageRequestBuilder {
        request = request.placeholder(drawable)
        return this
    }
}
