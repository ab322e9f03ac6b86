/*
 * Supplies a ComponentActivity's ViewModelStore as a function value, reading the property anew on
 * each call rather than at construction.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
