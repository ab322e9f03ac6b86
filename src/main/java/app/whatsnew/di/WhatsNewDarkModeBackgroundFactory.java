/*
 * Produces a BaseWhatsNewPresenter from a WhatsNewPresenterModule and three providers. get pulls a
 * status model, an io scheduler and analytics from the providers at call time and hands them to
 * the static provideDarkModeBackground, which asks the module's createBasePresenter to build the
 * presenter.
 */
package app.whatsnew.di;

import analytics2.Analytics;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew.presenter.BaseWhatsNewPresenter;

public final class WhatsNewDarkModeBackgroundFactory implements c_2<BaseWhatsNewPresenter> {
    private final f_2<WhatsNewUIStatusModel> statusModelProvider;

    private final f_2<u_2> ioSchedulerProvider;

    private final f_2<Analytics> analyticsProvider;

    private final WhatsNewPresenterModule module;

    /**
     * Private, so instances come only from create, which WhatsNewWidgetComponent calls once in its
     * initialize.
     */
    private WhatsNewDarkModeBackgroundFactory(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.statusModelProvider = statusModelProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static WhatsNewDarkModeBackgroundFactory create(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider) {
        return new WhatsNewDarkModeBackgroundFactory(module, statusModelProvider, ioSchedulerProvider, analyticsProvider);
    }

    @Override
    public BaseWhatsNewPresenter get() {
        return provideDarkModeBackground(module, statusModelProvider.get(), ioSchedulerProvider.get(), analyticsProvider.get());
    }

    /**
     * Takes resolved values rather than providers, so it runs without a factory instance; the io
     * scheduler is wrapped with u_2.of before reaching createBasePresenter, and the module's
     * result passes through e_2.e.
     */
    public static BaseWhatsNewPresenter provideDarkModeBackground(WhatsNewPresenterModule module,
            WhatsNewUIStatusModel statusModel, u_2 ioScheduler, Analytics analytics) {
        return e_2.e(module.createBasePresenter(statusModel, u_2.of(ioScheduler), analytics));
    }
}
