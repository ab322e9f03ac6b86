/*
 * Shows a list of strings in a RecyclerView, drawing items wrapped in asterisks as grey,
 * non-clickable divider rows and all other items as clickable options. setItems replaces the whole
 * list and the selected value, then rebinds every row, and the selected option is drawn in bold
 * green. A click on an option row passes that row's text to the listener set through
 * setOnItemClickListener.
 */
package app.resources2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.mock.EditViewHolder

class OptionsAdapter : RecyclerView.Adapter<EditViewHolder>() {
    private var items: List<String> = mutableListOf()
    private var listener: OnItemClickListener? = null
    private var selectedItem: String? = null

    interface OnItemClickListener {
        fun onItemClick(item: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EditViewHolder(inflater, parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EditViewHolder, position: Int) {
        val item = items[position]
        holder.txt.text = item


        // The length check keeps "*" and "**" as ordinary options; "*Saved*" becomes a divider.
        if (item.startsWith("*") && item.endsWith("*") && item.length > 2) {
            // Divider row: apply styling
            holder.txt.setBackgroundColor(0xFF666666.toInt())
            holder.txt.setTextColor(Color.WHITE)
            holder.txt.typeface = Typeface.defaultFromStyle(Typeface.ITALIC)
            holder.txt.textAlignment = View.TEXT_ALIGNMENT_CENTER
            holder.txt.isClickable = false // Divider is not clickable
            // Views are recycled, so a divider must drop any click listener left over from an
            // option row.
            holder.txt.setOnClickListener(null)
        } else {
            // show pressed-state feedback
            val outValue = TypedValue()
            // Restores the theme's pressed-state background, replacing a divider's solid colour on
            // a recycled view.
            holder.txt.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            holder.txt.setBackgroundResource(outValue.resourceId)
            holder.txt.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            // Highlight selected item
            if (item == selectedItem) {
                holder.txt.setTextColor(0xFF4CAF50.toInt())
                holder.txt.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.txt.setTextColor(Color.BLACK)
                holder.txt.typeface = Typeface.DEFAULT
            }
            holder.txt.isClickable = true
            // The listener is read at click time, so a listener set after binding still receives
            // clicks; with none set, clicks do nothing.
            holder.txt.setOnClickListener { listener?.onItemClick(item) }
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<String>, selectedItem: String?) {
        this.items = items
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }
}
