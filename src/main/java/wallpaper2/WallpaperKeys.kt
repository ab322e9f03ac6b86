/*
 * Defines the wallpaper-selection analytics event. Its constructor adds the selection type and an
 * optional image name, which may be null, as parameters.
 */
package wallpaper2

import analytics2.AnalyticsEvent

object WallpaperKeys {
  internal val eventName = "wallpaper_select"
  private val typeKey = "type"
  private val imageNameKey = "imageName"

  class WallpaperSelectEvent(type: String, image: String? = null) : AnalyticsEvent(eventName) {
    init {
      addParameter(typeKey, type)
      addParameter(imageNameKey, image)
    }
  }
}
