/*
 * Wires the quick balance picker by hand. build() requires both an app component and a
 * SelectQuickBalanceModule, and inject() sets the activity's shared fields, then its presenter.
 * The presenter's schedulers are the app component's schedulers wrapped with fu.Scheduler.of. Its
 * error handler is an ErrorMessageHandler made here from the app component's context, so each
 * inject creates a new one.
 */
package app.di4

import app.di.AppComponent
import app.errors4.ErrorMessageHandler
import app.ui.accounts.SelectQuickBalanceInjector
import au.com.valrevan.ui.Accounts.view.activity.SelectQuickBalanceActivity
import au.com.valrevan.view.ActivityFieldInjector
import fu.Scheduler

/**
 * Injects SelectQuickBalanceActivity from the app component: the shared activity fields and a new
 * quick balance presenter from the module.
 */
class SelectQuickBalanceComponent private constructor(
    private val appComponent: AppComponent,
    private val module: SelectQuickBalanceModule
) {

    /**
     * Holds the two inputs until build(), which throws IllegalStateException naming the class of
     * whichever input is unset, checking the app component first.
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var module: SelectQuickBalanceModule? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun module(module: SelectQuickBalanceModule): Builder = apply { this.module = module }

        fun build(): SelectQuickBalanceComponent = SelectQuickBalanceComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(module) { "${SelectQuickBalanceModule::class.java.canonicalName} must be set" }
        )
    }

    fun inject(activity: SelectQuickBalanceActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // The io scheduler goes to the module's ioScheduler parameter and the ui scheduler to
        // uiScheduler. The module then reorders them for the presenter, so keep the names in step,
        // not the positions.
        SelectQuickBalanceInjector.injectPresenter(
            activity,
            module.provideQuickBalancePresenter(
                appComponent.accountApi(),
                Scheduler.of(appComponent.ioScheduler()),
                Scheduler.of(appComponent.uiScheduler()),
                appComponent.typedPreferences(),
                appComponent.analytics(),
                ErrorMessageHandler(appComponent.getContext())
            )
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
