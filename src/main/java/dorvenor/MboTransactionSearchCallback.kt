/*
 * Lets an object be handed the MboTransactionSearchActivity it works with.
 */
package dorvenor

import au.com.valrevan.mbo.search.view.activity.MboTransactionSearchActivity

interface MboTransactionSearchCallback {
    fun attach(mboTransactionSearchActivity: MboTransactionSearchActivity)
}
