/*
 * Wires the external assets screen by hand. A caller gives the builder an app component and an
 * ExternalAssetsModule, and build() throws IllegalStateException naming the missing class when
 * either is absent. inject() fills fields shared with other activities first, then the wallpaper
 * presenter, then the screen's own presenter. The module builds that presenter again on each call,
 * using the header height the module was created with.
 */
package app.di4

import app.di.AppComponent
import app.inject.assets.ExternalAssetsInjector
import app.wallpaper.WallpaperActivityInjector
import au.com.valrevan.assets.view.activity.ExternalAssetsActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Injects ExternalAssetsActivity from the app component: the shared activity fields, the wallpaper
 * presenter of its WallpaperActivity base, and a new net position presenter from the module.
 */
class ExternalAssetsComponent private constructor(
    private val appComponent: AppComponent,
    private val externalAssetsModule: ExternalAssetsModule
) {

    /**
     * Setters return the builder so that calls chain, and a later call to the same setter replaces
     * the earlier value.
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var externalAssetsModule: ExternalAssetsModule? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun externalAssetsModule(externalAssetsModule: ExternalAssetsModule): Builder =
            apply { this.externalAssetsModule = externalAssetsModule }

        /**
         * For example, with no module set, build() throws with the message
         * "app.di4.ExternalAssetsModule must be set", built from the class's canonical name.
         */
        fun build(): ExternalAssetsComponent = ExternalAssetsComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(externalAssetsModule) { "${ExternalAssetsModule::class.java.canonicalName} must be set" }
        )
    }

    fun inject(activity: ExternalAssetsActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        WallpaperActivityInjector.injectWallpaperProvider(activity, appComponent.wallPaperPresenter())
        // The schedulers and the accounts API are read from the app component at inject time and
        // passed in the order the module's parameters expect: ui scheduler, io scheduler,
        // analytics, error handler, accounts API.
        ExternalAssetsInjector.injectViewModel(
            activity,
            externalAssetsModule.provideNetPositionPresenter(
                appComponent.uiScheduler(),
                appComponent.ioScheduler(),
                appComponent.analytics(),
                appComponent.defaultErrorHandler(),
                appComponent.accountApi()
            )
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
