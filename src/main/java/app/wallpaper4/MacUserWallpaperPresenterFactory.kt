/*
 * Builds the picker's presenter from the six dependencies the component's module supplies, and
 * returns it as the broader WallpaperGridPresenter type; each call makes a new
 * WallpaperPickerPresenter.
 */
package app.wallpaper4

import analytics2.Analytics
import app.auth.UserService2
import app.core.FeatureFlags
import app.wallpaper5.WallpaperGridPresenter
import app.wallpaper5.WallpaperPickerPresenter
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import fu.u_2
import wallpaper.WallpaperRepository

/** Makes the wallpaper picker's presenter for WallpaperPickerComponent (through MacUserWallpaperModule). */
class MacUserWallpaperPresenterFactory {
    /**
     * The arguments are reordered for WallpaperPickerPresenter's constructor: the scheduler, first
     * here, goes last, and the environment moves after the user service.
     */
    fun createPresenter(
        scheduler: u_2,
        analytics: Analytics,
        repository: WallpaperRepository,
        featureFlags: FeatureFlags,
        environment: MBankingMacUserAccountEnvironment,
        userService: UserService2,
    ): WallpaperGridPresenter = WallpaperPickerPresenter(analytics, repository, featureFlags, userService, environment, scheduler)
}
