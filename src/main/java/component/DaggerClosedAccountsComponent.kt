/*
 * Wires ClosedAccountsActivity's dependencies from a single AppComponent. A caller gets a Builder
 * from builder(), hands it the app component through dependencies(), calls build(), and then calls
 * inject on each activity instance. inject first fills the base-activity fields through
 * ActivityFieldInjector, then gives the activity one view model for the summary and one for the
 * details. Each view model is made inside a factory lambda that reads its collaborators from that
 * same app component.
 */
package component

import app.closedaccounts.ClosedAccountsViewModel
import app.di.AppComponent
import app.inject.closedaccounts.ClosedAccountsInjector
import app.util3.ViewModelFactory2Factory
import au.com.valrevan.closedaccounts.view.activity.ClosedAccountsActivity
import au.com.valrevan.closedaccounts.viewmodel.ClosedAccountDetailsViewModel
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Injects ClosedAccountsActivity from the app component: the shared activity fields and one
 * factory each for the closed accounts list and the closed account's details, each building its
 * view model from the app component once, on first use.
 */
class DaggerClosedAccountsComponent private constructor(private val appComponent: AppComponent) {

    /**
     * The constructor is internal, so code outside this module gets a builder only through
     * builder().
     */
    class Builder internal constructor() {
        /**
         * Stays null until dependencies() is called, and build() checks it.
         */
        private var appComponent: AppComponent? = null

        /**
         * A later call replaces an earlier one. It returns the same builder so that calls can
         * chain.
         */
        fun dependencies(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * Throws IllegalStateException naming AppComponent when dependencies() was never called,
         * so a component never exists without its app component.
         */
        fun build(): DaggerClosedAccountsComponent = DaggerClosedAccountsComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" }
        )
    }

    /**
     * Base-activity fields go in first and the two view models after them. Each inject call asks
     * appComponent again for every value it hands over.
     */
    fun inject(activity: ClosedAccountsActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // The summary view model takes analytics, the account API and the resource provider. get()
        // is called at once, so the activity receives what the factory's get() returns rather than
        // the factory.
        ClosedAccountsInjector.injectSummaryViewModel(
            activity,
            ViewModelFactory2Factory.create {
                ClosedAccountsViewModel(
                    appComponent.analytics(),
                    appComponent.accountApi(),
                    appComponent.resourceProvider()
                )
            }.get()
        )
        // The details view model draws on the user repository, cdrRepository and feature flags,
        // and shares none of these inputs with the summary one.
        ClosedAccountsInjector.injectDetailsViewModel(
            activity,
            ViewModelFactory2Factory.create {
                ClosedAccountDetailsViewModel(
                    appComponent.userRepository(),
                    appComponent.cdrRepository(),
                    appComponent.featureFlags()
                )
            }.get()
        )
    }

    /**
     * The component's constructor is private, so a component comes only from builder().build().
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
