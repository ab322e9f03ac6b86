package image

/**
 * The app's image loader under the name the avatar and third-party-access files import.
 */
typealias ImageLoader = image.api.ImageLoader
