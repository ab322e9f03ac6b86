/*
 * Collects an AppComponent and an AttachmentModule and turns them into a Component whose inject
 * fills an AttachmentDetailActivity. The setters can be called in any order and more than once,
 * and the last value given wins. build throws IllegalStateException naming whichever of the two is
 * missing. A Component caches nothing, so every inject asks the app component again and gets a new
 * presenter from the module.
 */
package injection

import app.di.AppComponent
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.view.ActivityFieldInjector

/**
 * Wires AttachmentDetailActivity from the app component and the AttachmentModule of the
 * attachment it shows: the base activity's fields, then a new presenter for each inject.
 */
class AttachmentComponentBuilder private constructor() {

    /**
     * Both stay null until set, and only build() checks them.
     */
    private var appComponent: AppComponent? = null
    private var module: AttachmentModule? = null

    fun appComponent(appComponent: AppComponent): AttachmentComponentBuilder {
        this.appComponent = appComponent
        return this
    }

    fun module(module: AttachmentModule): AttachmentComponentBuilder {
        this.module = module
        return this
    }

    /** Both the app component and the module must have been given. */
    fun build(): Component = Component(
        checkNotNull(appComponent) { "AppComponent must be set" },
        checkNotNull(module) { "AttachmentModule must be set" }
    )

    /**
     * The internal constructor means code outside the module gets a Component only through
     * build().
     */
    class Component internal constructor(
        private val appComponent: AppComponent,
        private val module: AttachmentModule
    ) {
        fun inject(activity: AttachmentDetailActivity) {
            ActivityFieldInjector.injectRouter(activity, appComponent.router())
            ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
            ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
            ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
            ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
            ActivityFieldInjector.injectSettings(activity, appComponent.settings())
            ActivityFieldInjector.injectLogger(activity, appComponent.logger())
            ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())
            // Set last, after the base fields, from five app component dependencies passed to the
            // module. Each inject replaces any presenter the activity already held.
            activity.mAttachmentDetailPresenter = module.provideAttachmentPresenter(
                appComponent.transactionRepositoryImpl(),
                appComponent.imageCacheHelper(),
                appComponent.mainScheduler(),
                appComponent.analytics(),
                appComponent.defaultErrorHandler()
            )
        }
    }

    companion object {
        /**
         * Returns a new builder on every call, with both values unset.
         */
        fun builder(): AttachmentComponentBuilder = AttachmentComponentBuilder()
    }
}
