/*
 * Row model for a selectable PayID payee. PayIdPayee holds the PayID text shown in the row plus
 * the source Payee, and the item binds by passing itself and the adapter listener to
 * SelectPayIdViewHolder.setContent.
 */
package au.com.valrevan.payeev2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payeev2.view.holder.SelectPayIdViewHolder
import au.com.valrevan.repository.payment.model.Payee
import java.io.Serializable

class SelectPayIdItem(payee: PayIdPayee) : BaseItem<SelectPayIdItem.PayIdPayee, SelectPayIdViewHolder>(payee) {

    /**
     * Value type with hand-written equality; payId and payIdName may be null, while payIdPrintType
     * and originalData are required.
     */
    class PayIdPayee(
        val payId: String?,
        val payIdName: String?,
        val payIdPrintType: String,
        val originalData: Payee
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayIdPayee) return false
            if (payId != other.payId) return false
            if (payIdName != other.payIdName) return false
            if (payIdPrintType != other.payIdPrintType) return false
            // All four fields must match, so two payees with the same PayID text but unequal
            // originalData are not equal.
            if (originalData != other.originalData) return false
            return true
        }

        override fun hashCode(): Int {
            // Null fields count as 0 and each step multiplies by 31; with both nullable fields
            // null, the result is 31 times the type's hash plus originalData's hash.
            var result = payId?.hashCode() ?: 0
            result = 31 * result + (payIdName?.hashCode() ?: 0)
            result = 31 * result + payIdPrintType.hashCode()
            result = 31 * result + originalData.hashCode()
            return result
        }

        override fun toString(): String {
            return "PayIdPayee(payId=$payId, payIdName=$payIdName, payIdPrintType=$payIdPrintType, originalData=$originalData)"
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SelectPayIdViewHolder {
        return SelectPayIdViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: SelectPayIdViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
