/*
 * Produces a BaseWallpaperListPresenter from a WhatsNewPresenterModule and four providers, two of
 * which supply schedulers. get reads every provider when called and forwards the values to
 * provideWallPaperForeground, which asks the module's createSyncPresenter to build the presenter.
 */
package app.whatsnew.di;

import analytics2.Analytics;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew.presenter.BaseWallpaperListPresenter;

public final class WhatsNewWallPaperForegroundFactory implements c_2<BaseWallpaperListPresenter> {
    private final f_2<WhatsNewUIStatusModel> statusModelProvider;

    private final f_2<u_2> ioSchedulerProvider;

    private final f_2<u_2> mainSchedulerProvider;

    private final f_2<Analytics> analyticsProvider;

    private final WhatsNewPresenterModule module;

    /**
     * Both scheduler providers share the type f_2<u_2>, so a swap would compile; keep io before
     * main, as create and WhatsNewWidgetComponent pass them.
     */
    private WhatsNewWallPaperForegroundFactory(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<u_2> mainSchedulerProvider,
            f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.statusModelProvider = statusModelProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static WhatsNewWallPaperForegroundFactory create(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<u_2> mainSchedulerProvider,
            f_2<Analytics> analyticsProvider) {
        return new WhatsNewWallPaperForegroundFactory(module, statusModelProvider, ioSchedulerProvider, mainSchedulerProvider, analyticsProvider);
    }

    @Override
    public BaseWallpaperListPresenter get() {
        // The io scheduler is passed before the main scheduler, matching provideWallPaperForeground's
        // parameter order.
        return provideWallPaperForeground(module, statusModelProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get(), analyticsProvider.get());
    }

    /**
     * createSyncPresenter takes the main scheduler before the io scheduler, the reverse of this
     * method's parameters, so the order flips here; each scheduler is wrapped with u_2.of and the
     * result passes through e_2.e.
     */
    public static BaseWallpaperListPresenter provideWallPaperForeground(
            WhatsNewPresenterModule module, WhatsNewUIStatusModel statusModel,
            u_2 ioScheduler, u_2 mainScheduler, Analytics analytics) {
        return e_2.e(module.createSyncPresenter(statusModel, u_2.of(mainScheduler), u_2.of(ioScheduler), analytics));
    }
}
