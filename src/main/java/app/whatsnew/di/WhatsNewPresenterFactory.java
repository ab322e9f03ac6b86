/*
 * Produces an AbstractWhatsNewPresenter from a WhatsNewModule and five providers. get reads the
 * status model, repository, io scheduler, analytics and string providers when called, then passes
 * the values to provideWhatsNewPresenter, which asks the module's createWhatsNewPresenter to build
 * the presenter. WhatsNewComponent creates one instance of this factory in its initialize.
 */
package app.whatsnew.di;

import whatsnew.presenter.AbstractWhatsNewPresenter;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;

import analytics2.Analytics;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew2.WhatsNewRepository;

public final class WhatsNewPresenterFactory implements c_2<AbstractWhatsNewPresenter> {
    private final f_2<WhatsNewUIStatusModel> statusModelProvider;

    private final f_2<WhatsNewRepository> whatsNewRepositoryProvider;

    private final f_2<u_2> ioSchedulerProvider;

    private final f_2<Analytics> analyticsProvider;

    private final WhatsNewModule module;

    /**
     * Supplies the plain String argument; in WhatsNewComponent it is the app version name read
     * from the AppComponent.
     */
    private final f_2<String> stringProvider;

    private WhatsNewPresenterFactory(WhatsNewModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<WhatsNewRepository> whatsNewRepositoryProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider,
            f_2<String> stringProvider) {
        this.module = module;
        this.statusModelProvider = statusModelProvider;
        this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
        this.stringProvider = stringProvider;
    }

    public static WhatsNewPresenterFactory create(WhatsNewModule module,
            f_2<WhatsNewUIStatusModel> statusModelProvider,
            f_2<WhatsNewRepository> whatsNewRepositoryProvider,
            f_2<u_2> ioSchedulerProvider, f_2<Analytics> analyticsProvider,
            f_2<String> stringProvider) {
        return new WhatsNewPresenterFactory(module, statusModelProvider, whatsNewRepositoryProvider, ioSchedulerProvider, analyticsProvider, stringProvider);
    }

    /**
     * Every call asks each provider again, so a provider that returns a new object each time
     * yields a presenter built on those new objects.
     */
    @Override
    public AbstractWhatsNewPresenter get() {
        return provideWhatsNewPresenter(module, statusModelProvider.get(), whatsNewRepositoryProvider.get(), ioSchedulerProvider.get(), analyticsProvider.get(), stringProvider.get());
    }

    /**
     * Takes resolved values so it can run without a factory; only the io scheduler is wrapped with
     * u_2.of, and the string reaches the module unchanged as the last argument.
     */
    public static AbstractWhatsNewPresenter provideWhatsNewPresenter(WhatsNewModule module,
            WhatsNewUIStatusModel statusModel, WhatsNewRepository whatsNewRepository,
            u_2 ioScheduler, Analytics analytics, String string) {
        return e_2.e(module.createWhatsNewPresenter(statusModel, whatsNewRepository, u_2.of(ioScheduler), analytics, string));
    }
}
