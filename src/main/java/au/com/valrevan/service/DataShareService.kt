/*
 * Hands a bound client a map holding the session token and a one-time registration auth code
 * through the DataShare stub. The repositories are injected in onCreate, which Android runs before
 * onBind, so the binder's lateinit fields are set by the time a client calls in.
 */
package au.com.valrevan.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import au.com.valrevan.MBankingApplication
import app.auth.UserService2
import app.data.EncryptedRepository
import app.di.AppComponentFactory
import javax.inject.Inject

class DataShareService : Service() {

    @Inject
    lateinit var userRepository: UserService2

    @Inject
    lateinit var encryptedRepository: EncryptedRepository

    companion object

    private val binder: DataShare.DataShareStub = object : DataShare.DataShareStub() {

        override fun getSharedData(): Map<String, String?> {
            val macId = userRepository.getSessionToken().blockingGet().getOrNull()
            val authCode = encryptedRepository.getStringOrNull("register_auth_code")
            // Removing the code right after reading it means only the first caller gets it; later
            // calls see a null auth_code.
            encryptedRepository.remove("register_auth_code")

            return mapOf(
                "mac_id" to macId,
                    "auth_code" to authCode

            )
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        AppComponentFactory.create(this.application as MBankingApplication).inject(this)
    }
}
