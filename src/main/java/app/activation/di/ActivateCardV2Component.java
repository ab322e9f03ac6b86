/*
 * Builds the injector for ActivateCardV2Activity from an AppComponent. The constructor wires a
 * chain of providers once. Four adapters read CardService, TokenProvider, Analytics and
 * FeatureFlags from the AppComponent and feed CardActivationV2Factory. Its view provider feeds
 * AssistedViewModelFactoryDelegate, which in turn feeds AssistedViewModelFactoryImpl. Each inject
 * call sets the eight base activity fields straight from the AppComponent, then sets a token
 * provider and a callback taken from the end of that chain.
 */
package app.activation.di;

import rallaro.CardService;
import analytics2.Analytics;
import app.cards.inject.CardActivationV2Factory;
import app.cards.inject.CardActivationViewProvider;
import app.core.FeatureFlags;
import app.di.AppComponent;
import app.token.TokenProvider;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.SavedStateFactory;
import app.util3.AssistedViewModelFactoryImpl;
import au.com.valrevan.cards.activation.v2.ActivateCardV2Activity;
import au.com.valrevan.view.ActivityFieldInjector;
import injection.Preconditions;
import eu.f_2;

public final class ActivateCardV2Component {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * As in the other components, the AppComponent is the single builder input. Each build()
         * call wires its own provider chain, because the chain is created in the implementation's
         * constructor.
         */
        public ActivateCardV2Injector build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivateCardV2ComponentImpl(appComponent);
        }
    }

    /**
     * Unlike the simpler components, this one keeps a chain of provider fields alongside the
     * AppComponent, and injection reads the last link of that chain.
     */
    private static final class ActivateCardV2ComponentImpl implements ActivateCardV2Injector {
        /**
         * The eight provider fields are assigned in initialize() rather than at declaration. Each
         * is read by the next step of the chain, and savedStateFactoryProvider is also read by
         * injectActivity.
         */
        f_2<CardService> cardServiceProvider;
        f_2<TokenProvider> tokenProviderFactory;
        f_2<Analytics> analyticsProvider;
        f_2<FeatureFlags> featureFlagsProvider;
        CardActivationV2Factory cardActivationV2Factory;
        f_2<Object> viewProvider;
        AssistedViewModelFactoryDelegate<Object> membersInjector;
        f_2<SavedStateFactory.Factory<Object>> savedStateFactoryProvider;
        private final ActivateCardV2ComponentImpl componentImpl = this;

        private final AppComponent appComponent;

        ActivateCardV2ComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            // initialize must finish inside the constructor so that savedStateFactoryProvider is
            // set before any inject call. Otherwise injectActivity would call get() on null.
            initialize(appComponent);
        }

        /**
         * Order matters here. The first four lines are independent, but each later line consumes
         * the field set just before it. For example, viewProvider needs cardActivationV2Factory,
         * so moving that line earlier would pass null into CardActivationViewProvider.create.
         */
        private void initialize(final AppComponent appComponent) {
            // These four adapters hold only the AppComponent and query it inside get(), so nothing
            // is fetched from the AppComponent while the chain is being wired.
            this.cardServiceProvider = new CardServiceProvider(appComponent);
            this.tokenProviderFactory = new TokenProviderProvider(appComponent);
            this.analyticsProvider = new AnalyticsProvider(appComponent);
            this.featureFlagsProvider = new FeatureFlagsProvider(appComponent);
            // The four adapters are passed in a fixed order: card service, token provider,
            // analytics, then feature flags.
            this.cardActivationV2Factory = CardActivationV2Factory.create(cardServiceProvider, tokenProviderFactory, analyticsProvider, featureFlagsProvider);
            this.viewProvider = CardActivationViewProvider.create(cardActivationV2Factory);
            this.membersInjector = AssistedViewModelFactoryDelegate.create(viewProvider);
            // The resulting provider is the only link of the chain that injection touches.
            this.savedStateFactoryProvider = AssistedViewModelFactoryImpl.create(membersInjector);
        }

        /**
         * Sets the same eight base fields as the other activity components, then two fields that
         * only this screen receives.
         */
        private ActivateCardV2Activity injectActivity(ActivateCardV2Activity instance) {
            ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
            ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsReporter()));
            ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
            ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
            // This field receives the TokenProvider read directly from the AppComponent, not the
            // one that tokenProviderFactory gives the factory chain.
            app.cards.inject.ActivateCardV2Injector.injectCardProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()));
            // get() is called on every injection, and this component stores nothing it returns.
            app.cards.inject.ActivateCardV2Injector.injectCallback(instance, savedStateFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ActivateCardV2Activity activity) {
            injectActivity(activity);
        }

        /**
         * Adapts AppComponent.cardService() to f_2 so the factory can receive it as a provider.
         * The three classes below follow the same pattern for their own accessors.
         */
        private static final class CardServiceProvider implements f_2<CardService> {
            private final AppComponent appComponent;

            CardServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public CardService get() {
                // The AppComponent is asked on each get(), and the check runs at that moment
                // rather than when this adapter is built.
                return Preconditions.checkNotNullFromComponent(appComponent.cardService());
            }
        }

        /**
         * Feeds the factory chain only. injectActivity reads tokenProvider() from the AppComponent
         * separately.
         */
        private static final class TokenProviderProvider implements f_2<TokenProvider> {
            private final AppComponent appComponent;

            TokenProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TokenProvider get() {
                // Each get() repeats the AppComponent call and the check.
                return Preconditions.checkNotNullFromComponent(appComponent.tokenProvider());
            }
        }

        private static final class AnalyticsProvider implements f_2<Analytics> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return Preconditions.checkNotNullFromComponent(appComponent.analytics());
            }
        }

        private static final class FeatureFlagsProvider implements f_2<FeatureFlags> {
            private final AppComponent appComponent;

            FeatureFlagsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlags get() {
                return Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
            }
        }
    }
}
