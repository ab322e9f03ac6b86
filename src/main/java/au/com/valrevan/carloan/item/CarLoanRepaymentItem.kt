/*
 * Wraps the whole repayment list as one list item whose view holder is a
 * CarLoanRepaymentsCarouselViewHolder, binding it through setContent with the list and the adapter
 * listener. Equality and hash combine the superclass's result with the list contents, so items
 * with equal lists compare equal.
 */
package au.com.valrevan.carloan.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.carloan.viewholder.CarLoanRepaymentsCarouselViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.RepaymentAndAccount

class CarLoanRepaymentItem(
  val repaymentAndAccountList: List<RepaymentAndAccount>,
) : BaseItem<String, CarLoanRepaymentsCarouselViewHolder>("") {
  override fun onCreateViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
  ): CarLoanRepaymentsCarouselViewHolder = CarLoanRepaymentsCarouselViewHolder(layoutInflater, parent)

  override fun onBindViewHolder(
    holder: CarLoanRepaymentsCarouselViewHolder,
    itemAdapterListener: ItemAdapterListener,
  ) = holder.setContent(
    repaymentAndAccountList,
    itemAdapterListener,
  )

  override fun getChangePayload(newItem: BaseItem<*, *>): Any = Any()

  /**
   * This id is a fixed constant, so every instance of this item reports the same id.
   */
  override fun getId(): Long = 53926338

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CarLoanRepaymentItem) return false
    if (!super.equals(other)) return false
    if (repaymentAndAccountList != other.repaymentAndAccountList) return false
    return super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // For example, a base hash h with entries a and b gives (h*31+a)*31+b, which depends on order,
    // just as list equality does.
    repaymentAndAccountList.forEach { result = result * 31 + it.hashCode() }
    return result
  }

  companion object {
    private const val TAG = "CarLoanRepaymentItem"
  }
}
