package app.di

import app.core.TypedPreferences

/**
 * Records which MAC the application's current component was built for. The value is kept in the
 * app-level preferences, which every component shares, so it outlives a single component.
 */
class ActiveMacStore(private val appLevelRepository: TypedPreferences) {

    fun setActiveMac(mac: String) {
        appLevelRepository.putString(KEY_ACTIVE_MAC, mac)
    }

    fun getActiveMac(): String? = appLevelRepository.getStringOrNull(KEY_ACTIVE_MAC)

    fun clear() {
        appLevelRepository.remove(KEY_ACTIVE_MAC)
    }

    private companion object {
        const val KEY_ACTIVE_MAC = "active_mac"
    }
}
