package au.com.valrevan.user.profile.view.item

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import profilecompose.ProfileFacilityContactDetails

/**
 * Only mId goes to ComposeItem; mEditable and mShowEdit can change after construction through the
 * setters below.
 */
class ProfileFacilityContactDetailsItem(
    private val mId: String,
    private val mWarningMessage: String?,
    private val mFullAddress: String? = null,
    val email : String? = null,
    val hint: String? = null,
    var mEditable: Boolean = false,
    var mShowEdit : Boolean = false,
) : ComposeItem<String>(mId) {
    val accountId: String
        get() = mId

    fun isEditable() = mEditable
    fun setEditable(editable: Boolean) {
        mEditable = editable
    }

    fun setShowEdit(showEdit: Boolean) {
        mShowEdit = showEdit
    }

    /**
     * The adapter position is read once, at bind time, and passed with the listener into the
     * composable.
     */
    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setMqContent {
            ProfileFacilityContactDetails(
                mFullAddress, email, hint, mWarningMessage,
                mEditable, holder.adapterPosition, itemAdapterListener)

        }
    }

    /**
     * Class-name prefix plus item data, so items of this type on the same string share an id.
     */
    override fun getId(): Long = "${ProfileFacilityContactDetailsItem::class.java.simpleName}$item".hashCode().toLong()

    /**
     * Every field takes part, including the mutable mEditable and mShowEdit. Flipping either one
     * makes this item unequal to a copy taken before the change, and it also changes its hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileFacilityContactDetailsItem) return false
        if (!super.equals(other)) return false
        if (mId != other.mId) return false
        if (mWarningMessage != other.mWarningMessage) return false
        if (mFullAddress != other.mFullAddress) return false
        if (email != other.email) return false
        if (hint != other.hint) return false
        if (mEditable != other.mEditable) return false
        return mShowEdit == other.mShowEdit
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + (mWarningMessage?.hashCode() ?: 0)
        result = 31 * result + (mFullAddress?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + mEditable.hashCode()
        result = 31 * result + mShowEdit.hashCode()
        return result
    }

}
