package images

/**
 * The app's image loader, written as image.api.ImageLoader.
 */
typealias ImageLoader = image.api.ImageLoader
