/*
 * Builds a search bar from view_search_bar and configures it from XML attributes only at
 * construction. The attributes set the leading icon, choose between an editable field and a static
 * hint label, and supply the hint text.
 */
package au.com.valrevan.widget

import app.analytics5.BcCustomAttribute
import analytics.CustomAttributeTracker
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.res.ids2.IconIds
import app.resources5.LayoutIds
import app.res.ids2.StyleableIds
import widgetres.ViewIds

class SearchBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var showBackIcon = true
    private var editMode = false
    private var hintText: String? = null

    val imageBack: ImageView by lazy { findViewById<ImageView>(ViewIds.image_back) }

    val editTextSearch: EditText by lazy { findViewById<EditText>(ViewIds.edit_text_search) }
    private val hintTextSearch: TextView by lazy { findViewById<TextView>(ViewIds.hint_text_search) }


    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {

        // Inflation must come first, because the lazy view properties look up ids in the inflated
        // layout.
        inflate(context, LayoutIds.view_search_bar, this)

        attrs?.let { attributeSet ->
            val typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.SearchBarView)
            // An absent showBackIcon attribute yields false here, so the search icon is shown. The
            // field's initial true remains only when attrs is null, and in that case no image is
            // set.
            showBackIcon = typedArray.getBoolean(StyleableIds.SearchBarView_showBackIcon, false)
            editMode = typedArray.getBoolean(StyleableIds.SearchBarView_editMode, false)
            hintText = typedArray.getString(StyleableIds.SearchBarView_hint)
            imageBack.setImageResource(if (showBackIcon) IconIds.ic_back else IconIds.ic_search)
            // Edit mode shows the EditText and hides the hint label. Otherwise the label stands in
            // for the field.
            editTextSearch.visibility = if (editMode) View.VISIBLE else View.GONE
            hintTextSearch.visibility = if (editMode) View.GONE else View.VISIBLE
            CustomAttributeTracker.attachView(BcCustomAttribute.bc_card_search_button, hintTextSearch)

            hintText?.let { text ->
                editTextSearch.hint = text
                hintTextSearch.text = text
            }

            typedArray.recycle()
        }

    }
}
