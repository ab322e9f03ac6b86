package imageloader

/**
 * Loads images from URLs into [Target]s (app.ui.util.ImagePainter draws through it); the app's
 * network images use app.image.NetworkImageLoader.
 */
interface ImageLoader {
    /** A request for the image at url, to size and then execute into a target. */
    fun load(url: String): ImageRequestBuilder

    /** Stops the load running for target, if there is one. */
    fun cancel(target: Target)
}
