/*
 * Supplies the activity's own ViewModelStore, so view models created through it share the
 * activity's lifetime.
 */
package au.com.valrevan.banking.selralor.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ViewModelStoreProvider (private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
