package wallpaper.presenter

import app.background.BackgroundView
import au.com.valrevan.mvp.MvpPresenter

/**
 * Puts the chosen wallpaper behind a screen: the wallpaper activities and fragments and the wealth
 * portfolio attach themselves on resume and detach on pause.
 */
interface WallPaperPresenter : MvpPresenter<BackgroundView>
