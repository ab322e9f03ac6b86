/*
 * Builds the injector for AndroidPayActivity. The builder needs an AppComponent and accepts an
 * optional AndroidPaySupportPresenterFactory; when none is given, build() creates one. Each inject
 * call sets the eight base fields, then a wallpaper field from the AppComponent. Last, it sets an
 * AndroidPayPresenter that androidPayService() gets through AndroidPayModule.provide from the
 * factory and five AppComponent values.
 */
package app.activation.di;

import app.cardpin.AndroidPayPresenter;
import app.di.AppComponent;
import app.wallpaper.WallpaperInjector;
import au.com.valrevan.cards.view.activity.AndroidPayActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import injection.Preconditions;

public final class AndroidPayComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AndroidPaySupportPresenterFactory androidPayModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Optional: if this setter is skipped, build() supplies a new factory instead.
         */
        public Builder androidPayModule(AndroidPaySupportPresenterFactory androidPayModule) {
            this.androidPayModule = Preconditions.checkNotNull(androidPayModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AndroidPayInjector build() {
            // Fills in the default on the builder itself. After the first build() without the
            // setter, later build() calls on the same builder reuse that one factory instance.
            if (androidPayModule == null) {
                this.androidPayModule = new AndroidPaySupportPresenterFactory();
            }
            // Only the AppComponent is checked, and only after the default factory is in place.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AndroidPayComponentImpl(androidPayModule, appComponent);
        }
    }

    /**
     * Keeps the factory and the AppComponent as final fields. Presenter inputs are read from the
     * AppComponent on each injection.
     */
    private static final class AndroidPayComponentImpl implements AndroidPayInjector {
        private final AndroidPayComponentImpl componentImpl = this;

        private final AppComponent appComponent;

        private final AndroidPaySupportPresenterFactory androidPayModule;

        AndroidPayComponentImpl(AndroidPaySupportPresenterFactory androidPayModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.androidPayModule = androidPayModule;
        }

        private AndroidPayActivity injectActivity(AndroidPayActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // The wallpaper field is set after the base fields and before the presenter, through
            // WallpaperInjector.
            WallpaperInjector.injectWallpaper(instance, Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter()));
            // Set last, so a failure while building the presenter leaves the earlier fields
            // already set.
            cards.activity.injection.AndroidPayInjector.injectField(instance, androidPayService());
            return instance;
        }

        @Override
        public void inject(AndroidPayActivity activity) {
            injectActivity(activity);
        }

        AndroidPayPresenter androidPayService() {
            // Takes a single scheduler, the observe one, passed through fu.u_2.of;
            // PaymentModule.provide takes two. Nothing stores the result, so each injection calls
            // AndroidPayModule.provide again.
            return AndroidPayModule.provide(androidPayModule, Preconditions.checkNotNullFromComponent(appComponent.inAppCardService()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.observeScheduler())), Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.phoneInfoProvider()));
        }
    }
}
