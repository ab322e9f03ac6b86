package app.observers

import android.content.res.Configuration
import callbacks.Listener

/**
 * Lets callers subscribe to and unsubscribe from Configuration change notifications.
 */
interface ConfigurationObservable {
  fun addConfigurationListener(listener: Listener<Configuration>)
  fun removeConfigurationListener(listener: Listener<Configuration>)
}
