/*
 * Row view holder that inflates the screen layout without attaching it to the parent, because
 * RecyclerView attaches rows itself, and looks up its text view once.
 */
package au.com.valrevan.mock

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ViewIds

class EditViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            LayoutIds.screenLayoutId,
            parent,
            false,
        ),
    ) {
    var txt: TextView = itemView.findViewById(ViewIds.rootId)
}
