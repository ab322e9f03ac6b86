package imageloader

/**
 * One image load being set up: the size to load it at (a width or height alone keeps the image's
 * proportions), then the target that receives it. Equal builders stand for the same load.
 */
interface ImageRequestBuilder {
    fun width(width: Int): ImageRequestBuilder

    fun height(height: Int): ImageRequestBuilder

    /** Starts the load; target hears of its start, then of its bitmap or its failure. */
    fun execute(target: Target)
}
