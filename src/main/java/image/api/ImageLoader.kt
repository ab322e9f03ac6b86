package image.api

/**
 * Loads images from URLs into [ImageTarget]s, whatever library does the work.
 */
interface ImageLoader {
    fun load(url: String): ImageRequestBuilder

    /**
     * Stops the load running for target, if there is one.
     */
    fun cancel(target: ImageTarget)
}
