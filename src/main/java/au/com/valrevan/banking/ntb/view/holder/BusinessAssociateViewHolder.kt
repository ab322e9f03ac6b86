/*
 * Fills a detail card for one business associate: first name, a formatted full name, roles, an
 * optional ownership percentage and a literal Yes/No signatory flag. The shares-held and ownership
 * headers and values share one boolean, so those four views are always shown or hidden together.
 */
package au.com.valrevan.banking.ntb.view.holder

import accountutil.formatAmount
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resourceids3.ValueTable
import app.util3.setVisible
import app.view.binding.DetailCardBinding
import au.com.valrevan.banking.ntb.view.item.BusinessAssociateItem
import java.math.BigDecimal

class BusinessAssociateViewHolder private constructor(private val binding: DetailCardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        DetailCardBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    )

    fun setContent(item: BusinessAssociateItem) {
        val businessAssociate = item.item
        binding.firstLabel.text = businessAssociate.firstName
        // A null middle name and an empty one both take the two-argument format. Any other value
        // takes the three-argument format with the middle name between first and last.
        if (businessAssociate.middleName.isNullOrEmpty()) {
            binding.secondLabel.text =
                binding.secondLabel.context.getString(
                    ValueTable.fullName,
                    businessAssociate.firstName, businessAssociate.lastName
                )
        } else {
            binding.secondLabel.text =
                binding.secondLabel.context.getString(
                    ValueTable.fullNameWithMiddleName,
                    businessAssociate.firstName, businessAssociate.middleName,
                    businessAssociate.lastName
                )
        }
        binding.sixthLabel.text = businessAssociate.roles
        binding.txtSharesBeneficiallyHeldHeader.setVisible(
            businessAssociate.hasSharesBeneficiallyHeld
        )
        binding.txtSharesBeneficiallyHeld.setVisible(
            businessAssociate.hasSharesBeneficiallyHeld
        )
        binding.txtOwnershipHeader.setVisible(businessAssociate.hasSharesBeneficiallyHeld)
        binding.txtOwnership.setVisible(businessAssociate.hasSharesBeneficiallyHeld)
        // Cleared first because holders are recycled. Without this, an associate with no ownership
        // would keep the previous row's percentage.
        binding.txtOwnership.text = ""
        businessAssociate.ownerShip?.let {
            // Going through the Double's string form gives a short decimal, so 0.1 becomes 0.1
            // rather than the long exact binary value that BigDecimal(Double) would produce. The
            // result is then formatted without a dollar sign.
            binding.txtOwnership.text = itemView.context.getString(
                ValueTable.ownershipPercentage,
                BigDecimal(it.toDouble().toString()).formatAmount(addDollarSign = false)
            )
        }
        binding.tenthLabel.text = if (businessAssociate.isSignatoryAuthority) "Yes" else "No"
    }
}
