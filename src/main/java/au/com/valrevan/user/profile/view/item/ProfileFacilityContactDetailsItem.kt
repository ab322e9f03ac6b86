/*
 * Renders a facility's contact details as a Compose list item. ProfileFacilityContactDetailsItem
 * holds the address, email, hint and warning text plus two mutable flags. On bind it passes these,
 * its adapter position and the adapter listener to ProfileFacilityContactDetailsView. That
 * composable stacks only the non-blank values in a padded row. When the item is editable, tapping
 * the row forwards its position to the listener through onItemClick.
 */
package au.com.valrevan.user.profile.view.item

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import au.com.valrevan.user.profile.view.item.ProfileFacilityContactDetailsView as ProfileFacilityContactDetails
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.Pill
import mqui.compose.Tone
import app.compose.ext.noRippleClickable
import resources.R
import theme.AppTheme
import app.profile3.ProfileAccountField

/**
 * mEditable and mShowEdit are vars that can be changed after construction through the setters
 * below. Both take part in equals and hashCode.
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
    /**
     * The new value only reaches the screen on the next bind, because onBindViewHolder reads
     * mEditable when it sets the content.
     */
    fun setEditable(editable: Boolean) {
        mEditable = editable
    }

    fun setShowEdit(showEdit: Boolean) {
        mShowEdit = showEdit
    }

    /**
     * The arguments are positional: mFullAddress fills icon, email fills label, hint fills value,
     * mWarningMessage fills pill, and mEditable fills isEnabled. The position is the holder's
     * adapterPosition, read at the moment the content is set.
     */
    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setMqContent {
            ProfileFacilityContactDetails(
                mFullAddress, email, hint, mWarningMessage,
                mEditable, holder.adapterPosition, itemAdapterListener)

        }
    }

    /**
     * Uses the same class-name-plus-item hash scheme as the other items, so ids stay apart across
     * item classes built from one value.
     */
    override fun getId(): Long = "${ProfileFacilityContactDetailsItem::class.java.simpleName}$item".hashCode().toLong()

    /**
     * Flipping either mutable flag makes an item unequal to its earlier copy. It also changes the
     * hash code, which matters if the item sits in a hashed collection.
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

/**
 * Each text parameter is drawn only when it is non-null and not blank. icon and label appear as
 * account fields with fixed identity and document icons, value as body text, and pill as a subtle
 * info pill.
 */
@Composable
fun ProfileFacilityContactDetailsView(
    icon: String?,
    label: String?,
    value: String? = null,
    pill: String? = null,
    isEnabled: Boolean = false,
    position: Int,
    profileAdapterListener: ItemAdapterListener? = null
) {

    // The padding always applies. The no-ripple click handler is chained on only when isEnabled is
    // true; otherwise the row does not respond to taps.
    val modifier = Modifier.padding(
        top = AppTheme.space.itemSpacing,
        start = AppTheme.space.contentPadding,
        end = AppTheme.space.contentPadding,
        bottom = AppTheme.space.contentPadding
    ).then(
        if (isEnabled)
            Modifier.noRippleClickable { onItemClick(profileAdapterListener, position) }
        else Modifier
    )

    Row(modifier) {
        // isNullOrEmpty lets the compiler treat the value as non-null on the right side. The value
        // counts as set only if it is non-null and not whitespace, so "  " hides its slot.
        val isIconSet = !(icon.isNullOrEmpty() || icon.isBlank())
        val isLabelSet = !(label.isNullOrEmpty() || label.isBlank())
        val isValueSet = !(value.isNullOrEmpty() || value.isBlank())
        val isPillSet = !(pill.isNullOrEmpty() || pill.isBlank())

        Column(Modifier.weight(1f)) {

            if (isIconSet) {
                icon?.let { ProfileAccountField(iconRes = R.drawable.ic_identity, text = it) }
            }

            if (isLabelSet) {
                label?.let { ProfileAccountField(iconRes = R.drawable.ic_document, text = it) }
            }

            if (isValueSet) {
                value?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.space.itemSpacing),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.textPrimary
                    )
                }
            }
            if (isPillSet) {
                pill?.let {
                    Pill(
                        text = it,
                        modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
                        size = Dimension.M,
                        emphasis = Emphasis.SUBTLE,
                        tone = Tone.INFO
                    )
                }
            }
        }
        // The spacer sits beside the weighted column, not below it, so it only gives the row a
        // minimum height of sectionSpacing. It is dropped when all four values are blank, leaving
        // just the padding.
        if (isIconSet || isLabelSet || isValueSet || isPillSet)
            Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    }
}

private fun onItemClick(
    profileClickListener: ItemAdapterListener?,
    position: Int
) {
    // Nothing happens if the listener is null or its get() returns null.
    profileClickListener?.get()?.onClick(position)
}
