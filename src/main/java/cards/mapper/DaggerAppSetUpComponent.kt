package cards.mapper

import app.di.AppComponent
import appsetup.AppSetUpFactory
import au.com.valrevan.appsetup.view.activity.AppSetUpActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Injects AppSetUpActivity from the AppComponent and an AppSetUpFactory (which carries the header
 * height the setup list is laid out with). Both must be set before build; each injection builds a
 * new presenter through the factory.
 */
class DaggerAppSetUpComponent private constructor(
    private val appComponent: AppComponent,
    private val factory: AppSetUpFactory
) {

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var factory: AppSetUpFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun factory(factory: AppSetUpFactory): Builder = apply { this.factory = factory }

        fun build(): DaggerAppSetUpComponent = DaggerAppSetUpComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(factory) { "${AppSetUpFactory::class.java.canonicalName} must be set" }
        )
    }

    /** The shared activity fields first, then the setup presenter, the navigator, Lottie and the flags. */
    fun inject(activity: AppSetUpActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        activity.presenter = factory.create(
            appComponent.onboardingStepSource(),
            appComponent.uiScheduler(),
            appComponent.analytics(),
            appComponent.defaultErrorHandler(),
            appComponent.authenticatorAppProvider()
        )
        activity.mBankingAppNavigator = appComponent.intentNavigator()
        activity.lottieHelper = appComponent.lottieHelper()
        activity.featureFlagManager = appComponent.featureFlags()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
