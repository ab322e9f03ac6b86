/*
 * Builds the occupation search screen's component by hand. The Builder collects an AppComponent
 * and an OccupationFactory, and build checks that both were set. inject then copies the
 * AppComponent's services into a SearchOccupationActivity through ActivityFieldInjector. The
 * Builder's constructor is internal, so outside the module a component starts from builder().
 */
package occupation

import app.di.AppComponent
import au.com.valrevan.occupation.view.SearchOccupationActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * The occupation search's component over the AppComponent: the screen's search presenter comes from
 * the [OccupationFactory] given to the builder, one for each injection.
 */
class OccupationComponent private constructor(
    private val appComponent: AppComponent,
    private val occupationFactory: OccupationFactory
) {

    class Builder internal constructor() {
        /**
         * Both fields stay null until set, and setting one twice keeps the last value.
         */
        private var appComponent: AppComponent? = null
        private var occupationFactory: OccupationFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun occupationFactory(occupationFactory: OccupationFactory): Builder =
            apply { this.occupationFactory = occupationFactory }

        /**
         * checkNotNull throws IllegalStateException naming the missing type's class when either
         * setter was skipped.
         */
        fun build(): OccupationComponent = OccupationComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(occupationFactory) { "${OccupationFactory::class.java.canonicalName} must be set" }
        )
    }

    /** The shared activity fields first, then the search presenter. */
    fun inject(activity: SearchOccupationActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        activity.presenter = occupationFactory.create()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
