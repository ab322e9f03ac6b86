package app.conversation.dao

import entities.DeviceRegistrationToken
import registration.RegistrationStatus

/**
 * Data Access Object (DAO) to access device registration tokens.
 */
public abstract class TokenDao : BaseDao<DeviceRegistrationToken>() {
  /**
   * @return the stored [DeviceRegistrationToken], or null if there is none.
   */
  public abstract suspend fun getToken(): DeviceRegistrationToken?

  /**
   * Updates the [RegistrationStatus] for the [TokenDao].
   * @param status The new RegistrationStatus
   * @return The number of items that were associated with a status update.
   */
  public abstract suspend fun updateStatus(status: RegistrationStatus): Int

  /**
   * Updates the capabilitiesVersion for the [TokenDao] to the value passed in.
   * @param capabilitiesVersion The new capabilities version
   * @return The number of items that were associated with a capabilities version update.
   */
  public abstract suspend fun updateCapabilitiesVersion(capabilitiesVersion: String): Int
}
