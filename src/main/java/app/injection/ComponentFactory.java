/*
 * Builds the injector for the Bpay, PayID and payee-details fragments. A caller gets a
 * ComponentBuilder from newBuilder, sets a PayeeFlowFactory and an AppComponent, and calls build,
 * which returns a ComponentImpl as a PayeeFragmentInjector. Each inject call sets the fragment's
 * feature flags, presenter and analytics, fetching each from the AppComponent at that moment. The
 * presenter comes from a ProviderFactory class that delegates to the PayeeFlowFactory. Nothing is
 * cached between calls.
 */
package app.injection;

import app.payee2.BillerPresenter;
import app.payee2.PayIdPresenter2;
import app.payee2.PayeeAccountPresenter;
import app.feature.flags.BpayFragment;
import app.feature.flags.BpayFragmentInjector;
import app.feature.flags.FragmentFeatureFlagInjector;
import app.feature.flags.PayIdFragment;
import app.feature.flags.PayIdFragmentInjector;
import app.feature.flags.PayeeDetailsFragment;
import app.feature.flags.PayeeDetailsFragmentInjector;
import app.di.AppComponent;
import eu.e_2;

public final class ComponentFactory {
    public static ComponentBuilder newBuilder() {
        return new ComponentBuilder();
    }

    private static final class ComponentImpl implements PayeeFragmentInjector {
        private final ComponentImpl self = this;

        private final AppComponent appComponent;

        private final PayeeFlowFactory payeeFlowFactory;

        ComponentImpl(PayeeFlowFactory module, AppComponent builder) {
            this.appComponent = builder;
            this.payeeFlowFactory = module;
        }

        /**
         * Feature flags, then presenter, then analytics. provideFactoryA runs on every call, so
         * the flow factory is asked for a presenter each time a fragment is injected.
         */
        private BpayFragment injectBpayFragment(BpayFragment instance) {
            FragmentFeatureFlagInjector.injectFeatureFlags(instance, e_2.d(this.appComponent.featureFlags()));
            BpayFragmentInjector.injectPresenter(instance, this.provideFactoryA());
            BpayFragmentInjector.injectAnalytics(instance, e_2.d(this.appComponent.analytics()));
            return instance;
        }

        /**
         * The presenter comes from provideFactoryC, which goes through ProviderFactoryB, so the
         * letters of the provide methods and of the factory classes do not line up.
         */
        private PayIdFragment injectPayIdFragment(PayIdFragment instance) {
            FragmentFeatureFlagInjector.injectFeatureFlags(instance, e_2.d(this.appComponent.featureFlags()));
            PayIdFragmentInjector.injectPresenter(instance, this.provideFactoryC());
            PayIdFragmentInjector.injectAnalytics(instance, e_2.d(this.appComponent.analytics()));
            return instance;
        }

        /**
         * provideFactoryB is backed by ProviderFactoryC, the only path that needs paymentManager,
         * ioScheduler, accountApi and userService.
         */
        private PayeeDetailsFragment injectPayeeDetailsFragment(PayeeDetailsFragment instance) {
            FragmentFeatureFlagInjector.injectFeatureFlags(instance, e_2.d(this.appComponent.featureFlags()));
            PayeeDetailsFragmentInjector.injectPresenter(instance, this.provideFactoryB());
            PayeeDetailsFragmentInjector.injectAnalytics(instance, e_2.d(this.appComponent.analytics()));
            return instance;
        }

        /**
         * Arguments go by position and must follow the order of ProviderFactoryA.create, which
         * puts the key-value store after analytics; ProviderFactoryB puts it before.
         */
        BillerPresenter provideFactoryA() {
            return ProviderFactoryA.create(this.payeeFlowFactory, e_2.d(this.appComponent.payeeRepository()), e_2.d(this.appComponent.scheduler()), e_2.d(this.appComponent.payIdErrorHandler()), e_2.d(this.appComponent.featureFlags()), e_2.d(this.appComponent.analytics()), e_2.d(this.appComponent.keyValueStore2()));
        }

        PayeeAccountPresenter provideFactoryB() {
            // scheduler and ioScheduler are both u_2, so swapping them would still compile.
            // scheduler must come first to reach the scheduler parameter, and ioScheduler second
            // to reach secondaryScheduler.
            return ProviderFactoryC.create(this.payeeFlowFactory, e_2.d(this.appComponent.payeeRepository()), e_2.d(this.appComponent.paymentManager()), e_2.d(this.appComponent.scheduler()), e_2.d(this.appComponent.ioScheduler()), e_2.d(this.appComponent.payIdErrorHandler()), e_2.d(this.appComponent.featureFlags()), e_2.d(this.appComponent.analytics()), e_2.d(this.appComponent.accountApi()), e_2.d(this.appComponent.userService()));
        }

        PayIdPresenter2 provideFactoryC() {
            return ProviderFactoryB.create(this.payeeFlowFactory, e_2.d(this.appComponent.payeeRepository()), e_2.d(this.appComponent.scheduler()), e_2.d(this.appComponent.payIdErrorHandler()), e_2.d(this.appComponent.featureFlags()), e_2.d(this.appComponent.keyValueStore2()), e_2.d(this.appComponent.analytics()));
        }

        /**
         * The overrides drop the fragment that the helpers return, since injection works on the
         * passed instance itself.
         */
        @Override
        public void injectPayee(PayeeDetailsFragment instance) {
            this.injectPayeeDetailsFragment(instance);
        }

        @Override
        public void injectPayId(PayIdFragment instance) {
            this.injectPayIdFragment(instance);
        }

        @Override
        public void injectBpay(BpayFragment instance) {
            this.injectBpayFragment(instance);
        }
    }

    public static final class ComponentBuilder {
        private PayeeFlowFactory module;

        private AppComponent networkModule;

        private ComponentBuilder() {
        }

        public ComponentBuilder setModule(PayeeFlowFactory module) {
            this.module = e_2.b(module);
            return this;
        }

        public ComponentBuilder setNetworkModule(AppComponent module) {
            this.networkModule = e_2.b(module);
            return this;
        }

        /**
         * Each build makes a new ComponentImpl holding the current references. Setters called
         * later leave components already built unchanged, and neither field gets a default here.
         */
        public PayeeFragmentInjector build() {
            e_2.a(this.module, PayeeFlowFactory.class);
            e_2.a(this.networkModule, AppComponent.class);
            return new ComponentImpl(this.module, this.networkModule);
        }
    }
}
