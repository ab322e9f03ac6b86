/*
 * Wires MboTaskReviewActivity from two inputs held for the component's lifetime: the AppComponent
 * for services and the MboTaskReviewModule for the task. Most dependencies are handed over as
 * Provider or lambda wrappers, so the module and the app component are consulted when a view model
 * is made rather than at inject time. The task view models share one TaskDetailsFactory per inject
 * call, while the file details view model goes through a separate AccountEnvironmentProvider.
 */
package cards.mapper

import app.di.AppComponent
import app.factory2.AuthenticatorMandatoryHelper
import app.util3.AssistedViewModelFactoryDelegate
import app.util3.AssistedViewModelFactoryImpl
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2Factory
import app.wallpaper2.WallpaperViewModelFactory
import au.com.valrevan.mbo.tasks.view.activity.MboTaskReviewActivity
import au.com.valrevan.view.ActivityFieldInjector
import dagger.internal.Provider
import mbo.tasks.viewmodel.AccountEnvironmentProvider
import mbo.tasks.viewmodel.TaskDetailsFactory
import mbo.tasks.viewmodel.TaskDetailsFactoryProvider

/**
 * Injects the business task review screen ([MboTaskReviewActivity]) from the AppComponent and an
 * [MboTaskReviewModule] (the task it was opened with): the shared activity fields, the wallpaper,
 * the support number, the authenticator check, the navigator, the saved-state factory of both
 * task view models and the file details view model's factory. Both must be set before build.
 */
class DaggerMboTaskReviewComponent private constructor(
    private val appComponent: AppComponent,
    private val module: MboTaskReviewModule
) {

    /**
     * Reachable only through the companion's builder(); both fields start null.
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var module: MboTaskReviewModule? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun mboTaskReviewModule(module: MboTaskReviewModule): Builder = apply { this.module = module }

        /**
         * checkNotNull throws IllegalStateException naming whichever class is missing, and the app
         * component is checked first. The messages are built only on failure.
         */
        fun build(): DaggerMboTaskReviewComponent = DaggerMboTaskReviewComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(module) { "${MboTaskReviewModule::class.java.canonicalName} must be set" }
        )
    }

    fun inject(activity: MboTaskReviewActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // The wallpaper repository is read through a lambda, so it is fetched only when the
        // wallpaper factory asks for it.
        activity.wallpaperViewModelFactory =
            ViewModelFactory2Factory.create(WallpaperViewModelFactory.create { appComponent.wallpaperRepository() }).get()
        activity.supportRepository = appComponent.phoneInfoProvider()
        // A new helper is built on each inject call from the device management repository and the
        // authenticator app provider.
        activity.authenticatorMandatoryHelper = AuthenticatorMandatoryHelper(
            appComponent.deviceManagementRepository(),
            appComponent.authenticatorAppProvider()
        )
        activity.navigator = appComponent.intentNavigator()
        // Every Provider lambda calls the module or the app component again on each get. Through
        // MboTaskReviewModule.paymentIdState, each get of the first provider makes a new mutable
        // state seeded with the task's intent id, or with null when the task is null.
        val taskDetailsFactory = TaskDetailsFactory.create(
            Provider { module.paymentIdState() },
            Provider { module.taskDetailsIntentDto() },
            Provider { appComponent.mboPaymentService() },
            Provider { appComponent.macUserAccountEnvironment() },
            Provider { appComponent.resourceProvider() },
            Provider { appComponent.timeProvider() },
            Provider { appComponent.featureFlags() }
        )
        activity.taskConfirmedViewModelFactory = AssistedViewModelFactoryImpl.create(
            AssistedViewModelFactoryDelegate.create(TaskDetailsFactoryProvider.provide(taskDetailsFactory))
        ).get()
        val fileDetailsViewModelProvider = AccountEnvironmentProvider.create(
            { appComponent.mboPaymentService() },
            { appComponent.resourceProvider() },
            { appComponent.macUserAccountEnvironment() }
        )
        // This Lazy is a plain lambda, so each get() asks fileDetailsViewModelProvider again.
        activity.fileDetailsViewModelFactory = ViewModelFactory(dagger.Lazy { fileDetailsViewModelProvider.get() })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
