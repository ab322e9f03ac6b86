package app.wallpaper;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class WallpaperActivityInjector {
    private WallpaperActivityInjector() {
    }

    public static void injectWallpaperProvider(app.wallpaper.WallpaperActivity instance, wallpaper.presenter.WallPaperPresenter value) {
        instance.setWallpaperPresenter(value);
    }
}
