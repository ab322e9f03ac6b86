/*
 * Shows repayments as swipeable tiles in a ViewPager, with a tab layout acting as a dot indicator.
 * The tile adapter is created on the first setContent where the host activity holds a fragment
 * tagged "DashBoardFragment". Later binds reuse that adapter and only pass it the listener and the
 * new list.
 */
package au.com.valrevan.carloan.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.view.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import databinding.TabPagerBinding
import repayment.dashboard.RepaymentTileDismissListener
import listing.ListingItemHolder
import carloan.directdebit.RepaymentTilesAdapter

class CarLoanRepaymentsCarouselViewHolder(val binding: TabPagerBinding) :
  RecyclerView.ViewHolder(binding.root), ListingItemHolder {

  private var pagerAdapter: RepaymentTilesAdapter? = null
  private val viewPager = binding.directDebitConfigViewPager

  constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
    TabPagerBinding.inflate(
      layoutInflater,
      parent,
      false,
    ),
  )

  internal fun setContent(
    repaymentAndAccountList: List<RepaymentAndAccount>,
    itemAdapterListener: ItemAdapterListener,
  ) {
    // The value is used as the dismiss listener only if it implements
    // RepaymentTileDismissListener, and it is null otherwise.
    val dashboardListener = itemAdapterListener.get() as? RepaymentTileDismissListener

    pagerAdapter?.apply {
      setDismissListener(dashboardListener)
      updateRepayments(repaymentAndAccountList)
    } ?: run {
      val dashboardFragment = (itemView.context as? BaseActivity)?.supportFragmentManager
        ?.findFragmentByTag("DashBoardFragment")
      dashboardFragment?.let { hostFragment ->
        pagerAdapter = RepaymentTilesAdapter(
          fragment = hostFragment,
          repayments = repaymentAndAccountList,
          dismissListener = { dashboardListener?.onDismissRepaymentTile(it) },
        ).apply {
          // set the adapter to provide the tiles
          viewPager.adapter = this

          // connect the tab indicator to the adapter
          TabLayoutMediator(binding.directDebitTabLayout, binding.directDebitConfigViewPager) { _, _ -> }.attach()
        }
      }
    }

    // hide the dot-tab indicator if there's not enough tiles
    binding.directDebitTabLayout.isVisible = repaymentAndAccountList.size > 1
  }
}
