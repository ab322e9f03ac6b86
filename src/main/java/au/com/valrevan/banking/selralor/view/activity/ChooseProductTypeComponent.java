/*
 * Builds, by hand in Dagger's generated style, the injector for the product type activity. The
 * Builder must be given an app component before build. inject then pulls each dependency from it,
 * rejects any null with checkNotNullFromComponent and sets the activity's fields through the
 * injector helpers. It ends by handing the activity a view model factory made for that call.
 */
package au.com.valrevan.banking.selralor.view.activity;

import app.di.AppComponent;
import app.util3.ViewModelFactory;
import au.com.valrevan.view.ActivityFieldInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import selralor.viewmodel.BosTypeViewModel;

/**
 * The component that ChooseProductTypeActivity builds for itself (Dagger's generated style): the
 * product type screen needs only what the app component provides, so it is built from the app
 * component alone. Each inject gives the activity a new BosTypeViewModel, created on first use.
 */
public final class ChooseProductTypeComponent {
    /**
     * The only source of every dependency; the component holds no other state.
     */
    private final AppComponent appComponent;

    private ChooseProductTypeComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ChooseProductTypeActivity instance) {
        // Each getter's result is checked first, so a null from the app component throws
        // NullPointerException before the field is set.
        ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
        ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
        ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
        ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
        ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
        ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
        ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
        ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
        ChooseProductTypeActivityMembersInjector.injectBankingAppNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
        // Unlike the fields above, which come straight from the app component, the factory is
        // built anew on every call.
        ChooseProductTypeActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory());
    }

    private ViewModelFactory<BosTypeViewModel> viewModelFactory() {
        // The lambda runs only when the lazy value is first read, not when the factory is made.
        javax.inject.Provider<BosTypeViewModel> viewModelProvider = () -> new BosTypeViewModel(
                Preconditions.checkNotNullFromComponent(appComponent.ntbRepository()),
                Preconditions.checkNotNullFromComponent(appComponent.mainScheduler()),
                Preconditions.checkNotNullFromComponent(appComponent.ioScheduler()),
                Preconditions.checkNotNullFromComponent(appComponent.analytics()));
        // DoubleCheck.lazy caches the first result, so repeated reads through one factory give the
        // same view model.
        return new ViewModelFactory<>(DoubleCheck.lazy(viewModelProvider));
    }

    public static final class Builder {
        private AppComponent appModule;

        private Builder() {}

        public Builder setAppModule(AppComponent appModule) {
            // A null argument throws here rather than at build time.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public ChooseProductTypeComponent build() {
            // Throws IllegalStateException when setAppModule was never called.
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
            return new ChooseProductTypeComponent(appModule);
        }
    }
}
