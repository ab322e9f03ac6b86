/*
 * Profile row that inflates its layout into itself and exposes the row's text views, pencil icon
 * and divider, each looked up by id on first access. bind fills the texts and hides optional lines
 * that are null or empty. setEditMode and the icon setters then adjust the pencil icon, and
 * setEditMode also changes the description's visibility.
 */
package au.com.valrevan.user.profile.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import resources.R

class ProfileRowKeyValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Each lookup runs once, on first access, and is then cached; init inflates the layout first,
     * so the ids resolve.
     */
    val valueTextView: TextView by lazy { findViewById<TextView>(R.id.txt_value) }
    val mTxtSubValue: TextView by lazy { findViewById<TextView>(R.id.txt_sub_value) }
    val mTxtHeader: TextView by lazy { findViewById<TextView>(R.id.txt_header) }
    val mImgPencil: ImageView by lazy { findViewById<ImageView>(R.id.img_pencil) }
    val mTxtDescription: TextView by lazy { findViewById<TextView>(R.id.txt_description) }
    val divider: View by lazy { findViewById<View>(R.id.divider) }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_profile_row_key_value, this)
    }

    fun bind(
        title: String,
        value: String?,
        subValue: String? = null,
        description: String? = null
    ) {
        // True when value is non-empty; the header then shows title above the value. Otherwise the
        // header is hidden and title moves into the value line, so bind("Email", "") shows only
        // "Email".
        val hasSubtitle = !value.isNullOrEmpty()

        mTxtHeader.text = title
        if (hasSubtitle) {
            mTxtHeader.visibility = View.VISIBLE
            valueTextView.text = value
        } else {
            mTxtHeader.visibility = View.GONE
            valueTextView.text = title
        }

        when {
            // Null and empty both hide the sub-value line.
            !subValue.isNullOrEmpty() -> {
                mTxtSubValue.visibility = View.VISIBLE
                mTxtSubValue.text = subValue
            }
            else -> mTxtSubValue.visibility = View.GONE
        }

        when {
            !description.isNullOrEmpty() -> {
                mTxtDescription.visibility = View.VISIBLE
                mTxtDescription.text = description
            }
            else -> mTxtDescription.visibility = View.GONE
        }

    }

    /**
     * setEditMode(false) shows the description even if bind hid it for being empty, so whichever
     * of the two runs last decides.
     */
    fun setEditMode(showEditMode: Boolean) {
        mImgPencil.visibility = if (showEditMode) View.VISIBLE else View.GONE
        mTxtDescription.visibility = if (!showEditMode) View.VISIBLE else View.GONE
    }

    /**
     * Takes a View visibility constant and changes only the pencil, leaving the description as it
     * is.
     */
    fun setVisibilityIcon(visibility: Int) {
        mImgPencil.visibility = visibility
    }

    fun setIcon(
        @DrawableRes resDrawable: Int
    ) {
        mImgPencil.setImageResource(resDrawable)
    }

    fun setIconOpacity(alpha: Float) {
        mImgPencil.alpha = alpha
    }

    fun setValueAccessibility(
        contentDescription: String?
    ) {
        valueTextView.contentDescription = contentDescription
    }

    fun setIconContentDescription(
        contentDescription: String
    ) {
        mImgPencil.contentDescription = contentDescription
    }
}
