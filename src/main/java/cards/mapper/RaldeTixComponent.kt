/*
 * Keeps one AppComponent. On each inject call it writes the base activity fields and then a
 * ViewModelFactory over a fresh DoubleCheck lazy. Because the lazy is new per inject call, the
 * view model is built once per activity instance, not once across injections.
 */
package cards.mapper

import app.biometric2.ViewModelFactory
import app.di.AppComponent
import au.com.valrevan.authentication.view.activity.RaldeTixActivity
import au.com.valrevan.view.ActivityFieldInjector
import authentication.viewmodel.RaldeTixViewModel
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Injects RaldeTixActivity (device de-registration) from the AppComponent: the shared activity
 * fields and a factory whose view model is built once, on first use, from the component's
 * services.
 */
class RaldeTixComponent private constructor(private val appComponent: AppComponent) {

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * checkNotNull throws IllegalStateException naming AppComponent's class when appComponent
         * was never set.
         */
        fun build(): RaldeTixComponent =
            RaldeTixComponent(checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" })
    }

    fun inject(activity: RaldeTixActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // DoubleCheck.lazy runs the Provider on the first get and returns that same
        // RaldeTixViewModel afterwards. The four services are read from the app component at that
        // first get, not at inject time.
        activity.viewModelFactory = ViewModelFactory(DoubleCheck.lazy(Provider {
            RaldeTixViewModel(
                appComponent.appComponentFactory(),
                appComponent.userService2(),
                appComponent.resourceProvider(),
                appComponent.analytics()
            )
        }))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
