/*
 * Binds one spending-category row: a checkbox for whether alerts are on, an optional amount line
 * and an edit icon. Checkbox changes send a rebuilt CategoryNotificationSetting with the new
 * enabled flag to the listener target. Taps on the row do the same when the row may be disabled.
 * The edit icon asks the target to change the amount. Callbacks go only to a target that is a
 * CategoryNotificationListener, and each bind rewires them to the new data.
 */
package app.notification.settings2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cashback.view.BaseItemViewHolder
import app.notifications2.CategoryNotificationSetting2
import app.util3.CurrencyFormatter
import au.com.valrevan.banking.settings.view.item.CategoryNotificationSettingItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.notification.model.CategoryNotificationSetting
import java.math.BigDecimal

class CategoryNotificationSettingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CategoryNotificationSettingItem>(inflater, R.layout.item_category_notification, parent) {

    private val txtName by lazy { findName() }
    private val txtAmount by lazy { findAmount() }
    private val checkbox by lazy { findCheckbox() }
    private val icon by lazy { findIcon() }
    private val layout by lazy { findLayout() }

    private fun findIcon() = itemView.findViewById<ImageView>(R.id.img_edit)
    private fun findLayout() = itemView.findViewById<ConstraintLayout>(R.id.layout)
    private fun findCheckbox() = itemView.findViewById<CheckBox>(R.id.checkbox)
    private fun findName() = itemView.findViewById<TextView>(R.id.txt_category_name)
    private fun findAmount() = itemView.findViewById<TextView>(R.id.txt_amount)

    /**
     * Copies the account, category and amount unchanged; only enabled comes from the caller.
     */
    private fun notifyChanged(listener: ItemAdapterListener, data: CategoryNotificationSetting2, checked: Boolean) {
        (listener.get() as? CategoryNotificationListener)?.onCategoryChanged(
            CategoryNotificationSetting(
                accountId = data.accountId,
                categoryId = data.categoryId,
                amount = data.amount,
                enabled = checked
            )
        )
    }

    private fun onCheckedChanged(
        categoryNotificationSettingViewHolder: CategoryNotificationSettingViewHolder,
        listener: ItemAdapterListener, data: CategoryNotificationSetting2, button: CompoundButton, checked: Boolean
    ) {
        categoryNotificationSettingViewHolder.notifyChanged(listener, data, checked)
    }

    private fun onIconClick(listener: ItemAdapterListener, data: CategoryNotificationSetting2, view: View) {
        (listener.get() as? CategoryNotificationListener)?.onAmountChanged(data.accountId, data.categoryId, data.amount!!)
    }

    /**
     * Reports the opposite of the checkbox's current state and leaves the checkbox itself
     * untouched.
     */
    private fun onLayoutClick(
        categoryNotificationSettingViewHolder: CategoryNotificationSettingViewHolder,
        listener: ItemAdapterListener, data: CategoryNotificationSetting2, view: View
    ) {
        categoryNotificationSettingViewHolder.notifyChanged(listener, data, !categoryNotificationSettingViewHolder.checkbox.isChecked)
    }

    /**
     * The amount text is read with BigDecimal, so it must be numeric or a NumberFormatException is
     * thrown. compareTo ignores scale, so "0.00" counts as zero and hides the line, while "10"
     * shows it.
     */
    private fun isAmountValid(item: CategoryNotificationSetting2) =
        item.editable && item.checked && !item.amount.isNullOrEmpty() && BigDecimal(item.amount).compareTo(BigDecimal.ZERO) != 0

    fun bind(categoryItem: CategoryNotificationSettingItem, itemAdapterListener: ItemAdapterListener) {
        val data = categoryItem.item

        // Cleared before isChecked is set, so binding does not fire the callback tied to the
        // previous data.
        checkbox.setOnCheckedChangeListener(null)
        txtName.text = data.name
        if (isAmountValid(data)) {
            txtAmount.visibility = View.VISIBLE
            txtAmount.text = itemView.resources.getString(R.string.phrase_amount, CurrencyFormatter.formatAmountText(data.amount))
        } else {
            txtAmount.visibility = View.GONE
        }
        checkbox.isChecked = data.checked
        checkbox.setOnCheckedChangeListener { button, checked -> onCheckedChanged(this, itemAdapterListener, data, button, checked) }

        icon.setOnClickListener { view -> onIconClick(itemAdapterListener, data, view) }

        // Rows that cannot be disabled take no row taps, and further down they also get a disabled
        // checkbox.
        if (data.canDisable) {
            layout.setOnClickListener { view -> onLayoutClick(this, itemAdapterListener, data, view) }
        } else {
            layout.setOnClickListener(null)
        }

        // The edit icon shows only when the amount is editable and alerts are on, which are two of
        // the conditions in isAmountValid.
        icon.visibility = if (data.editable && data.checked) View.VISIBLE else View.GONE
        checkbox.isEnabled = data.canDisable

    }

}
