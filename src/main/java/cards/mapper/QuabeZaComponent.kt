/*
 * Implements QuabeZaNavigator over one AppComponent, and build returns only that interface.
 * openQuabeZa writes the base activity fields, the two QuabeZaInjector fields and a view model
 * factory that is built anew on each call. openDirectDebitContactUs builds a fresh
 * FaNavigationComponent on each call and lets it inject the activity. Nothing is cached between
 * calls.
 */
package cards.mapper

import androidx.lifecycle.SavedStateHandle
import app.assistance.injection.QuabeZaInjector
import app.di.AppComponent
import app.quabeza.navigation.QuabeZaNavigator
import app.util3.AssistedViewModelFactoryDelegate
import app.util3.AssistedViewModelFactoryImpl
import app.util3.ViewModelInitializer
import au.com.valrevan.banking.quabeza.view.activity.FaDirectDebitContactUsActivity
import au.com.valrevan.banking.quabeza.view.activity.QuabeZaActivity
import au.com.valrevan.banking.quabeza.viewmodel.QuabeZaViewModel
import au.com.valrevan.view.ActivityFieldInjector
import injection.FaNavigationComponent
import javax.inject.Provider

/**
 * The financial assistance screens' component, built from the app component: [openQuabeZa]
 * injects QuabeZaActivity (the base activity's fields, through QuabeZaInjector its navigator, its
 * feature flags and the saved-state factory of its [QuabeZaViewModel]);
 * [openDirectDebitContactUs] hands the direct debit contact-us screen to FaNavigationComponent.
 */
class QuabeZaComponent private constructor(private val appComponent: AppComponent) : QuabeZaNavigator {

    override fun openQuabeZa(activity: QuabeZaActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        QuabeZaInjector.injectUserInfo(activity, appComponent.intentNavigator())
        QuabeZaInjector.injectViewModel(activity, appComponent.featureFlags())
        // create runs when the factory needs a view model. It reads four repositories from the app
        // component at that moment and passes the SavedStateHandle it is given as the last
        // argument.
        val initializer: Any = object : ViewModelInitializer<QuabeZaViewModel> {
            override fun create(state: SavedStateHandle): QuabeZaViewModel = QuabeZaViewModel(
                appComponent.ntbRepository(),
                appComponent.quabeZaRepository(),
                appComponent.accountApi(),
                appComponent.repaymentRepository(),
                state,
            )
        }
        // The Provider returns the same initializer object on each get. The delegate and factory
        // chain around it is new for each openQuabeZa call.
        QuabeZaInjector.injectDispatcher(
            activity,
            AssistedViewModelFactoryImpl.create(AssistedViewModelFactoryDelegate.create(Provider { initializer })).get()
        )
    }

    /**
     * The same app component is passed on, so both screens draw from one set of services.
     */
    override fun openDirectDebitContactUs(activity: FaDirectDebitContactUsActivity) {
        FaNavigationComponent.builder().appComponent(appComponent).build().inject(activity)
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * checkNotNull throws IllegalStateException with a fixed message when appComponent was
         * never set.
         */
        fun build(): QuabeZaNavigator =
            QuabeZaComponent(checkNotNull(appComponent) { "AppComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
