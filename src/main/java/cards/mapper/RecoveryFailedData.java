/*
 * Satisfies ForgottenDetailsInjector by routing its one method into inject. The Builder collects
 * an optional ForgottenPresenterModule and a required AppComponent, passing each through e_2.b on
 * the way in. inject copies the base activity fields, then a presenter made by the module from
 * three app component services, then the feature flags. Every value read from the app component
 * goes through e_2.d first.
 */
package cards.mapper;

import app.auth3.SupportActivityInjector;
import app.authentication.di.ForgottenDetailsInjector;
import app.authentication.di.ForgottenPresenterModule;
import app.di.AppComponent;
import au.com.valrevan.authentication.view.activity.ValrevanForgottenDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import recover.presenter.AbstractSheetPresenter;

/**
 * Builds the injector for ValrevanForgottenDetailsActivity from a ForgottenPresenterModule and the
 * AppComponent. Each injection reads fresh values from both, and builds a new presenter.
 */
public final class RecoveryFailedData implements ForgottenDetailsInjector {
    private final ForgottenPresenterModule module;
    private final AppComponent appComponent;

    private RecoveryFailedData(ForgottenPresenterModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ForgottenPresenterModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // The setters return the same Builder and can be called in any order; a later call
            // replaces the earlier value.
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        public Builder module(ForgottenPresenterModule module) {
            this.module = e_2.b(module);
            return this;
        }

        /** A missing module is made here; the app component has to be set before build. */
        public RecoveryFailedData build() {
            // Defaulting happens before the app component is handed to e_2.a, so leaving out only
            // the module still builds.
            if (module == null) {
                module = new ForgottenPresenterModule();
            }
            e_2.a(appComponent, AppComponent.class);
            return new RecoveryFailedData(module, appComponent);
        }
    }

    /** The shared activity fields first, then the sheet presenter and the feature flags. */
    public void inject(ValrevanForgottenDetailsActivity instance) {
        ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
        ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
        ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
        ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
        ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
        ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
        ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
        ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
        SupportActivityInjector.injectPresenter(instance, providePresenter());
        // The feature flags are fetched a second time here, separately from the presenter's copy.
        instance.featureFlagManager = e_2.d(appComponent.featureFlags());
    }

    /**
     * Interface entry point; it and inject run the same code.
     */
    @Override
    public void injectForgottenDetailsActivity(ValrevanForgottenDetailsActivity forgottenDetailsActivity) {
        inject(forgottenDetailsActivity);
    }

    /**
     * The arguments go to provideForgottenPresenter in the order analytics, feature flags, phone
     * info. UnlockMacComponent passes the last two to its presenter the other way round.
     */
    private AbstractSheetPresenter providePresenter() {
        return module.provideForgottenPresenter(
                e_2.d(appComponent.analytics()),
                e_2.d(appComponent.featureFlags()),
                e_2.d(appComponent.phoneInfoProvider()));
    }
}
