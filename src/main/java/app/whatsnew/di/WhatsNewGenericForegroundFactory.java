/*
 * Gives the graph a new BaseForegroundPresenter on each get(). The factory holds the module and
 * three providers, and get() draws the status model, scheduler and analytics from them at call
 * time. The static provideGenericForeground does the building, so code that already holds the
 * three values can call it without providers.
 */
package app.whatsnew.di;

import analytics2.Analytics;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew.presenter.BaseForegroundPresenter;

/**
 * Supplies the generic foreground presenter through module.createDarkPresenter, which takes the
 * status model, one scheduler and analytics.
 */
public final class WhatsNewGenericForegroundFactory implements c_2<BaseForegroundPresenter> {
    private final f_2<WhatsNewUIStatusModel> statusModelProvider;

    private final f_2<u_2> ioSchedulerProvider;

    private final f_2<Analytics> analyticsProvider;

    private final WhatsNewPresenterModule module;

    private WhatsNewGenericForegroundFactory(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider) {
        this.module = module;
        this.statusModelProvider = statusModelProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static WhatsNewGenericForegroundFactory create(WhatsNewPresenterModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider) {
        return new WhatsNewGenericForegroundFactory(module, statusModelProvider, ioSchedulerProvider, analyticsProvider);
    }

    @Override
    public BaseForegroundPresenter get() {
        // The providers are read here rather than in the constructor, so each presenter gets the
        // values they hold when it is asked for.
        return provideGenericForeground(module, statusModelProvider.get(), ioSchedulerProvider.get(), analyticsProvider.get());
    }

    public static BaseForegroundPresenter provideGenericForeground(WhatsNewPresenterModule module,
            WhatsNewUIStatusModel statusModel, u_2 ioScheduler, Analytics analytics) {
        // The scheduler goes through u_2.of before the module sees it, and the module's result
        // goes through e_2.e before it is returned.
        return e_2.e(module.createDarkPresenter(statusModel, u_2.of(ioScheduler), analytics));
    }
}
