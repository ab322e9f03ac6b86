/*
 * Callback reporting an integer action id and the possibly null source view.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.view.View

interface ActionClickListener {
    fun onActionClick(actionId: Int, view: View?)
}
