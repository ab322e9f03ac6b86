/*
 * Built through builder() from an app component and an optional PreferencesModelFactory, it fills
 * a PbSearchActivity's fields when inject is called, as the pbsearch.PbSearchInjector it
 * implements. Nothing is cached between calls: each inject asks the app component again and builds
 * a new search factory.
 */
package injection

import app.di.AppComponent
import au.com.valrevan.banking.pbsearch.view.activity.PbSearchActivity
import au.com.valrevan.view.ActivityFieldInjector
import eu.Provider
import pbsearch.PreferencesModelFactory
import pbsearch.viewmodel.SearchProviderFactory
import pbsearch.viewmodel.SearchProviderFactoryImpl
import app.pbsearch.di.PbSearchInjector as PbSearchFields

/**
 * Injects the transaction search screen from the app component: the shared activity fields, the
 * view model factory built from SearchProviderFactory over the app component's parts, the recent
 * searches the module makes from the preference store, and the image loader.
 */
class PbSearchComponent private constructor(
    private val appComponent: AppComponent,
    private val module: PreferencesModelFactory,
) : pbsearch.PbSearchInjector {

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var module: PreferencesModelFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun module(module: PreferencesModelFactory): Builder = apply { this.module = module }

        /**
         * appComponent is required and throws IllegalStateException naming AppComponent when
         * missing; a missing module falls back to a new PreferencesModelFactory().
         */
        fun build(): PbSearchComponent = PbSearchComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            module ?: PreferencesModelFactory(),
        )
    }

    override fun inject(activity: PbSearchActivity) {
        val c = appComponent
        ActivityFieldInjector.injectRouter(activity, c.router())
        // The preferences field gets appEnvironment(), the same object the factory below is given.
        ActivityFieldInjector.injectPreferences(activity, c.appEnvironment())
        ActivityFieldInjector.injectFeatureFlags(activity, c.analytics())
        ActivityFieldInjector.injectNavigator(activity, c.navigator())
        ActivityFieldInjector.injectAnalytics(activity, c.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, c.settings())
        ActivityFieldInjector.injectLogger(activity, c.logger())
        ActivityFieldInjector.injectImageLoader(activity, c.imageLoader())
        // Each Provider wraps a call, not a value, so the app component is asked for that object
        // only when the factory calls get, and again on each such call.
        val factory = SearchProviderFactory.create(
            Provider { c.analytics() }, Provider { c.transactionRepositoryImpl() }, Provider { c.appEnvironment() },
            Provider { c.defaultErrorHandler() }, Provider { c.accountApi() }, Provider { c.statsRepository() },
            Provider { c.featureFlags() }, Provider { c.timeProvider() }, Provider { c.resourceProvider() },
            Provider { c.toolTipModel() }, Provider { c.keyValueStore2() },
        )
        // The activity holds the get result of SearchProviderFactoryImpl.provide; the factory
        // itself is not kept.
        PbSearchFields.injectSearchState(activity, SearchProviderFactoryImpl.provide(factory).get())
        // The module turns the preference repository into the search results field, so a module
        // passed to the builder decides what that field holds.
        PbSearchFields.injectSearchResults(activity, module.create(c.preferenceRepository()))
        PbSearchFields.injectSearchModel(activity, c.picassoImageLoader())
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
