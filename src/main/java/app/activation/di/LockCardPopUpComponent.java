/*
 * Builds the injector for LockCardPopUpActivity from two required inputs, a
 * CardContactUsPresenterFactory and an AppComponent. Each inject call sets the eight base activity
 * fields from the AppComponent. It then sets a CardActivationPresenter that lockCardService() gets
 * through CardViewFactory.create from the factory and seven AppComponent values. The component
 * keeps no presenter, so create is called again for every injection.
 */
package app.activation.di;

import app.cardpin.CardActivationPresenter;
import app.di.AppComponent;
import au.com.valrevan.cards.view.activity.LockCardPopUpActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import injection.Preconditions;

public final class LockCardPopUpComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private CardContactUsPresenterFactory cardContactUsPresenterFactory;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Stores the factory that lockCardService() passes first to CardViewFactory.create.
         * build() supplies no default for it, unlike the optional factory in AndroidPayComponent.
         */
        public Builder cardModule(CardContactUsPresenterFactory cardContactUsPresenterFactory) {
            this.cardContactUsPresenterFactory = Preconditions.checkNotNull(cardContactUsPresenterFactory);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LockCardPopUpInjector build() {
            // The factory is checked before the AppComponent. Both setters are needed, in either
            // order.
            Preconditions.checkBuilderRequirement(cardContactUsPresenterFactory, CardContactUsPresenterFactory.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new LockCardPopUpComponentImpl(cardContactUsPresenterFactory, appComponent);
        }
    }

    /**
     * Keeps the two builder inputs as final fields. All other values are read from the
     * AppComponent during injection.
     */
    private static final class LockCardPopUpComponentImpl implements LockCardPopUpInjector {
        private final LockCardPopUpComponentImpl componentImpl = this;

        private final AppComponent appComponent;

        private final CardContactUsPresenterFactory cardContactUsPresenterFactory;

        LockCardPopUpComponentImpl(CardContactUsPresenterFactory cardContactUsPresenterFactory, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.cardContactUsPresenterFactory = cardContactUsPresenterFactory;
        }

        /**
         * The base fields are set first and in the same order as elsewhere in this package.
         */
        private LockCardPopUpActivity injectActivity(LockCardPopUpActivity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // Set last, after the eight base fields, so an exception while building the presenter
            // leaves those fields already set.
            cards.activity.injection.LockCardPopUpInjector.injectField(instance, lockCardService());
            return instance;
        }

        @Override
        public void inject(LockCardPopUpActivity activity) {
            injectActivity(activity);
        }

        CardActivationPresenter lockCardService() {
            // Arguments in order: the factory, cardService(), observeScheduler() passed through
            // fu.u_2.of, analytics(), contactUsSource(), cardErrorMessages(), scheduledExecutor()
            // and resourceProvider(). Each AppComponent value goes through
            // checkNotNullFromComponent at this call.
            return CardViewFactory.create(cardContactUsPresenterFactory, Preconditions.checkNotNullFromComponent(appComponent.cardService()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.observeScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.contactUsSource()), Preconditions.checkNotNullFromComponent(appComponent.cardErrorMessages()), Preconditions.checkNotNullFromComponent(appComponent.scheduledExecutor()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()));
        }
    }
}
