/*
 * Builds the injector for AddToAndroidPayTransparentActivity from two required inputs, an
 * AppComponent and a CardIdPresenterFactory. Each inject call sets the eight base activity fields
 * from the AppComponent. It then sets a CardPinPresenter made by paymentService(), which passes
 * the factory and six AppComponent values to PaymentModule.provide. The component keeps no
 * presenter, so provide is called again for every injection.
 */
package app.activation.di;

import app.cardpin.CardPinPresenter;
import app.di.AppComponent;
import au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import injection.Preconditions;

public final class AddToAndroidPayComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private CardIdPresenterFactory cardIdPresenterFactory;

        private Builder() {
        }

        /**
         * Stores the CardIdPresenterFactory that paymentService() later passes first to
         * PaymentModule.provide. Unlike the factory in AndroidPayComponent, build() supplies no
         * default for it.
         */
        public Builder paymentModule(CardIdPresenterFactory cardIdPresenterFactory) {
            this.cardIdPresenterFactory = Preconditions.checkNotNull(cardIdPresenterFactory);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AddToAndroidPayInjector build() {
            // Both inputs are checked, the factory first. The two setters can be called in either
            // order before build().
            Preconditions.checkBuilderRequirement(cardIdPresenterFactory, CardIdPresenterFactory.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AddToAndroidPayComponentImpl(cardIdPresenterFactory, appComponent);
        }
    }

    /**
     * Keeps the two builder inputs as final fields. Everything else is read from the AppComponent
     * during injection.
     */
    private static final class AddToAndroidPayComponentImpl implements AddToAndroidPayInjector {
        private final AddToAndroidPayComponentImpl componentImpl = this;

        private final AppComponent appComponent;

        private final CardIdPresenterFactory cardIdPresenterFactory;

        AddToAndroidPayComponentImpl(CardIdPresenterFactory cardIdPresenterFactory, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.cardIdPresenterFactory = cardIdPresenterFactory;
        }

        /**
         * The base fields are set in the same order as in the other components in this package.
         */
        private AddToAndroidPayTransparentActivity injectActivity(AddToAndroidPayTransparentActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // Runs after the base fields. If paymentService() throws, the eight base fields are
            // already set on the activity.
            cards.activity.injection.AddToAndroidPayInjector.injectField(instance, paymentService());
            return instance;
        }

        @Override
        public void inject(AddToAndroidPayTransparentActivity activity) {
            injectActivity(activity);
        }

        CardPinPresenter paymentService() {
            // Arguments follow PaymentModule.provide: factory, inAppCardService(), cardService(),
            // the observe scheduler, the subscribe scheduler, analytics() and
            // defaultErrorHandler(). Both scheduler parameters are declared Scheduler, so swapping
            // them would still compile. Each scheduler is passed through fu.u_2.of first.
            return PaymentModule.provide(cardIdPresenterFactory, Preconditions.checkNotNullFromComponent(appComponent.inAppCardService()), Preconditions.checkNotNullFromComponent(appComponent.cardService()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.observeScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.subscribeScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()));
        }
    }
}
