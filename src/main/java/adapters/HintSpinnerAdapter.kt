package adapters

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * Wraps a spinner's adapter and puts a hint in front of its options: position 0 is the hint (drawn
 * from [hintLayout], a TextView, while nothing is picked) and position n is the wrapped adapter's
 * n - 1. The hint is not offered in the drop-down list.
 */
class HintSpinnerAdapter(
    private val adapter: SpinnerAdapter,
    @LayoutRes private val hintLayout: Int,
    private val hint: String?,
    private val context: Context,
) : SpinnerAdapter {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = adapter.count + 1

    override fun getItem(position: Int): Any? = if (position == 0) null else adapter.getItem(position - 1)

    override fun getItemId(position: Int): Long = if (position == 0) -1L else adapter.getItemId(position - 1)

    override fun hasStableIds(): Boolean = adapter.hasStableIds()

    override fun getItemViewType(position: Int): Int = 0

    override fun getViewTypeCount(): Int = 1

    override fun isEmpty(): Boolean = adapter.isEmpty

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // The hint view is inflated anew: a recycled option view is of another layout.
            val hintView = inflater.inflate(hintLayout, parent, false)
            (hintView as? TextView)?.text = hint ?: ""
            return hintView
        }
        return adapter.getView(position - 1, null, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The hint's row in the open list takes no room, so only real options can be picked.
        if (position == 0) return View(context)
        return adapter.getDropDownView(position - 1, null, parent)
    }

    override fun registerDataSetObserver(observer: DataSetObserver) = adapter.registerDataSetObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = adapter.unregisterDataSetObserver(observer)
}
