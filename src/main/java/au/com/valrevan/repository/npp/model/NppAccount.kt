package au.com.valrevan.repository.npp.model

import java.io.Serializable

/**
 * An account registered for NPP payments: its resource id and name, both always known.
 */
data class NppAccount(
    val resourceId: String,
    val accountName: String
) : Serializable
