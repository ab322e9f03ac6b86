/*
 * Shows a mixed list of categories and subcategories in a RecyclerView and reports taps to a
 * single listener. The caller sets a listener and pushes a full list through update(). Each item's
 * class picks a view type, which selects one of two view holders. Binding then paints the
 * selection or waiting state and installs the click handler. Category taps call onCategorySelected
 * and subcategory taps call onSubCategorySelected, each with the item's value.
 */
package au.com.valrevan.ui.transaction.view.adapter

import app.theme.ColorRes
import tracing.ClickTracer
import app.observers.ColorResolver
import app.resources5.LayoutIds
import app.ui.binding.DotsLoadingBinding
import app.ui.binding.SingleTextViewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.ui.transaction.view.holder.CategoryItem
import au.com.valrevan.ui.transaction.view.holder.UpdateCategoryItem
import au.com.valrevan.ui.transaction.view.holder.UpdateSubCategoryItem

class CategorySubCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private var categoryListener: CategoryUpdateListener? = null
    /**
     * Replaced as a whole by update(), which keeps the caller's list itself rather than a copy.
     */
    private var items: List<CategoryItem> = ArrayList()

    interface CategoryUpdateListener {
        fun onSubCategorySelected(subCategory: String?)
        fun onCategorySelected(category: String?)
    }

    fun setCategoryUpdateListener(categoryUpdateListener: CategoryUpdateListener?) {
        this.categoryListener = categoryUpdateListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Type 0 is a category row and type 1 a subcategory row, and these numbers must match
     * onCreateViewHolder. Any other CategoryItem subtype throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is UpdateCategoryItem -> 0
            is UpdateSubCategoryItem -> 1
            else -> throw IllegalArgumentException("Not supported the type ${items[position].javaClass}")
        }
    }

    /**
     * Every bind resets colours, visibility and the click listener, because holders are reused for
     * other positions. Each listener captures the item as it was at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is CategoryViewHolder -> {
                holder.mTxtCategory.text = item.getValue()
                // The background is the theme colour either way, so only the text colour marks
                // selection.
                if (item.isSelected) {
                    holder.mTxtCategory.run {
                        setBackgroundColor(ColorResolver.getColor(holder.itemView.context, ColorRes.themeColor))
                        setTextColor(ColorResolver.getColor(holder.itemView.context, ColorRes.selectedTextColor))
                    }
                } else {
                    holder.mTxtCategory.run {
                        setBackgroundColor(ColorResolver.getColor(holder.itemView.context, ColorRes.themeColor))
                        setTextColor(ColorResolver.getColor(holder.itemView.context, ColorRes.defaultTextColor))
                    }
                }

                holder.itemView.setOnClickListener { view ->
                    ClickTracer.beginTracing(view)
                    try {
                        notifyCategoryClicked(item, view)
                    } finally {
                        ClickTracer.endTracing()
                    }
                }
            }
            is SubCategoryViewHolder -> {
                // The cast holds because a SubCategoryViewHolder is created only for view type 1,
                // which getItemViewType gives only to UpdateSubCategoryItem.
                val subItem = item as UpdateSubCategoryItem

                holder.mTxtSubCategory.text = subItem.getValue()

                // Waiting wins over selected: a waiting row shows the loading dots and no tick,
                // even if it is also selected. A selected row shows the tick and no dots. Any
                // other row shows neither and uses the default text colour.
                if (subItem.isWaiting) {
                    holder.mTxtSubCategory.setTextColor(ColorResolver.getColor(holder.itemView.context, ColorRes.selectedTextColor))
                    holder.mImgTick.visibility = View.GONE
                    holder.mViewDots.visibility = View.VISIBLE
                } else if (subItem.isSelected) {
                    holder.mTxtSubCategory.setTextColor(ColorResolver.getColor(holder.itemView.context, ColorRes.selectedTextColor))
                    holder.mImgTick.visibility = View.VISIBLE
                    holder.mViewDots.visibility = View.GONE
                } else {
                    holder.mTxtSubCategory.setTextColor(ColorResolver.getColor(holder.itemView.context, ColorRes.defaultTextColor))
                    holder.mImgTick.visibility = View.GONE
                    holder.mViewDots.visibility = View.GONE
                }

                holder.itemView.setOnClickListener { view ->
                    ClickTracer.beginTracing(view)
                    try {
                        notifySubCategoryClicked(item, view)
                    } finally {
                        ClickTracer.endTracing()
                    }
                }
            }
            else -> throw IllegalArgumentException("${holder.javaClass.simpleName} case not handled")
        }
    }

    /**
     * Inflates the holder for the type returned by getItemViewType; an unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> CategoryViewHolder(layoutInflater, parent)
            1 -> SubCategoryViewHolder(layoutInflater, parent)
            else -> throw IllegalArgumentException("$viewType not handled")
        }
    }

    private fun notifyCategoryClicked(item: CategoryItem, view: View) {
        categoryListener?.onCategorySelected(item.getValue())
    }

    private fun notifySubCategoryClicked(item: CategoryItem, view: View) {
        // Sends the subcategory's value, and the cast relies on the click coming from a
        // subcategory row.
        categoryListener?.onSubCategorySelected((item as UpdateSubCategoryItem).getValue())
    }

    /**
     * Redraws the whole list after replacing it; an empty list shows no rows.
     */
    fun update(items: List<CategoryItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Category row: a single text view bound from the category item layout, exposed through the
     * getter.
     */
    class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(LayoutIds.itemCategory, parent, false)
    ) {
        private val binding = SingleTextViewBinding.bind(itemView)

        val mTxtCategory: TextView
            get() = binding.txtCategory
    }

    /**
     * Subcategory row with its text, a selection tick and loading dots. The getters read the views
     * through the binding on each access.
     */
    class SubCategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(LayoutIds.itemSubCategory, parent, false)
    ) {
        private val binding = DotsLoadingBinding.bind(itemView)

        val mLayoutRoot: RelativeLayout
            get() = binding.layoutRoot

        val mImgTick: ImageView
            get() = binding.imgTick

        val mTxtSubCategory: TextView
            get() = binding.txtSubCategory

        val mViewDots: View
            get() = binding.viewDots
    }

    companion object
}
