/*
 * Draws one row of a bulk approval list, which is either a group header or a key/value task entry.
 * A non-null groupHeader takes priority: the header views are shown and every task view is hidden.
 * Otherwise, if item is non-null, the header is hidden, and three flags decide whether the
 * separator, the bottom piece and the last-group margin appear.
 */
package au.com.valrevan.mfa.view.viewholder

import databinding.MfaBulkApprovalBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mfa.bulk.MfaBulkApprovalItemData
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible

class MfaBulkApprovalViewHolder private constructor(
    private val binding: MfaBulkApprovalBinding
) : RecyclerView.ViewHolder(binding.root) {

  constructor(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
  ) : this(MfaBulkApprovalBinding.inflate(layoutInflater, parent, false))

  internal fun setContent(item: MfaBulkApprovalItemData) {
    with(binding) {

      // Each branch sets the visibility of every view it owns, so a recycled holder that switches
      // between header and task never keeps views from its earlier role.
      item.groupHeader?.let { header ->
        bulkApprovalTaskGroupTitleContainer.visible()
        bulkApprovalTaskGroupTitle.visible()

        bulkApprovalTaskItemContainer.gone()
        bulkApprovalTaskItem.gone()
        bulkApprovalTaskSeparator.gone()
        bulkApprovalTaskBottom.gone()
        bulkApprovalTaskLastGroupMargin.gone()

        bulkApprovalTaskGroupTitle.text = header
      } ?: run {

        // If both groupHeader and item are null, nothing is changed and the row keeps whatever its
        // last bind left.
        item.item?.let { data ->
          bulkApprovalTaskGroupTitleContainer.gone()
          bulkApprovalTaskGroupTitle.gone()

          bulkApprovalTaskItemContainer.visible()
          bulkApprovalTaskItem.visible()

          bulkApprovalTaskSeparator.visibility = if (item.isWithSeparator) View.VISIBLE else View.GONE
          bulkApprovalTaskBottom.visibility = if (item.isLastItem) View.VISIBLE else View.GONE
          bulkApprovalTaskLastGroupMargin.visibility = if (item.isLastGroup) View.VISIBLE else View.GONE

          // The pair's first value becomes the key/value title and its second value becomes the
          // value.
          bulkApprovalTaskItem.setContent(
              KeyValueData(title = data.first, value = data.second)
          )
        }
      }
    }
  }
}
