/*
 * Builds a WhatsNewDependencies object from an AppComponent and a WhatsNewModule. The builder
 * collects both, giving the module a default, and the component wires provider objects in
 * initialize: small providers each read one value from the AppComponent, and two factories combine
 * them into a status model and a presenter. The same status-model provider feeds both the
 * presenter factory and getUiStatusModel, which is the route by which WhatsNewWidgetComponent's
 * status-model provider reaches the model through the dependencies. inject fills a
 * WhatsNewActivity's base-activity fields from the AppComponent and then its screen fields,
 * including the presenter.
 */
package app.whatsnew.di;

import analytics2.Analytics;

import app.di.AppComponent;

import app.whatsnew.WhatsNewInjector;

import android.content.Context;

import au.com.valrevan.lottie.model.LottieHelper;
import au.com.valrevan.view.ActivityFieldInjector;
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity;

import eu.b_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew.presenter.AbstractWhatsNewPresenter;

import whatsnew2.WhatsNewRepository;

public final class WhatsNewComponent {

    /**
     * Entry point: set the module and AppComponent on the builder, then call build to get the
     * dependencies.
     */
    public static WhatsNewComponentBuilder builder() {
        return new WhatsNewComponentBuilder();
    }

    /**
     * Getters other than getUiStatusModel read from appComponent on every call, while the status
     * model and presenter come from providers set up once in initialize.
     */
    private static final class WhatsNewComponentImpl implements WhatsNewDependencies {

        private final WhatsNewComponentImpl componentImpl = this;

        /**
         * Provider fields are package-private and assigned exactly once, in initialize, during
         * construction.
         */
        f_2<Context> contextProvider;

        f_2<WhatsNewUIStatusModel> statusModelProvider;

        f_2<WhatsNewRepository> whatsNewRepositoryProvider;

        f_2<u_2> ioSchedulerProvider;

        f_2<Analytics> analyticsProvider;

        f_2<String> stringProvider;

        f_2<AbstractWhatsNewPresenter> whatsNewPresenterProvider;

        private final AppComponent appComponent;

        WhatsNewComponentImpl(WhatsNewModule whatsNewModule, AppComponent appComponent) {
            // The field serves the getters and injectWhatsNewActivity; initialize works from its
            // own parameter instead.
            this.appComponent = appComponent;

            initialize(whatsNewModule, appComponent);
        }

        private void initialize(final WhatsNewModule whatsNewModule, final AppComponent appComponent) {
            // contextProvider must be assigned before the status-model factory is created, because
            // create keeps the field's current value; swapping these two lines would pass it null.
            this.contextProvider = new ContextProvider(appComponent);
            this.statusModelProvider = b_2.c(
                    WhatsNewStatusModelFactory.create(whatsNewModule, contextProvider));
            // These four providers must likewise exist before the presenter factory below, which
            // receives them together with statusModelProvider.
            this.whatsNewRepositoryProvider = new WhatsNewRepositoryProvider(appComponent);
            this.ioSchedulerProvider = new IoSchedulerProvider(appComponent);
            this.analyticsProvider = new AnalyticsProvider(appComponent);
            // The String later handed to the presenter is appComponent.appVersionName(), read each
            // time this provider's get is called.
            this.stringProvider = new StringProvider(appComponent);
            this.whatsNewPresenterProvider = b_2.c(
                    WhatsNewPresenterFactory.create(
                            whatsNewModule,
                            statusModelProvider,
                            whatsNewRepositoryProvider,
                            ioSchedulerProvider,
                            analyticsProvider,
                            stringProvider)
            );
        }

        @Override
        public u_2 getMainScheduler() {
            return e_2.d(appComponent.mainScheduler());
        }

        @Override
        public LottieHelper getLottieHelper() {
            return e_2.d(appComponent.lottieHelper());
        }

        @Override
        public Analytics getAnalytics() {
            return e_2.d(appComponent.analytics());
        }

        @Override
        public u_2 getIoScheduler() {
            return e_2.d(appComponent.ioScheduler());
        }

        @Override
        public void inject(WhatsNewActivity whatsNewActivity) {
            injectWhatsNewActivity(whatsNewActivity);
        }

        /**
         * Shares statusModelProvider with the presenter factory, so this getter and the presenter
         * draw their model from the same provider.
         */
        @Override
        public WhatsNewUIStatusModel getUiStatusModel() {
            return statusModelProvider.get();
        }

        /**
         * Sets the base-activity fields from appComponent first, then the WhatsNew fields, where
         * the presenter comes from whatsNewPresenterProvider; returns the same instance it
         * received.
         */
        private WhatsNewActivity injectWhatsNewActivity(WhatsNewActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            WhatsNewInjector.injectRouter(instance, whatsNewPresenterProvider.get());
            WhatsNewInjector.injectPreferences(instance, e_2.d(appComponent.intentNavigator()));
            WhatsNewInjector.injectTracker(instance, e_2.d(appComponent.featureFlags()));
            return instance;
        }

        /**
         * Each nested provider keeps the AppComponent and fetches its single value on every get
         * call, not once at construction.
         */
        private static final class ContextProvider implements f_2<Context> {
            private final AppComponent appComponent;

            ContextProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Context get() {
                return e_2.d(appComponent.getContext());
            }
        }

        private static final class WhatsNewRepositoryProvider implements f_2<WhatsNewRepository> {
            private final AppComponent appComponent;

            WhatsNewRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public WhatsNewRepository get() {
                return e_2.d(appComponent.whatsNewRepository());
            }
        }

        private static final class IoSchedulerProvider implements f_2<u_2> {
            private final AppComponent appComponent;

            IoSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public u_2 get() {
                return e_2.d(appComponent.ioScheduler());
            }
        }

        private static final class AnalyticsProvider implements f_2<Analytics> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return e_2.d(appComponent.analytics());
            }
        }

        private static final class StringProvider implements f_2<String> {
            private final AppComponent appComponent;

            StringProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public String get() {
                return e_2.d(appComponent.appVersionName());
            }
        }
    }

    /**
     * appModule takes the WhatsNewModule and activityModule takes the AppComponent, despite what
     * the names suggest.
     */
    public static final class WhatsNewComponentBuilder {
        private WhatsNewModule appModule;

        private AppComponent activityModule;

        private WhatsNewComponentBuilder() {
        }

        public WhatsNewComponentBuilder appModule(WhatsNewModule appModule) {
            this.appModule = e_2.b(appModule);
            return this;
        }

        public WhatsNewComponentBuilder activityModule(AppComponent activityModule) {
            this.activityModule = e_2.b(activityModule);
            return this;
        }

        /**
         * Only the module has a default: a missing appModule becomes a new WhatsNewModule, while
         * activityModule gets no replacement and is passed to e_2.a with AppComponent.class before
         * the component is built.
         */
        public WhatsNewDependencies build() {
            if (appModule == null) {
                this.appModule = new WhatsNewModule();
            }
            e_2.a(activityModule, AppComponent.class);
            return new WhatsNewComponentImpl(appModule, activityModule);
        }
    }
}
