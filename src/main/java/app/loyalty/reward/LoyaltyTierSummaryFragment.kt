/*
 * Shows a loyalty tier summary (tier name, member number and two balances) in a fragment whose
 * data travels only through its arguments bundle. newInstance serializes the data under the "data"
 * key, and onViewCreated reads it back, stores it in the data field and passes it to bindData,
 * which fills the subtitle and the three value views. The binding is set in onCreateView, so the
 * view getters work only after inflation.
 */
package app.loyalty.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.compat.isAtLeastAndroid13
import app.util3.viewLifecycleProperty
import au.com.valrevan.dashboard.view.item.LoyaltyTierSummaryItem
import au.com.valrevan.databinding.FragmentRewardSummaryBinding

internal class LoyaltyTierSummaryFragment : Fragment() {

    /**
     * Assigned in onCreateView; every view getter below reads through it, so none of them can be
     * used before the layout is inflated.
     */
    private var binding: FragmentRewardSummaryBinding by viewLifecycleProperty()
    private var data: LoyaltyTierSummaryItem.LoyaltyTierData? = null

    private val value1View: TextView get() = binding.txtValue1
    private val value2View: TextView get() = binding.txtValue2
    private val value3View: TextView get() = binding.txtValue3

    val subTitleView: TextView get() = binding.txtSubTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRewardSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Android 13 and later use the typed getSerializable overload; older releases use the
        // deprecated untyped call with an as? cast, so a wrong type yields null. Missing
        // arguments, a missing key or a wrong type all end in the IllegalStateException, so the
        // fragment has to be created through newInstance.
        val savedData = arguments?.run {
            (if (isAtLeastAndroid13) {
                getSerializable("data", LoyaltyTierSummaryItem.LoyaltyTierData::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable("data") as? LoyaltyTierSummaryItem.LoyaltyTierData
            })?.also { data = it }
        } ?: throw IllegalStateException("Data must be provided via newInstance")
        bindData(savedData)
    }

    /**
     * Null fields fall back to display text: a null tier shows "Member", a null member number
     * shows an empty string and a null balance shows "Unavailable". toString turns whichever value
     * the elvis yields into text.
     */
    private fun bindData(data: LoyaltyTierSummaryItem.LoyaltyTierData) = with(data) {
        subTitleView.text = tier ?: "Member" // TODO: Add to string resource
        value1View.text = rewardCustomMemberNumber ?: ""
        value2View.text = (rewardBalance ?: "Unavailable").toString()  // TODO: Add to string resource
        value3View.text = (rewardBalanceCard ?: "Unavailable").toString()  // TODO: Add to string resource
    }

    companion object {
        fun newInstance(
            data: LoyaltyTierSummaryItem.LoyaltyTierData
        ) = LoyaltyTierSummaryFragment().apply {
            arguments = Bundle().apply {
                putSerializable("data", data)
            }
        }
    }
}
