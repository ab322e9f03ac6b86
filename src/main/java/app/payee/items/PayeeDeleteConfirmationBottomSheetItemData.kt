/*
 * Carries a nullable payee type for the delete-confirmation bottom sheet as a Serializable value
 * whose equality and hash depend only on that type, with null hashing to zero.
 */
package app.payee.items

import java.io.Serializable

class PayeeDeleteConfirmationBottomSheetItemData(val payeeType: String?) : Serializable {

    override fun toString(): String {
        return "PayeeDeleteConfirmationBottomSheetItemData(payeeType=$payeeType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayeeDeleteConfirmationBottomSheetItemData) return false
        return if (payeeType != other.payeeType) false else true
    }

    override fun hashCode(): Int {
        return payeeType?.hashCode() ?: 0
    }
}
