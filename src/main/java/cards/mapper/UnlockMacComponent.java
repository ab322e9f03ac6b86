/*
 * Satisfies LockedMacInjector by forwarding injectLockedMacActivity to inject. Unlike
 * RecoveryFailedData, the Builder has no default module: build hands both the module and the app
 * component to e_2.a. inject writes the base activity fields, then a presenter from the module,
 * then the feature flags, and every app component value is passed through e_2.d.
 */
package cards.mapper;

import app.authentication.di.LockedMacInjector;
import app.di.AppComponent;
import au.com.valrevan.authentication.view.activity.ValrevanLockedMacActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;
import unlocking.UnlockMacModule;

/**
 * Builds the injector for ValrevanLockedMacActivity from an UnlockMacModule and the AppComponent.
 * Both must be set before build; each injection builds a new presenter.
 */
public final class UnlockMacComponent implements LockedMacInjector {
    private final UnlockMacModule module;
    private final AppComponent appComponent;

    private UnlockMacComponent(UnlockMacModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private UnlockMacModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * The setters store their argument through e_2.b and return the same Builder; a later call
         * replaces the earlier value.
         */
        public Builder module(UnlockMacModule module) {
            this.module = e_2.b(module);
            return this;
        }

        /**
         * The module is checked before the app component, and nothing is defaulted here.
         */
        public UnlockMacComponent build() {
            e_2.a(module, UnlockMacModule.class);
            e_2.a(appComponent, AppComponent.class);
            return new UnlockMacComponent(module, appComponent);
        }
    }

    /** The shared activity fields first, then the unlock presenter and the feature flags. */
    public void inject(ValrevanLockedMacActivity instance) {
        ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
        ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
        ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
        ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
        ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
        ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
        ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
        ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
        // The presenter is built inline, with its arguments passed as analytics, phone info, then
        // feature flags.
        instance.presenter = module.provideUnlockMacPresenter(
                e_2.d(appComponent.analytics()),
                e_2.d(appComponent.phoneInfoProvider()),
                e_2.d(appComponent.featureFlags()));
        // A separate read of the feature flags from the one passed to the presenter above.
        instance.featureFlagManager = e_2.d(appComponent.featureFlags());
    }

    /**
     * Same path as calling inject directly.
     */
    @Override
    public void injectLockedMacActivity(ValrevanLockedMacActivity lockedMacActivity) {
        inject(lockedMacActivity);
    }
}
