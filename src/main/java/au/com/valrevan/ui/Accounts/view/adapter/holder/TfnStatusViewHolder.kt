package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.TfnStatusItem

/**
 * The TFN status row's holder, as its two forms (TfnStatusEditViewHolder, TfnStatusDetailViewHolder)
 * extend it: each draws a [TfnStatusItem].
 */
abstract class TfnStatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun setContent(item: TfnStatusItem?, itemAdapterListener: ItemAdapterListener?)
}
