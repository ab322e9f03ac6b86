/*
 * Names a wallpaper by an image name and a source type, both plain strings, and is Serializable so
 * it can be passed whole. The companion holds the allowed string values and two StringDef
 * annotations, Type and ImageName, that let lint flag constructor arguments outside those sets;
 * with source retention, nothing is checked at run time.
 */
package au.com.valrevan.repository.wallpaper.model

import androidx.annotation.StringDef
import java.io.Serializable

/**
 * Data class equality compares both the image name and the type string.
 */
data class Wallpaper(@ImageName val imgName: String, @Type val type: String) : Serializable {
    companion object {
        // Wallpaper Sources
        const val TYPE_TIME_OF_DAY = "timeOfDay"
        const val TYPE_WEATHER = "weather"
        const val TYPE_SEASON = "seasons"
        const val TYPE_TRAVEL = "travel"
        const val TYPE_FESTIVAL = "festival"
        const val TYPE_CUSTOM = "custom"
        const val TYPE_SLATE_GREY = "slate_grey"
        const val TYPE_LEGACY_SURFER = "legacy_surfer"

        // Time of Day Image name
        const val IMAGE_TIME_OF_DAY_MORNING = "bg_wallpaper_morning"
        const val IMAGE_TIME_OF_DAY_AFTERNOON = "bg_wallpaper_afternoon"
        const val IMAGE_TIME_OF_DAY_EVENING = "bg_wallpaper_evening"
        const val IMAGE_TIME_OF_DAY_NIGHT = "bg_wallpaper_night"

        // Slate Grey Image Name
        const val IMAGE_SLATE_GREY = "bg_slate_grey"

        // Vector
        const val IMAGE_VECTOR = "bg_vector"

        // Wallpaper Image Name
        const val IMAGE_WEATHER_SUNNY = "bg_wallpaper_sunny"
        const val IMAGE_WEATHER_OVERCAST = "bg_wallpaper_overcast"
        const val IMAGE_WEATHER_RAINY = "bg_wallpaper_rainy"
        const val IMAGE_WEATHER_THUNDERSTORM = "bg_wallpaper_thunderstorm"

        // Season Image Name
        const val IMAGE_SEASON_SUMMER = "bg_wallpaper_summer"
        const val IMAGE_SEASON_AUTUMN = "bg_wallpaper_autumn"
        const val IMAGE_SEASON_WINTER = "bg_wallpaper_winter"
        const val IMAGE_SEASON_SPRING = "bg_wallpaper_spring"

        // Legacy Surfer
        const val IMAGE_LEGACY_SURFER = "bg_app"

        /**
         * Adding a new type constant requires listing it here too, or lint will flag values that
         * use it.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            TYPE_TIME_OF_DAY,
            TYPE_WEATHER,
            TYPE_SEASON,
            TYPE_TRAVEL,
            TYPE_FESTIVAL,
            TYPE_CUSTOM,
            TYPE_SLATE_GREY,
            TYPE_LEGACY_SURFER
        )
        annotation class Type

        /**
         * Lists every image constant above; a new image name must be added here as well to pass
         * lint.
         */
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(
            IMAGE_TIME_OF_DAY_MORNING,
            IMAGE_TIME_OF_DAY_AFTERNOON,
            IMAGE_TIME_OF_DAY_EVENING,
            IMAGE_TIME_OF_DAY_NIGHT,
            IMAGE_VECTOR,
            IMAGE_WEATHER_SUNNY,
            IMAGE_WEATHER_OVERCAST,
            IMAGE_WEATHER_RAINY,
            IMAGE_WEATHER_THUNDERSTORM,
            IMAGE_SEASON_SUMMER,
            IMAGE_SEASON_AUTUMN,
            IMAGE_SEASON_WINTER,
            IMAGE_SEASON_SPRING,
            IMAGE_SLATE_GREY,
            IMAGE_LEGACY_SURFER
        )
        annotation class ImageName
    }
}
