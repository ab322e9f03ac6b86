/*
 * Binds one new-beneficiary entry of an open-account request to a list row: the addressee name,
 * the full address, an optional tax-details row and the separator. Null nested fields become empty
 * text through orEmpty. The tax row appears only when taxDetailProvided is set.
 */
package au.com.valrevan.mfa.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import com.valrevan.service.api.payment.model.BbOpenAccountNewBeneficiary
import com.valrevan.service.api.payment.model.TaxDetailProvided
import databinding.MfaOpenAccountBinding
import app.resources.StringIds

class MfaOpenAccountViewHolder private constructor(private val binding: MfaOpenAccountBinding): RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent : ViewGroup) : this(MfaOpenAccountBinding.inflate(layoutInflater, parent, false))
    
    private fun getString(@StringRes stringRes: Int): String = itemView.context.getString(stringRes)

    internal fun setContent(item: BbOpenAccountNewBeneficiary) {
        binding.run {
            //setup addressee details
            addresseeRow.setContent(KeyValueData(getString(StringIds.addresseeNameTitle), item.addressee?.addresseeName.orEmpty()))

            //setup address details
            addressRow.setContent(KeyValueData(getString(StringIds.addressTitle), item.address?.fullAddress.orEmpty()))


            //setup tax details
            val isTaxDetailSet = item.taxDetailProvided != null

            // The when is an exhaustive expression over TaxDetailProvided with no else, so a new
            // enum constant stops compilation until it gets a branch here.
            item.taxDetailProvided?.let {
                val taxDetailSubtitleValue =  when (it) {
                    TaxDetailProvided.TFN -> getString(StringIds.taxDetailTfn)
                    TaxDetailProvided.ABN -> getString(StringIds.taxDetailAbn)
                    TaxDetailProvided.EXEMPTION_REASON -> getString(StringIds.taxDetailExemptionReason)
                    TaxDetailProvided.NO_DETAIL_PROVIDED -> getString(StringIds.taxDetailNotProvided)
                }

                taxDetails.setContent(KeyValueData(getString(StringIds.taxDetailsTitle), taxDetailSubtitleValue))
            }

            // Runs after the let, so a null taxDetailProvided hides the row. Its old content is
            // not cleared, only hidden.
            taxDetails.isVisible = isTaxDetailSet

            //setup separator visibility. hide when last item
            separator.isVisible = !item.isLast
        }
    }

}
