/*
 * Describes one wallpaper choice by key and name, with its image resource ids and blur allowance.
 */
package au.com.valrevan.travelmode.model

import app.resources5.TypeEightIds

data class AppWallpaper(
    val key: String,
    val imgResource: Int,
    val imgLayerResource: Int,
    val friendlyName: String,
    val imgGalleryResource: Int = TypeEightIds.defaultGalleryImage,
    val allowBlurred: Boolean = true
)
