/*
 * Renders a titled row that shows a value, with an optional sub-value, description, tag chips and
 * several icons, inflated from view_row_key_value into this FrameLayout. Callers fill the text
 * through bind, which picks between two header views depending on whether a value exists. The icon
 * setters change the icons separately. Every view property is looked up lazily, so it is resolved
 * only on first use, after init has inflated the layout.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resources5.LayoutIds
import appres.ViewIds
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import com.google.android.material.chip.ChipGroup

class RowKeyValueView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Each view is found once, on first access, and then cached. This works because init inflates
     * the layout before any caller can reach these properties.
     */
    val mImgLeftIcon: ImageView by lazy { findViewById<ImageView>(ViewIds.img_left_icon) }
    val valueTextView: TextView by lazy { findViewById<TextView>(ViewIds.txt_value) }
    val mTxtSubValue: TextView by lazy { findViewById<TextView>(ViewIds.txt_sub_value) }
    val txtHeader: TextView by lazy { findViewById<TextView>(ViewIds.txt_header) }
    val txtHeaderWhenNoValue: TextView by lazy { findViewById<TextView>(ViewIds.txt_header_when_no_value) }
    val mImgPencil: ImageView by lazy { findViewById<ImageView>(ViewIds.img_pencil) }
    val mImgIcon: ImageView by lazy { findViewById<ImageView>(ViewIds.img_icon) }
    val mTxtDescription: TextView by lazy { findViewById<TextView>(ViewIds.txt_description) }
    val divider: View by lazy { findViewById<View>(ViewIds.divider) }
    val chipGroupTags: ChipGroup by lazy { findViewById<ChipGroup>(ViewIds.chip_group_tags) }
    val tooltipIcon:ImageView by lazy { findViewById<ImageView>(ViewIds.img_tooltip) }
    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_row_key_value,this)

    }

    fun hideLeftIcon(){
        mImgLeftIcon.visibility = View.GONE
    }

    fun setLeftIcon(resDrawable:Int){
        mImgLeftIcon.visibility = View.VISIBLE
        mImgLeftIcon.setImageResource(resDrawable)
    }

    fun setIcon(resDrawable:Int){
        mImgPencil.setImageResource(resDrawable)
    }
    fun setNonFilteredIcon (resDrawable: Int){
        mImgIcon.setImageResource(resDrawable)
    }

    /**
     * A null id hides the tooltip, and any other id shows it with that image. The elvis branch
     * runs only for null, because the let block returns Unit, which is never null.
     */
    fun setTooltipIcon(resDrawable: Int?){
        resDrawable?.let{
            tooltipIcon.setVisible()
            tooltipIcon.setImageResource(it)
        }?: tooltipIcon.setGone()
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the pencil view, the
     * same view that setIcon and setEditMode change.
     */
    fun setVisibilityIcon (visibility: Int){
        mImgPencil.visibility = visibility
    }

    fun setVisibilityNonFilteredIcon (visibility: Int){
        mImgIcon.visibility = visibility
    }

    /**
     * A null or empty value shows the title in txtHeaderWhenNoValue and hides txtHeader and the
     * value, so bind("Name", "") shows only that alternate header. The sub-value and description
     * are each shown only when non-empty, and the chip group is always hidden.
     */
    fun bind(title: String, value: String?, subValue: String? = null, description: String? = null) {
        val hasValue = value?.isNotEmpty() ?: false
        this.txtHeader.text = title
        if (!hasValue) {
            this.txtHeaderWhenNoValue.text = title
            this.txtHeaderWhenNoValue.visibility = View.VISIBLE
            this.txtHeader.visibility = View.GONE
            this.valueTextView.visibility = View.GONE
        } else {
            this.txtHeaderWhenNoValue.visibility = View.GONE
            this.txtHeader.visibility = View.VISIBLE
            this.valueTextView.visibility = View.VISIBLE
            this.valueTextView.text = value
        }
        if (subValue.isNullOrEmpty()) {
            this.mTxtSubValue.visibility = View.GONE
        } else {
            this.mTxtSubValue.visibility = View.VISIBLE
            this.mTxtSubValue.text = subValue
        }

        if (description.isNullOrEmpty()) {
            this.mTxtDescription.visibility = View.GONE
        } else {
            this.mTxtDescription.visibility = View.VISIBLE
            this.mTxtDescription.text = description
        }
        this.chipGroupTags.visibility = View.GONE



    }

    /**
     * Edit mode shows the pencil and hides the description, and the reverse holds otherwise.
     * Because bind also sets the description's visibility, whichever of the two runs last decides
     * it.
     */
    fun setEditMode(showEditMode: Boolean) {

        mImgPencil.visibility = if (showEditMode) View.VISIBLE else View.GONE
        mTxtDescription.visibility = if (showEditMode) View.GONE else View.VISIBLE
    }

}
