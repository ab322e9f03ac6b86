package cards.mapper

import app.di.AppComponent
import app.setup.di.OccupationIntroViewModel
import app.setup.di.OccupationOptionViewModel
import app.setup.di.OccupationResultViewModel
import app.setup.di.OccupationSelectionViewModel
import app.setup.di.SearchOptionViewModel
import app.util3.ViewModelFactory
import au.com.valrevan.banking.kycoccupation.view.activity.KycOccupationActivity
import au.com.valrevan.view.ActivityFieldInjector
import dagger.Lazy
import kyc.occupation.OccupationComponent

/**
 * The occupation update's component over the AppComponent: each step's view model is made anew on
 * each read (the screen keeps it in its back stack entry), and the activity's factory hands out
 * one selection view model that holds the answers across the steps.
 */
class DaggerOccupationComponent private constructor(
    private val appComponent: AppComponent
) : OccupationComponent {

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun build(): OccupationComponent = DaggerOccupationComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" }
        )
    }

    override val presenter: OccupationOptionViewModel
        get() = OccupationOptionViewModel(appComponent.ntbRepository())

    override val router: SearchOptionViewModel
        get() = SearchOptionViewModel(appComponent.ntbRepository(), appComponent.uiScheduler())

    override val navigator: OccupationIntroViewModel
        get() = OccupationIntroViewModel()

    override val stateHolder: OccupationResultViewModel
        get() = OccupationResultViewModel(appComponent.userRepository())

    /** The shared activity fields first, then the selection view model's factory. */
    override fun inject(activity: KycOccupationActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        val selection by lazy { OccupationSelectionViewModel() }
        activity.viewModelFactory = ViewModelFactory(Lazy { selection })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
