/*
 * Carries an optional product name and expiry date for the pending-state view, both fixed at
 * construction and copied into a VmData snapshot on each read.
 */
package au.com.valrevan.banking.offset.modelitem

import au.com.valrevan.modelitem.core.BaseModelItem
import java.io.Serializable

class OffsetPendingStateModelItem(
    val productName: String? = null,
    val expiryDate: String? = null
) : BaseModelItem() {
    data class VmData(
        val productName: String?,
        val expiryDate: String?
    ) : Serializable

    override val data: VmData
        get() = VmData(
            productName, expiryDate
        )
}
