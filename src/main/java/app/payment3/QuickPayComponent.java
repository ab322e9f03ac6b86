/*
 * Wires a PaymentOptionsActivity from two inputs, an AppComponent and an AccountPaymentFactory.
 * The builder stores each input after passing it through e_2.b, and build runs e_2.a on both
 * before creating the implementation, so both builder setters are meant to be called first. bind
 * fills eight base fields from AppComponent through ActivityFieldInjector and then sets the
 * presenter that ClientProvider builds from the factory module.
 */
package app.payment3;

import app.di.AppComponent;

import app.quickpay.injection.PaymentOptionsInjector;

import au.com.valrevan.quickpay.view.activity.PaymentOptionsActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import eu.e_2;

public final class QuickPayComponent {

    public static QuickPayComponentBuilder builder() {
        return new QuickPayComponentBuilder();
    }

    public static final class QuickPayComponentBuilder {

        private AccountPaymentFactory activityModule;

        private AppComponent appComponent;

        private QuickPayComponentBuilder() {
        }

        /**
         * Each built implementation keeps its own references to the two inputs and does no work
         * until bind is called.
         */
        public PaymentOptionsCallback build() {
            e_2.a(activityModule, AccountPaymentFactory.class);
            e_2.a(appComponent, AppComponent.class);
            return new QuickPayComponentImpl(activityModule, appComponent);
        }

        /**
         * Returns this so calls can chain; calling it again replaces the stored module.
         */
        public QuickPayComponentBuilder activityModule(AccountPaymentFactory activityModule) {
            this.activityModule = e_2.b(activityModule);
            return this;
        }

        public QuickPayComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }
    }

    private static final class QuickPayComponentImpl implements PaymentOptionsCallback {

        private final AccountPaymentFactory activityModule;

        private final AppComponent appComponent;

        private final QuickPayComponentImpl self = this;

        QuickPayComponentImpl(AccountPaymentFactory activityModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.activityModule = activityModule;
        }

        private PaymentOptionsActivity injectPaymentOptions(PaymentOptionsActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
            // The feature-flags slot receives appComponent.analytics(), which is the same pairing
            // used in CalroVioComponent.
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.tracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
            // Runs last and calls provideClient on every bind, so the factory module's
            // createPaymentSource is invoked once per injected activity.
            PaymentOptionsInjector.injectPresenter(instance, ClientProvider.provideClient(activityModule));
            return instance;
        }

        @Override
        public void bind(PaymentOptionsActivity activity) {
            injectPaymentOptions(activity);
        }
    }
}
