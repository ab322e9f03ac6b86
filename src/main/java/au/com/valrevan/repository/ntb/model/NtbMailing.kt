package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * A residential or mailing section of a party: the one address it holds.
 */
data class NtbMailing(val ntbAddress: NtbAddress) : Serializable
