/*
 * Declares a what's-new screen's state: a dark-mode flag and the current wallpaper index, each
 * exposed as an RxJava Observable with a setter, plus the item and wallpaper-id lists. It also
 * builds theme-specific resource names.
 */
package au.com.valrevan.whatsnew.model

import io.reactivex.Observable

interface WhatsNewUIStatusModel {

    fun isDarkModeObservable(): Observable<Boolean>
    fun setDarkMode(isDark: Boolean)

    fun getAllWhatsNewUiItems(): List<WhatsNewUiItem>

    fun setCurrentWallPaperIndex(wallPaperIndex: Int)
    fun getCurrentWallPaperIndexObservable(): Observable<Int>
    fun getWallPaperIdList(): List<String>

    companion object {

        private const val RESOURCE_SUFFIX_PHONE_IMAGE = "_phone"

        private const val RESOURCE_SUFFIX_DARK_MODE = "_dark"

        private const val RESOURCE_SUFFIX_LIGHT_MODE = "_light"

        // Appends the theme suffix, so ("intro", true) gives "intro_dark" and ("intro", false)
        // gives "intro_light".
        fun getLightDarkModeResName(resName: String, isDarkMode: Boolean) = resName + if(isDarkMode) RESOURCE_SUFFIX_DARK_MODE else
            RESOURCE_SUFFIX_LIGHT_MODE

        // Puts the phone suffix before the theme suffix, so ("intro", true) gives
        // "intro_phone_dark".
        fun getPhoneImageResName(resName: String, isDarkMode: Boolean) = getLightDarkModeResName(
                    resName + RESOURCE_SUFFIX_PHONE_IMAGE, isDarkMode)

    }
}
