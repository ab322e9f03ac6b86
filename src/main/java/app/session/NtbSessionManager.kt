/*
 * Extends SessionManager with methods to check, save, read, validate and clear an NTB token, and
 * to register timeout listeners for it.
 */
package app.session

import au.com.valrevan.repository.ntb.model.NtbTokenDetails

interface NtbSessionManager : SessionManager {

    fun hasNtbSession(): Boolean

    fun saveNtbToken(ntbTokenDetails: NtbTokenDetails)

    fun getNtbToken(): NtbTokenDetails?

    fun isNtbTokenValid(): Boolean

    fun clearNtbSession()

    fun addTimeOutListener(onNtbSessionTimeOutListener: SessionTimeOutListener)

    fun removeTimeOutListener(onNtbSessionTimeOutListener: SessionTimeOutListener)
}
