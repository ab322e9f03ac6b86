/*
 * Adapts Picasso to the ImageLoader API. load returns a PicassoRequestCreator, and that creator's
 * into call registers it here, keyed by its target. cancel can then find the Picasso callback for
 * that target and cancel it.
 */
package image.loader

import android.net.Uri
import com.squareup.picasso.Picasso
import image.api.ImageLoader
import image.api.ImageRequestBuilder
import image.api.ImageTarget

class PicassoImageLoader(val picasso: Picasso) : ImageLoader {

    /**
     * Holds one pending request per target; registering again for the same target first cancels
     * the earlier one.
     */
    private val requests = HashMap<ImageTarget, PicassoRequestCreator>()

    override fun load(url: String): ImageRequestBuilder {
        val parsedUrl = Uri.parse(url)
        val requester = PicassoRequestCreator(this, parsedUrl)

        return requester
    }

    fun registerRequest(target: ImageTarget, requestCreator: ImageRequestBuilder) {
        // Other ImageRequestBuilder types are ignored, because only PicassoRequestCreator exposes
        // a Picasso callback to cancel.
        if (requestCreator !is PicassoRequestCreator) return
        if (requests.containsKey(target)) cancel(target)
        requests[target] = requestCreator
    }

    override fun cancel(target: ImageTarget) {
        // The entry is removed before cancelling, so a second cancel for the same target does
        // nothing.
        val request = requests.remove(target)

        request?.callback?.let {
            picasso.cancelRequest(it)
        }
    }
}
