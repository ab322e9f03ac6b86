/*
 * Builds the app's storage from one application context: an authorization store, a registration
 * store using this device's info, and a new organization store on each call. Database errors go to
 * the handler set on DatabaseSingleton.
 */
package app.conversation.store

import device.DeviceInfo
import storage.AuthorizationStore
import storage.DeviceRegistrationStore
import storage.OrganizationStore
import storage.Storage
import android.content.Context
import app.database.DatabaseSingleton
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase

class InternalStorage(context: Context) : Storage {
    /**
     * Keeping the application context rather than the caller's keeps an activity from being held
     * by the stores.
     */
    private val appContext = context.applicationContext
    override val authStore: AuthorizationStore = InternalAuthorizationStore.create(appContext)
    override val registrationStore: DeviceRegistrationStore = InternalDeviceRegistrationStore.create(appContext, DeviceInfo.getOrCreate(appContext))
    override fun setErrorHandler(block: (String, Exception) -> Unit) {
        DatabaseSingleton.setErrorHandler(block)
    }
    override suspend fun clear(clearAuthorization: Boolean) {
        try {
            // If clearing the core database throws, the authorization database is left as is and
            // the error is reported, not rethrown.
            CoreDatabase.getOrCreate(appContext).clear()
            if (clearAuthorization) {
                AuthorizationDatabase.getOrCreate(appContext).clear()
            }
        } catch (e: Exception) {
            DatabaseSingleton.errorHandler("Failed to clear database", e)
        }
    }
    override fun createOrganizationStore(organizationId: String, developerName: String): OrganizationStore = AgreementsListState(appContext, organizationId, developerName)
}
