/*
 * Supplies the activity's view-model store, reading it on each call rather than at construction.
 */
package au.com.valrevan.mbo.payments.view.activity

import androidx.lifecycle.ViewModelStore
import androidx.activity.ComponentActivity

class ViewModelStoreSupplier(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
