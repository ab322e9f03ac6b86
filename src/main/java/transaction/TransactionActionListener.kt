package transaction

import android.view.View
import au.com.valrevan.telrario.item.BaseItem

/**
 * Actions on a transaction list: a retry asked for from an error row, with the clicked view, the
 * row's item and its adapter position.
 */
interface TransactionActionListener {
    fun onClickRetry(view: View?, item: BaseItem<*, *>?, position: Int)
}
