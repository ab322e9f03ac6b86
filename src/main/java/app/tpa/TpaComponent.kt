/*
 * Wires a TpaActivity from an AppComponent when the activity hands itself to handle. First the
 * base activity fields go in through ActivityFieldInjector, then the image loader is set. Last
 * comes a view model factory whose initializer builds TpaViewModel from a SavedStateHandle and
 * repositories read from the app component. Instances are made only through builder(), and build()
 * needs appComponent to have been set first.
 */
package app.tpa

import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent
import app.tpa.state.TpaViewModel
import app.util3.AssistedViewModelFactoryDelegate
import app.util3.AssistedViewModelFactoryImpl
import app.util3.ViewModelInitializer
import au.com.valrevan.banking.tpa.TpaActivity
import au.com.valrevan.view.ActivityFieldInjector
import javax.inject.Provider

/**
 * Injects [TpaActivity] from the app component: the base activity's fields, the image loader and
 * the saved-state factory of its [TpaViewModel].
 */
class TpaComponent private constructor(
    private val appComponent: AppComponent,
) : TpaActivityCallback {

    override fun handle(activity: TpaActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // This assignment runs after all the injector calls, so the value set here is what
        // imageLoader holds once handle returns.
        activity.imageLoader = appComponent.picassoImageLoader()
        val initializer: Any = object : ViewModelInitializer<TpaViewModel> {
            // Each call builds a new TpaViewModel around the saved state it is given; the other
            // arguments are read from the app component at the time of that call, not when handle
            // ran.
            override fun create(state: SavedStateHandle): TpaViewModel = TpaViewModel(
                state,
                appComponent.resourceProvider(),
                appComponent.macUserAccountRepository(),
                appComponent.tpaRepository(),
                appComponent.consentRepository(),
                appComponent.cdrRepository(),
                appComponent.analytics(),
            )
        }
        // The factory is created anew on every handle call and wraps the initializer above through
        // a Provider that always returns that same object.
        activity.viewModelFactory =
            AssistedViewModelFactoryImpl.create(AssistedViewModelFactoryDelegate.create(Provider { initializer })).get()
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * checkNotNull throws an IllegalStateException with this message when appComponent(...)
         * was never called on the builder.
         */
        fun build(): TpaActivityCallback = TpaComponent(checkNotNull(appComponent) { "AppComponent must be set" })
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
