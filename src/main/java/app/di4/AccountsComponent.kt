/*
 * Builds a component by hand for the account names screen. A caller sets the app component and an
 * AccountsModule on the builder, build() checks that both are present, and inject() copies eight
 * shared fields from the app component onto the activity before handing it the presenter. Each
 * inject asks the module again, so injecting the same activity twice gives it a second presenter.
 */
package app.di4

import app.di.AppComponent
import app.ui.accounts.EditAccountNamesInjector
import au.com.valrevan.ui.Accounts.view.activity.EditAccountNamesActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Wires EditAccountNamesActivity from the app component and an [AccountsModule]: a new summary
 * presenter for each inject.
 */
class AccountsComponent private constructor(
    private val appComponent: AppComponent,
    private val accountsModule: AccountsModule,
) {
    /**
     * The shared fields go in first and the screen presenter last. The presenter's arguments are
     * read from the app component on each call, in the order the module's parameters list them.
     */
    fun inject(activity: EditAccountNamesActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        EditAccountNamesInjector.injectPresenter(
            activity,
            accountsModule.provideAccountSummaryPresenter(
                appComponent.accountApi(),
                appComponent.uiScheduler(),
                appComponent.defaultErrorHandler(),
                appComponent.analytics(),
                appComponent.featureFlags(),
            )
        )
    }

    /**
     * Holds the two inputs until build() runs. Calling a setter twice keeps the last value, and
     * build() throws IllegalStateException for the app component first when both are missing.
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var accountsModule: AccountsModule? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun accountsModule(accountsModule: AccountsModule) = apply { this.accountsModule = accountsModule }

        /** Both the app component and the module must have been given. */
        fun build() = AccountsComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(accountsModule) { "AccountsModule must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
