/*
 * Returns the owner activity's viewModelStore, read again each time the function is invoked.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import androidx.lifecycle.ViewModelStore
import androidx.activity.ComponentActivity

class ViewModelStoreProvider(
    private val owner: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
