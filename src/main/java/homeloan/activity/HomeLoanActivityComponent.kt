/*
 * Answers the home loan navigator's injection callbacks using only what the app component exposes.
 * Each callback receives an activity and writes its dependencies into it. Two callbacks build view
 * model factories through savedStateFactory, and the excess offset funds callback hands the whole
 * job to a separately built component. The class holds no state besides the app component, so
 * every callback invocation creates new factories. The private constructor leaves Builder, reached
 * through builder(), as the only way to get an instance.
 */
package homeloan.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di.AppComponent
import app.util3.AssistedViewModelFactoryDelegate
import app.util3.AssistedViewModelFactoryImpl
import app.util3.SavedStateFactory
import app.util3.ViewModelInitializer
import au.com.valrevan.banking.homeloan.view.activity.ExcessOffsetFundsActivity
import au.com.valrevan.banking.homeloan.view.activity.ManageHomeLoanActivity
import au.com.valrevan.banking.homeloan.view.activity.RateReviewOutcomeActivity
import au.com.valrevan.view.ActivityFieldInjector
import au.com.valrevan.view.BaseActivity
import cards.mapper.DaggerExcessOffsetFundsComponent
import javax.inject.Provider
import app.authenticator.mandatory.createForActivity
import app.factory2.AuthenticatorMandatoryHelper
import ratereview.DirectDebitContactViewModel
import ratereview.ManageHomeLoanViewModel
import ratereview.RateReviewAccountsViewModel
import ratereview.RateReviewAuthenticateViewModel
import ratereview.RateReviewEntryViewModel
import ratereview.RateReviewIntroductionViewModel
import ratereview.RateReviewNotEligibleViewModel
import ratereview.RateReviewNotQualifiedViewModel
import ratereview.RateReviewOutcomeViewModel
import ratereview.RateReviewRequestViewModel
import ratereview.RateReviewSuccessViewModel

/**
 * The home loan screens' component, built from the app component: each callback of
 * [HomeLoanNavigator] injects one screen. The manage home loan screen gets the factories of its
 * screens' view models and the authenticator check its rate review makes before it goes on. The rate review outcome gets the base activity's fields
 * and the saved-state factory that builds its view model from the app's analytics, strings,
 * accounts and rate review repository.
 */
