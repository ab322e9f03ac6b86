/*
 * Two Serializable permission flags; the helpers also require a matching status.
 */
package au.com.valrevan.repository.npp.model

import java.io.Serializable

data class PayIdFlags(val canClose: Boolean, val canTransfer: Boolean) : Serializable
