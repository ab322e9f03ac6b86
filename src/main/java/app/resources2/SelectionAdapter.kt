/*
 * Binds a list of `Selection2` items to rows that show the name, delay and default option. Each
 * row has a save checkbox that writes straight into the item's `shouldSave` and notifies a save
 * listener. An edit button forwards the row view and its item to a click listener. The list is
 * replaced wholesale by `update`, which redraws every row.
 */
package app.resources2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.mock.SelectionViewHolder

class SelectionAdapter : RecyclerView.Adapter<SelectionViewHolder>() {

    private var selections: List<Selection2> = ArrayList()
    private var saveChangedListener: SaveChangedListener? = null
    private var itemClickListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SelectionViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val selection = selections[position]

        holder.mTxtTitle.setText(selection.name)
        holder.mTxtOptions.setText("${selection.delayResponse}ms | ${selection.defaultOption}")
        // Rows are recycled, so the old listener is removed before setting the checked state.
        // Otherwise `setChecked` would fire the previous item's listener and overwrite that item's
        // `shouldSave`.
        holder.mCheckBoxSave.setOnCheckedChangeListener(null)
        holder.mCheckBoxSave.setChecked(selection.shouldSave)
        val adapter = this
        // Toggling mutates the bound `Selection2` itself, so the change shows in whatever list the
        // caller passed to `update`.
        holder.mCheckBoxSave.setOnCheckedChangeListener{ _, isChecked ->
            selection.shouldSave = isChecked
            adapter.saveChangedListener?.onChanged()
        }

        holder.mBtnEdit.setOnClickListener { _ ->
            itemClickListener?.onItemClick(holder.itemView, selection)
        }
    }

    fun setSaveChangedListener(
        listener: SaveChangedListener
    ) {
        this.saveChangedListener = listener
    }

    fun setItemClickListener(
        onItemClickListener: ItemClickListener
    ) {
        this.itemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return selections.size
    }

    fun update(items: List<Selection2>) {
        // Keeps the caller's list reference rather than building its own list, and redraws all
        // rows because no per-item change information is available.
        selections = items
        notifyDataSetChanged()
    }

    /**
     * Sets every item's flag and redraws, but does not call the save listener, unlike a single
     * checkbox toggle.
     */
    fun setAllSelected(selected: Boolean) {
        for (selection in selections) {
            selection.shouldSave = selected
        }
        notifyDataSetChanged()
    }

    interface SaveChangedListener {
        fun onChanged()
    }

    interface ItemClickListener {
        fun onItemClick(v: View, selection: Selection2)
    }

}
