/*
 * Produces a BaseWallpaperPresenter from a WhatsNewPresenterModule and three providers. get reads
 * a status model, an io scheduler and analytics at call time and hands them to the static
 * provideWallPaperBackground, which asks the module's createStatusPresenter to build the
 * presenter.
 */
package app.whatsnew.di;

import analytics2.Analytics;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew.presenter.BaseWallpaperPresenter;

public final class WhatsNewWallPaperBackgroundFactory implements c_2<BaseWallpaperPresenter> {
    private final f_2<WhatsNewUIStatusModel> statusModelProvider;

    private final f_2<u_2> ioSchedulerProvider;

    private final f_2<Analytics> analyticsProvider;

    private final WhatsNewPresenterModule module;

    /**
     * Private, so instances come only from create, which WhatsNewWidgetComponent calls once in its
     * initialize.
     */
    private WhatsNewWallPaperBackgroundFactory(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.statusModelProvider = statusModelProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static WhatsNewWallPaperBackgroundFactory create(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider) {
        return new WhatsNewWallPaperBackgroundFactory(module, statusModelProvider, ioSchedulerProvider, analyticsProvider);
    }

    @Override
    public BaseWallpaperPresenter get() {
        return provideWallPaperBackground(module, statusModelProvider.get(), ioSchedulerProvider.get(), analyticsProvider.get());
    }

    /**
     * Takes resolved values instead of providers so it works without a factory; the io scheduler
     * is wrapped with u_2.of before createStatusPresenter, and the result passes through e_2.e.
     */
    public static BaseWallpaperPresenter provideWallPaperBackground(WhatsNewPresenterModule module,
            WhatsNewUIStatusModel statusModel, u_2 ioScheduler, Analytics analytics) {
        return e_2.e(module.createStatusPresenter(statusModel, u_2.of(ioScheduler), analytics));
    }
}
