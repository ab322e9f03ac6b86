/*
 * Finds the catalog entry whose key matches imgName ignoring case, else returns the vector
 * wallpaper.
 */
package app.wallpaper3

import au.com.valrevan.repository.wallpaper.model.Wallpaper
import au.com.valrevan.travelmode.model.AppWallpaper

fun Wallpaper.toAppWallpaper(): AppWallpaper =
    WallpaperCatalog.allWallpapers.firstOrNull { it.key.equals(imgName, ignoreCase = true) }
        ?: WallpaperCatalog.vectorWallpaper
