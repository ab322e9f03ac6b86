package app.transaction.details

import android.content.Context
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.transaction.model.TransactionDetails
import ku.l_2

/**
 * Supplies the details mapper and default items for a transaction details screen
 */
interface TransactionDetailsItemsProvider {

    /**
     * The mapper is built per call from the given context, and its results are typed as mutable
     * ArrayLists.
     */
    fun getDetailsMapper(activityContext: Context): l_2<TransactionDetails, Pair<ArrayList<BaseItem<*, *>>, ArrayList<BaseItem<*, *>>>>

    /**
     * Returns an ArrayList, so callers can add to it.
     */
    fun getDefaultItems(): ArrayList<BaseItem<*, *>>
}
