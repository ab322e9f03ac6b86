/*
 * Displays a title and optional value row in a profile list, with three public flags that callers
 * set after construction and before binding. Binding passes the title, value, flags, listener and
 * optional accessibility data to the holder, then sets icon visibility in a separate call.
 * Equality and hashing cover the title, the value and the icon and edit flags, on top of the base
 * item.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.ProfileKeyValueViewHolder

open class ProfileKeyValueItem(private val mTitle: String,
                               private val mValue: String?,
                               private val addressAccessibility: Pair<String, String?>? = null,
                               private val phoneAccessibility: String? = null) :
    BaseItem<String, ProfileKeyValueViewHolder>(mTitle) {

    /**
     * This is read only at bind time, so changing it affects the row only when the holder is bound
     * again.
     */
    var isShowIcon: Boolean = false

    var isClickable: Boolean = true

    var isEditable: Boolean = false

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileKeyValueViewHolder {
        return ProfileKeyValueViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProfileKeyValueViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(mTitle, mValue, isEditable, isClickable, isShowIcon, itemAdapterListener, addressAccessibility, phoneAccessibility)
        holder.setVisibilityIcon(isShowIcon)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ProfileKeyValueItem) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val item = o
        if (isShowIcon != item.isShowIcon) {
            return false
        }
        if (isEditable != item.isEditable) {
            return false
        }
        if (mTitle != item.mTitle) {
            return false
        }
        // Compares values safely when they are null: two nulls are equal, while null and non-null
        // are not.
        return if (mValue != null) mValue == item.mValue else item.mValue == null
    }

    override fun getId(): Long {
        // Uses the runtime class name, so a subclass gets ids different from this class for the
        // same title and value. A null value appends the text "null".
        return (javaClass.simpleName + this.item + mValue).hashCode().toLong()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mTitle.hashCode()
        result = 31 * result + (if (mValue != null) mValue.hashCode() else 0)
        result = 31 * result + if (isShowIcon) 1 else 0
        result = 31 * result + if (isEditable) 1 else 0
        return result
    }
}
