package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import activity.ComponentActivityOwner
import androidx.lifecycle.ViewModelStore

/**
 * Reads the owner's store on each call rather than capturing it once.
 */
class ViewModelStoreProvider(
    private val owner: ComponentActivityOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
