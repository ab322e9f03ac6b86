/*
 * Wraps the renderer-created view so RecyclerView can recycle and rebind it.
 */
package au.com.valrevan.modelitem.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ModelItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
