/*
 * Wires the address search activity of the account-opening flow. The builder collects both inputs,
 * and build fails with an IllegalStateException naming the type that is missing. The component
 * keeps both inputs, and inject reads each dependency from the app component at call time, so
 * every injection makes a new presenter.
 */
package cards.mapper

import app.di.AppComponent
import app.di10.AddressSearchModule
import app.di10.ProvideAddressSearchServiceFactory
import app.inject2.EditAddressComponent
import app.profile.injection.MacEditAddressActivityInjector
import app.profile2.EditAddressActivityInjector
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivityMembersInjector
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Injects the account-opening flow's address search ([NtbSearchAddressActivity]) from the
 * AppComponent and an [AddressSearchModule], as [EditAddressComponent] injects the profile's
 * address editor: the shared activity fields, the address presenter that the module builds, the
 * editor's navigator and flags, then the application repository. Both must be set before build.
 */
class DaggerAddressSearchComponent private constructor(
    private val appComponent: AppComponent,
    private val module: AddressSearchModule
) {

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var module: AddressSearchModule? = null

        /**
         * Each setter returns the builder itself, so calls can be chained, and a later call
         * replaces an earlier value.
         */
        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun addressSearchModule(module: AddressSearchModule): Builder = apply { this.module = module }

        /**
         * The message names the missing class by its canonical name; for example, a missing module
         * gives AddressSearchModule's full name followed by "must be set".
         */
        fun build(): DaggerAddressSearchComponent = DaggerAddressSearchComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(module) { "${AddressSearchModule::class.java.canonicalName} must be set" }
        )
    }

    fun inject(activity: NtbSearchAddressActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.tracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        // The presenter comes from the module through ProvideAddressSearchServiceFactory, with
        // twelve app component dependencies in the factory's parameter order; the new to bank
        // repository is passed here and again in the last step.
        EditAddressActivityInjector.injectPresenter(
            activity,
            ProvideAddressSearchServiceFactory.provideAddressSearchService(
                module,
                appComponent.getContext(),
                appComponent.userService(),
                appComponent.uiScheduler(),
                appComponent.ioScheduler(),
                appComponent.errorHandler(),
                appComponent.analytics(),
                appComponent.accountApi(),
                appComponent.searchAddressRepository(),
                appComponent.tokenProvider(),
                appComponent.resourceProvider(),
                appComponent.ntbRepository(),
                appComponent.dorveNoHelpChecker()
            )
        )
        // The profile editor's member injector sets these two fields, so this activity gets its
        // navigator and flags the way that editor does.
        MacEditAddressActivityInjector.injectPresenter(activity, appComponent.intentNavigator())
        MacEditAddressActivityInjector.injectNavigator(activity, appComponent.featureFlags())
        // The last step sets the field that belongs only to the account-opening activity.
        NtbSearchAddressActivityMembersInjector.injectNewToBankRepository(activity, appComponent.ntbRepository())
    }

    /**
     * JvmStatic makes builder callable as a static method from Java.
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
