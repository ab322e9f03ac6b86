package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import image.api.ImageLoader

/**
 * The image loader the avatar images of the third-party-access screens load through; the host
 * activity provides it (TpaActivity provides its injected loader). A static local with no
 * default: reading it without a provider above in the tree throws.
 */
val LocalImageLoader: ProvidableCompositionLocal<ImageLoader> = staticCompositionLocalOf {
    error("CompositionLocal LocalImageLoader not present")
}
