/*
 * Lets callers add and remove Consumer listeners that receive Configuration values.
 */
package app.observers

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationObservable {
  fun addConfigurationListener(listener: Consumer<Configuration>)
  fun removeConfigurationListener(listener: Consumer<Configuration>)
}
