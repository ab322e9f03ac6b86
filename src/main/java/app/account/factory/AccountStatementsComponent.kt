/*
 * Wires the account statements screen by hand. A Builder collects the app component and the
 * statements factory, and build() stops with an error if either is missing. Each
 * injectAccountStatement call sets the activity's base fields first and its statement fields
 * after. Every value is read from appComponent during the call, and the factory is asked for a
 * presenter on every injection.
 */
package app.account.factory

import app.account.inject.AccountStatementInjector as StatementFieldInjector
import app.di.AppComponent
import au.com.valrevan.accountv2.view.activity.AccountStatementActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * The account statements screen's component: builder(), then appComponent and the
 * [AccountStatementsFactory] of the account it lists, then build and inject. The presenter is
 * made by the factory from the app component's statement repository, schedulers and analytics.
 */
class AccountStatementsComponent private constructor(
    private val appComponent: AppComponent,
    private val statementsFactory: AccountStatementsFactory,
) : AccountStatementInjector {

    /**
     * Delegates to injectAccountStatement, so both entry points set exactly the same fields on the
     * activity.
     */
    fun inject(activity: AccountStatementActivity) = injectAccountStatement(activity)

    /**
     * Nothing is kept between calls: each injection reads every value from appComponent again, in
     * the order below.
     */
    override fun injectAccountStatement(accountStatementActivity: AccountStatementActivity) {
        val instance = accountStatementActivity
        ActivityFieldInjector.injectRouter(instance, appComponent.router())
        ActivityFieldInjector.injectPreferences(instance, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(instance, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(instance, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(instance, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(instance, appComponent.settings())
        ActivityFieldInjector.injectLogger(instance, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(instance, appComponent.imageLoader())
        // The presenter is built inside this call from seven app-component values passed by
        // position. uiScheduler comes before ioScheduler; keep that order, because the factory
        // tells the two apart only by their place in the list.
        StatementFieldInjector.injectStatementModel(
            instance,
            statementsFactory.createStatementsPresenter(
                appComponent.statementRepository(),
                appComponent.uiScheduler(),
                appComponent.ioScheduler(),
                appComponent.analytics(),
                appComponent.featureFlags(),
                appComponent.statementErrorMessages(),
                appComponent.miawRepository(),
            )
        )
        StatementFieldInjector.injectHelper(instance, appComponent.featureFlags())
        StatementFieldInjector.injectPresenter(instance, appComponent.intentNavigator())
    }

    /**
     * The constructor is internal, so code outside the module gets a Builder only from builder().
     * Each setter returns the same Builder so calls chain, and a later call overwrites an earlier
     * value.
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var statementsFactory: AccountStatementsFactory? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun statementsFactory(statementsFactory: AccountStatementsFactory) =
            apply { this.statementsFactory = statementsFactory }

        /**
         * checkNotNull throws IllegalStateException with the given message when a setter was
         * skipped. For example, builder().appComponent(c).build() fails with
         * "AccountStatementsFactory must be set".
         */
        fun build() = AccountStatementsComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(statementsFactory) { "AccountStatementsFactory must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
