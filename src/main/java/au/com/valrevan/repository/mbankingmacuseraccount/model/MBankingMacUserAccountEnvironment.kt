/*
 * Holds the settings of one account environment. isMock compares environment with "Mock" ignoring
 * case. isMbo is true only for the BB channel, and false when businessChannel is null.
 */
package au.com.valrevan.repository.mbankingmacuseraccount.model

import au.com.valrevan.repository.support.model.UserBusinessChannel
import java.io.Serializable

data class MBankingMacUserAccountEnvironment(
    val id: String?,
    val mac: String?,
    val businessChannel: UserBusinessChannel?,
    val isPersistenceAllowed: Boolean,
    val environment: String,
    val isOAuthV3Enabled: Boolean
) : Serializable {

    fun isMock(): Boolean = environment.equals("Mock", ignoreCase = true)

    fun isMbo(): Boolean = businessChannel == UserBusinessChannel.BB
}
