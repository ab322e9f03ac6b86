/*
 * Provides a singleton ActivityIntentFactory built from the application id given to the module.
 */
package app.di.providers

import app.intents.ActivityIntentFactory
import javax.inject.Singleton

class AppConfigModule(
    private val applicationId: String,
) {
    @Singleton
    fun provideAppConfig(): ActivityIntentFactory {
        return ActivityIntentFactory(applicationId)
    }
}
