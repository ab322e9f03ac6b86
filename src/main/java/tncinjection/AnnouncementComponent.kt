/*
 * Wires the terms and conditions screen from two inputs. A Builder gathers the app component and
 * the interactor factory, and build() refuses to go on without either of them. inject() then
 * writes the fields of one TncActivity. Each inject call asks the factory for the presenter again,
 * using schedulers and the repository taken from the app component.
 */
package tncinjection

import announcement.AnnouncementInteractorFactory
import app.di.AppComponent
import app.wallpaper.WallpaperActivityInjector
import au.com.valrevan.ui.tnc.view.activity.TncActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Injects TncActivity from the app component: the shared activity fields, the wallpaper presenter
 * and a new announcement interactor from the module, bound to the announcement the module holds
 * (results on the main scheduler, the mark-as-read call on the io scheduler).
 */
class AnnouncementComponent private constructor(
    private val appComponent: AppComponent,
    private val module: AnnouncementInteractorFactory
) {

    /**
     * The constructor is internal, so code outside the module reaches a Builder only through
     * builder(). Its setters return the same Builder for chaining, and a later call replaces an
     * earlier value.
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var module: AnnouncementInteractorFactory? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun module(module: AnnouncementInteractorFactory): Builder = apply { this.module = module }

        /**
         * checkNotNull throws IllegalStateException naming the missing type's canonical name, for
         * example when module() was never called. The setters may be called in any order before
         * this.
         */
        fun build(): AnnouncementComponent = AnnouncementComponent(
            checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
            checkNotNull(module) { "${AnnouncementInteractorFactory::class.java.canonicalName} must be set" }
        )
    }

    /**
     * Fields are filled one at a time through static injectors, so inject must run before the
     * activity reads any of them.
     */
    fun inject(activity: TncActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
        WallpaperActivityInjector.injectWallpaperProvider(activity, appComponent.wallPaperPresenter())
        activity.presenter = module.createInteractor(
            appComponent.announcementRepository(),
            appComponent.mainScheduler(),
            appComponent.ioScheduler(),
            appComponent.analytics()
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
