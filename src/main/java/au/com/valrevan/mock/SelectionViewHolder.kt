/*
 * Row view holder for selection cards that inflates the dialog layout without attaching it to the
 * parent, because RecyclerView attaches rows itself. It looks up its checkbox and three text views
 * once when it is created, so binding code can reuse them.
 */
package au.com.valrevan.mock

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ViewIds

/**
 * ViewHolder for selection cards.
 * Contains a save checkbox, title text, options text and edit button.
 */
class SelectionViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            LayoutIds.dialogLayoutId,
            parent,
            false,
        ),
    ) {
    var mCheckBoxSave: CheckBox = itemView.findViewById(ViewIds.titleId)
    var mTxtTitle: TextView = itemView.findViewById(ViewIds.rootId)
    var mTxtOptions: TextView = itemView.findViewById(ViewIds.headerId)
    /**
     * Typed as TextView, so any TextView subclass at toolbarId works here.
     */
    var mBtnEdit: TextView = itemView.findViewById(ViewIds.toolbarId)
}
