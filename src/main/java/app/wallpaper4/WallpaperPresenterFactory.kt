package app.wallpaper4

import analytics2.Analytics
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.wallpaper5.CustomWallpaperPresenter
import app.wallpaper5.WallpaperPresenter
import fu.u_2
import wallpaper.WallpaperRepository

/**
 * The module of the custom wallpaper picker: builds its presenter, which offers every wallpaper
 * of the catalogue when new-to-bank is switched on. [scheduler] is the one work runs on,
 * [mainThreadScheduler] the one results are shown on.
 */
class WallpaperPresenterFactory {
    fun createPresenter(
        scheduler: u_2,
        analytics: Analytics,
        repository: WallpaperRepository,
        featureFlags: FeatureFlags,
        mainThreadScheduler: u_2,
    ): WallpaperPresenter = CustomWallpaperPresenter(
        analytics = analytics,
        wallpaperRepository = repository,
        isNtbEnabled = featureFlags.isFeatureEnabled(FeatureFlag.NTB.flagName),
        uiScheduler = mainThreadScheduler,
        ioScheduler = scheduler,
    )
}
