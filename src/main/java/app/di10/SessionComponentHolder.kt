/*
 * Process-wide cache for two Dagger components, one built from NtbModule with a resumed
 * application and one built from ApplicationModule2 with an application id. Each getter returns
 * its cached component unless a new application is requested, and the clear methods drop the cache
 * so the next call builds a fresh component.
 */
package app.di10

import app.di.AppComponent
import au.com.valrevan.repository.ntb.model.NtbApplication

object SessionComponentHolder {
    private var cachedComponent: NtbComponent? = null
    private var cachedApplicationComponent: NtbComponent2? = null

    fun clearCachedComponent() {
        cachedComponent = null
    }

    fun clearCachedApplicationComponent() {
        cachedApplicationComponent = null
    }

    fun getOrCreateComponent(
        isNewApplication: Boolean,
        appComponent: AppComponent,
        resumeApplication: NtbApplication?,
    ): NtbComponent {
        // The build arguments are ignored on a cache hit: a call with (false, id "A") builds the
        // component, and a later call with (false, "B") still returns the component built for "A".
        cachedComponent?.takeIf { !isNewApplication }?.let { return it }
        val newComponent: NtbComponent = DaggerApplicationComponent.builder()
            .appModule(appComponent)
            .networkModule(NtbModule(resumeApplication))
            .dataModule(NtbPresenterModule())
            .build()
        cachedComponent = newComponent
        return newComponent
    }

    fun getOrCreateApplicationComponent(
        isNewApplication: Boolean,
        appComponent: AppComponent,
        applicationId: String?
    ): NtbComponent2 {
        // The cache here works the same way, so applicationId is only read when a new component is
        // built.
        cachedApplicationComponent?.takeIf { !isNewApplication }?.let { return it }
        val newComponent: NtbComponent2 = DaggerAppComponent.builder()
            .setCore(appComponent)
            .setParent(ApplicationModule2(applicationId))
            .setModule(NtbPresenterModule())
            .build()
        cachedApplicationComponent = newComponent
        return newComponent
    }
}
