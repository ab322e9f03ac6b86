package app.search.uplift

import app.di.AppComponent
import au.com.valrevan.ui.spendingtrends.view.activity.SpendingTrendsActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Builds the spending trends screen's injector: the app component supplies every dependency, and
 * the search uplift factory makes the screen's presenter (with the search uplift flag read then).
 */
class ComponentBuilder private constructor() {
    private var appComponent: AppComponent? = null
    private var searchUpliftFactory: SearchUpliftFactory? = null

    fun appComponent(appComponent: AppComponent): ComponentBuilder {
        this.appComponent = appComponent
        return this
    }

    fun searchUpliftFactory(searchUpliftFactory: SearchUpliftFactory): ComponentBuilder {
        this.searchUpliftFactory = searchUpliftFactory
        return this
    }

    /** Fails unless the app component was given; the factory defaults to a new one. */
    fun build(): SpendingTrendsInjector {
        val app = checkNotNull(appComponent) { "AppComponent must be set" }
        return SpendingTrendsInjector(app, searchUpliftFactory ?: SearchUpliftFactory())
    }

    /** Injects the base activity fields first, then the screen's presenter and navigator. */
    class SpendingTrendsInjector internal constructor(
        private val appComponent: AppComponent,
        private val searchUpliftFactory: SearchUpliftFactory
    ) {
        fun inject(activity: SpendingTrendsActivity) {
            ActivityFieldInjector.injectRouter(activity, appComponent.router())
            ActivityFieldInjector.injectPreferences(activity, appComponent.appEnvironment())
            ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
            ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
            ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
            ActivityFieldInjector.injectSettings(activity, appComponent.settings())
            ActivityFieldInjector.injectLogger(activity, appComponent.logger())
            ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
            activity.mSpendingTrendsPresenter = searchUpliftFactory.create(
                appComponent.statsRepository(),
                appComponent.featureFlags(),
                appComponent.uiScheduler(),
                appComponent.ioScheduler()
            )
            activity.mBankingAppNavigator = appComponent.intentNavigator()
        }
    }

    companion object {
        @JvmStatic
        fun builder(): ComponentBuilder = ComponentBuilder()
    }
}
