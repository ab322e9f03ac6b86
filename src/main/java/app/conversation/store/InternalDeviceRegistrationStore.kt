package app.conversation.store

import app.di.AppComponent
import device.DeviceInfo
import device.RegistrationStatus
import storage.DeviceRegistrationStore
import android.content.Context
import com.salesforce.android.smi.database.room.CoreDatabase
import app.conversation.dao.TokenDao
import model.DeviceRegistrationToken

/**
 * Keeps the device registration token in the core database and caches the most recently read or saved one.
 *
 * @property context used to open the core database
 * @param deviceInfo the active device information
 */
class InternalDeviceRegistrationStore
private constructor(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
) : DeviceRegistrationStore {
    companion object {
        /**
         * Held in the companion object, so every instance shares one cached token; a save through
         * any store replaces it for all.
         */
        private var cache: DeviceRegistrationToken? = null

        fun create(context: Context, deviceInfo: DeviceInfo) = InternalDeviceRegistrationStore(context, deviceInfo)

        fun updateCachedToken(token: DeviceRegistrationToken?) {
            cache = token
        }
    }

    private fun getCoreDatabase() = CoreDatabase.getOrCreate(context)
    // Any failure opening the database yields null, and callers then go on as if nothing were
    // stored.
    private fun getDeviceDao(): TokenDao? = try {
        getCoreDatabase().tokenDao()
    } catch (e: Exception) {
        null
    }

    /**
     * Will not use the cache.
     */
    private suspend fun forceRead(): DeviceRegistrationToken = getDeviceDao()?.getToken()?.also { cache = it }
        ?: run {
            // Nothing stored yet: force-save the default token for this device
            val registration = DeviceRegistrationToken(deviceInfo.deviceId, saveToken(force = true))
            cache = registration
            registration
        }

    /**
     * Will use the token most recently in the cache.
     */
    private suspend fun readWithCache(controlledStatus: RegistrationStatus?): DeviceRegistrationToken? = (cache ?: forceRead()).let {
        when {
            controlledStatus == null -> it
            // A stored token with the current capabilities version but another status gives null;
            // an outdated capabilities version always returns the token.
            it.capabilitiesVersion == AppComponent.instance.capabilitiesVersion && it.registrationStatus != controlledStatus -> null
            else -> it
        }
    }

    private suspend fun save(registrationToken: DeviceRegistrationToken): String? = forceRead()
        .let { currentToken ->
            when {
                // An identical token and device ID skip the insert. The read above may already
                // have stored a default token.
                currentToken.token == registrationToken.token && currentToken.deviceId == registrationToken.deviceId -> registrationToken.token
                else -> saveForce(registrationToken)
            }
        }

    private suspend fun saveForce(registrationToken: DeviceRegistrationToken): String? {
        val result = getCoreDatabase().tokenDao().insert(registrationToken)
        // -1 means the insert failed. A failure opening the database is thrown as is, before
        // the cache is updated.
        if (result == -1L) {
            throw Exception("Unknown error occurred saving FCM token")
        }
        cache = registrationToken
        return registrationToken.token
    }

    override suspend fun readUnregistered(): String? = readWithCache(controlledStatus = RegistrationStatus.Unregistered)?.token

    // The update result is dropped; re-reading from the database refreshes the shared cache even
    // when no DAO is available.
    override suspend fun updateCapabilityVersion(): String? = getDeviceDao()
        ?.updateCapabilitiesVersion(AppComponent.instance.capabilitiesVersion)
        .let { forceRead() }
        .token

    override suspend fun updateStatusRegistered(): String? = getDeviceDao()
        ?.updateStatus(RegistrationStatus.Registered)
        .let { forceRead() }
        .token

    override suspend fun saveToken(token: String?, force: Boolean): String? = DeviceRegistrationToken(deviceInfo.deviceId, token).let {
        when {
            force -> saveForce(it)

            else -> save(it)
        }
    }
}
