package app.di

import app.provider2.AppSessionHandler
import au.com.valrevan.repository.support.model.UserBusinessChannel

interface AppComponentFactory : AppSessionHandler {
    /**
     * Both arguments default to null, so a component can be built with neither a macId nor a
     * channel.
     */
    fun createAppComponent(macId: String? = null, userBusinessChannel: UserBusinessChannel? = null): AppComponent

    companion object {
        /** The application's component for no particular MAC. */
        fun create(factory: AppComponentFactory): AppComponent = factory.createAppComponent()

        /** The same, under the name that the workers call it by. */
        fun createAppComponent(factory: AppComponentFactory): AppComponent = factory.createAppComponent()
    }
}

/**
 * The application's component for no particular MAC, in the form that passes the application.
 */
fun createAppComponent(factory: AppComponentFactory): AppComponent = factory.createAppComponent()

/**
 * The application's component for no particular MAC, read from the application that builds it
 * (the broadcast listeners, which the system creates, reach their graph this way).
 */
fun AppComponentFactory.appComponent(): AppComponent = createAppComponent()
