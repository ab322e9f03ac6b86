package app.wallpaper;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class WallpaperInjector {
    private WallpaperInjector() {
    }

    public static void injectWallpaperProvider(app.wallpaper.WallpaperFragment instance, wallpaper.presenter.WallPaperPresenter value) {
        instance.setWallpaperPresenter(value);
    }

    public static void injectWallpaperSettings(app.wallpaper.WallpaperFragment instance, wallpaper.presenter.WallPaperPresenter value) {
        instance.setWallpaperPresenter(value);
    }

    public static void injectWallpaper(app.wallpaper.WallpaperActivity instance, wallpaper.presenter.WallPaperPresenter value) {
        instance.wallpaperPresenter = value;
    }
}