internal class HomeLoanActivityComponent private constructor(
    private val appComponent: AppComponent,
) : HomeLoanNavigator {

    /**
     * The base fields go in first, then the factory. No view model is built here: the lambda, and
     * the app component lookups inside it, run only when the factory is given a SavedStateHandle.
     */
    override fun onRateReviewOutcome(activity: RateReviewOutcomeActivity) {
        injectBaseActivity(activity)
        activity.rateReviewOutcomeViewModelFactory = savedStateFactory { state ->
            RateReviewOutcomeViewModel(
                state,
                appComponent.analytics(),
                appComponent.resourceProvider(),
                appComponent.accountApi(),
                appComponent.vrrRepository(),
            )
        }
    }

    /**
     * This activity's fields are filled by the app component's own inject rather than by
     * injectBaseActivity.
     */
    override fun onManageHomeLoan(activity: ManageHomeLoanActivity) {
        appComponent.inject(activity)
        // analytics is fetched once and captured by all ten lambdas below, so every view model
        // from this map shares that instance. The other dependencies are fetched from appComponent
        // inside each lambda, each time a view model is built.
        val analytics = appComponent.analytics()
        // One entry per view model class. mapOf keeps the last value for a repeated key, so
        // listing a class twice would silently drop its earlier factory.
        activity.viewModelFactories = mapOf(
            ManageHomeLoanViewModel::class.java to savedStateFactory { state ->
                ManageHomeLoanViewModel(
                    state,
                    analytics,
                    appComponent.resourceProvider(),
                    appComponent.intentNavigator(),
                    appComponent.accountApi(),
                    appComponent.vrrRepository(),
                    appComponent.repaymentRepository(),
                    appComponent.featureFlags(),
                )
            },
            RateReviewIntroductionViewModel::class.java to savedStateFactory { state ->
                RateReviewIntroductionViewModel(state, analytics, appComponent.accountApi())
            },
            RateReviewAccountsViewModel::class.java to savedStateFactory { state ->
                RateReviewAccountsViewModel(
                    state, analytics, appComponent.resourceProvider(), appComponent.accountApi(), appComponent.vrrRepository()
                )
            },
            RateReviewAuthenticateViewModel::class.java to savedStateFactory { state ->
                RateReviewAuthenticateViewModel(
                    state, analytics, appComponent.accountApi(), appComponent.vrrRepository(), appComponent.tokenProvider()
                )
            },
            RateReviewSuccessViewModel::class.java to savedStateFactory { state ->
                RateReviewSuccessViewModel(state, analytics, appComponent.resourceProvider(), appComponent.accountApi())
            },
            DirectDebitContactViewModel::class.java to savedStateFactory { state ->
                DirectDebitContactViewModel(state, analytics, appComponent.timeProvider())
            },
            RateReviewNotEligibleViewModel::class.java to savedStateFactory { state ->
                RateReviewNotEligibleViewModel(state, analytics, appComponent.timeProvider())
            },
            RateReviewEntryViewModel::class.java to savedStateFactory { state -> RateReviewEntryViewModel(state, analytics) },
            RateReviewNotQualifiedViewModel::class.java to savedStateFactory { state -> RateReviewNotQualifiedViewModel(state, analytics) },
            RateReviewRequestViewModel::class.java to savedStateFactory { state -> RateReviewRequestViewModel(state, analytics) },
        )
        // Assigned after the factories. It is built from a helper over the device management
        // repository and the authenticator app provider, together with the intent navigator.
        activity.authenticatorMandatoryLauncher = activity.createForActivity(
            AuthenticatorMandatoryHelper(appComponent.deviceManagementRepository(), appComponent.authenticatorAppProvider()),
            appComponent.intentNavigator(),
        )
    }

    /**
     * Builds a new excess offset funds component on every call from the same app component and
     * lets it inject the activity. This class's helpers are not used.
     */
    override fun onExcessOffsetFunds(activity: ExcessOffsetFundsActivity) {
        DaggerExcessOffsetFundsComponent.builder().appComponent(appComponent).build().inject(activity)
    }

    /**
     * Makes eight calls, each filling one BaseActivity field from the matching app component
     * accessor. AttachmentComponentBuilder.Component.inject makes the same eight calls in the same
     * order.
     */
    private fun injectBaseActivity(activity: BaseActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
    }

    /**
     * Adapts a plain lambda to the app's assisted factory chain. The lambda is wrapped as a
     * ViewModelInitializer, which is given to AssistedViewModelFactoryDelegate through a Provider,
     * and the resulting factory is fetched straight away. initializer is declared Any and the
     * return type is SavedStateFactory.Factory<Any>, so VM's type does not reach the caller.
     */
    private fun <VM : ViewModel> savedStateFactory(build: (SavedStateHandle) -> VM): SavedStateFactory.Factory<Any> {
        val initializer: Any = object : ViewModelInitializer<VM> {
            override fun create(state: SavedStateHandle): VM = build(state)
        }
        // Provider { initializer } returns the same object on every get, so every view model this
        // factory makes goes through the same build lambda.
        return AssistedViewModelFactoryImpl.create(AssistedViewModelFactoryDelegate.create(Provider { initializer })).get()
    }

    /**
     * The internal constructor means code outside the module can only get a Builder from
     * builder().
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        /**
         * Calling this again before build replaces the earlier component.
         */
        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * Returns the HomeLoanNavigator interface rather than the class. If appComponent was never
         * set, checkNotNull throws IllegalStateException with the given message.
         */
        internal fun build(): HomeLoanNavigator =
            HomeLoanActivityComponent(checkNotNull(appComponent) { "AppComponent must be set" })
    }

    companion object {
        /**
         * Returns a new Builder every time, so builders never share a component that has been set.
         */
        fun builder(): Builder = Builder()
    }
}
