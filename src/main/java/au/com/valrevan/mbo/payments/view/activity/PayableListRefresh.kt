/*
 * Tells the payable list view model that its screen has resumed.
 */
package au.com.valrevan.mbo.payments.view.activity

import app.payee4.MboPayableListViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.payableListRefresh(viewModel: MboPayableListViewModel) {
    viewModel.onScreenResumed()
}
