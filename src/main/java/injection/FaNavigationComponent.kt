/*
 * Built once through builder() with an app component, then inject copies the app component's
 * objects into the activity's fields through the static setters of ActivityFieldInjector and
 * DirectDebitContactUsInjector. The component keeps no state but the app component and the view
 * model factory it makes when built, so every inject call on one component hands over the same
 * factory.
 */
package injection

import app.assistance.injection.DirectDebitContactUsInjector
import app.assistance.injection.ViewModelFactoryHolder
import app.assistance.injection.ViewModelFactoryProvider
import app.di.AppComponent
import app.util3.AssistedViewModelFactoryDelegate
import app.util3.AssistedViewModelFactoryImpl
import app.util3.SavedStateFactory
import au.com.valrevan.banking.quabeza.view.activity.FaDirectDebitContactUsActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Injects the financial assistance direct debit contact-us screen from the app component: the
 * shared activity fields, its navigator and feature flags, and the saved-state factory that builds
 * its DirectDebitViewModel.
 */
class FaNavigationComponent private constructor(private val appComponent: AppComponent) {

    /** One saved-state factory a component, handing each view model request to the holder. */
    private val viewModelFactory: SavedStateFactory.Factory<Any> =
        AssistedViewModelFactoryImpl.create(
            AssistedViewModelFactoryDelegate.create(
                ViewModelFactoryProvider.create(ViewModelFactoryHolder.instance())
            )
        ).get()

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        // Throws IllegalStateException naming AppComponent when appComponent was not called first;
        // a second appComponent call before build replaces the first.
        fun build(): FaNavigationComponent = FaNavigationComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" }
        )
    }

    fun inject(activity: FaDirectDebitContactUsActivity) {
        // Each getter is called anew on every inject, and its value goes in as it stands:
        // injectFeatureFlags, for example, gets analytics().
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // The last three setters are the screen's own; injectDispatcher gets the factory made at
        // construction rather than anything from the app component.
        DirectDebitContactUsInjector.injectUserInfo(activity, appComponent.intentNavigator())
        DirectDebitContactUsInjector.injectViewModel(activity, appComponent.featureFlags())
        DirectDebitContactUsInjector.injectDispatcher(activity, viewModelFactory)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
