/*
 * Builds a WallPaperPresenter by passing a WallpaperRepository, a SessionManager, a scheduler
 * value and an Analytics to AppModule3.provideWallpaperPresenter, returning the result after
 * e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import app.session.SessionManager;
import eu.c_2;
import eu.e_2;
import fu.u_2;
import wallpaper.WallpaperRepository;
import wallpaper.presenter.WallPaperPresenter;

public final class SessionRepositoryFactory implements c_2<WallPaperPresenter> {
    public static WallPaperPresenter provide(AppModule3 module,
                                             WallpaperRepository repository,
                                             SessionManager sessionManager,
                                             u_2 scheduler,
                                             Analytics analytics) {
        // The scheduler is not passed as received; the module gets the value returned by
        // u_2.of(scheduler).
        return e_2.e(module.provideWallpaperPresenter(
                repository,
                sessionManager,
                u_2.of(scheduler),
                analytics));
    }
}
