/*
 * Wires the facility map screens to the app component's services. Builder takes the app component,
 * and build() returns it wrapped as FacilityMapCallbacks. showFacilityMap fills the activity's
 * fields one by one and gives it a view model factory; that factory's initializer builds
 * FacilityMapViewModel from a SavedStateHandle and the app component's services.
 * showJointHolderError hands the joint holder error activity to a component built from the same
 * app component. Besides the app component, the class holds no state between calls.
 */
package facilitymap

import androidx.lifecycle.SavedStateHandle
import app.accounts2.FacilityMapViewModel
import app.di.AppComponent
import app.util3.AssistedViewModelFactoryDelegate
import app.util3.AssistedViewModelFactoryImpl
import app.util3.SavedStateFactory
import app.util3.ViewModelInitializer
import au.com.valrevan.facilitymap.view.activity.FacilityMapActivity
import au.com.valrevan.facilitymap.view.activity.JointHolderErrorActivity
import au.com.valrevan.view.ActivityFieldInjector
import javax.inject.Provider

/**
 * The facility map's component, built from the app component: [showFacilityMap] injects the
 * facility map screen (the base activity's fields, the navigator, the feature flags and the
 * saved-state factory of its [FacilityMapViewModel]); [showJointHolderError] injects the joint
 * holder error screen through its generated component.
 */
class FacilityMapComponent private constructor(
    private val appComponent: AppComponent,
) : FacilityMapCallbacks {

    /**
     * Fills the facility map activity's injected fields from the app component; anything the
     * activity reads before this returns is still unset.
     */
    override fun showFacilityMap(context: FacilityMapActivity) {
        ActivityFieldInjector.injectRouter(context, appComponent.router())
        ActivityFieldInjector.injectPreferences(context, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(context, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(context, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(context, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(context, appComponent.settings())
        ActivityFieldInjector.injectLogger(context, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(context, appComponent.imageLoader())
        // These two fields are assigned directly rather than through ActivityFieldInjector.
        context.mBankingAppNavigator = appComponent.intentNavigator()
        context.featureFlagManager = appComponent.featureFlags()
        // The initializer captures appComponent, so its services are read when create runs, not
        // when the activity is injected. Each create call makes a new FacilityMapViewModel around
        // the handle it receives.
        val initializer: Any = object : ViewModelInitializer<FacilityMapViewModel> {
            override fun create(state: SavedStateHandle): FacilityMapViewModel = FacilityMapViewModel(
                state,
                appComponent.analytics(),
                appComponent.accountApi(),
                appComponent.homeLoanRepository(),
                appComponent.resourceProvider(),
                appComponent.intentNavigator(),
                appComponent.repaymentRepository(),
                appComponent.featureFlags(),
                appComponent.miawRepository(),
                appComponent.appSchedulers(),
            )
        }
        // The Provider returns the same initializer every time. The delegate and
        // AssistedViewModelFactoryImpl.create wrap it, and get() unwraps the resulting factory
        // into the activity's field.
        context.facilityMapViewModelFactory =
            AssistedViewModelFactoryImpl.create(AssistedViewModelFactoryDelegate.create(Provider { initializer })).get()
    }

    /**
     * Each call builds a fresh component around this app component and lets it inject the
     * activity.
     */
    override fun showJointHolderError(context: JointHolderErrorActivity) {
        DaggerAppComponent.builder().appComponent(appComponent).build().inject(context)
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * checkNotNull throws IllegalStateException with this message when appComponent() was not
         * called before build().
         */
        fun build(): FacilityMapCallbacks =
            FacilityMapComponent(checkNotNull(appComponent) { "AppComponent must be set" })
    }

    companion object {
        /**
         * Builder's constructor is internal, so callers outside the module obtain one here.
         */
        fun builder(): Builder = Builder()
    }
}
