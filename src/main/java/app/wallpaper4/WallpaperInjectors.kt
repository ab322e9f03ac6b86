package app.wallpaper4

import au.com.valrevan.banking.wallpaper.view.activity.CustomWallpaperPickerActivity
import au.com.valrevan.banking.wallpaper.view.activity.WallpaperPickerActivity
import au.com.valrevan.banking.wallpaper.view.activity.WeatherPermissionWallpaperActivity

/** What WallpaperPickerComponent builds: it injects the wallpaper picker. */
internal interface WallpaperPickerActivityInjector {
    fun inject(target: WallpaperPickerActivity)
}

/** What CustomWallpaperPickerComponent builds: it injects the custom wallpaper grid. */
internal interface CustomWallpaperPickerActivityInjector {
    fun inject(target: CustomWallpaperPickerActivity)
}

/** What WeatherPermissionComponent builds: it injects a wallpaper's details screen. */
internal interface WeatherPermissionWallpaperActivityInjector {
    fun inject(target: WeatherPermissionWallpaperActivity)
}
