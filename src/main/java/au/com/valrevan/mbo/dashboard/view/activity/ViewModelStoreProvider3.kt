/*
 * Exposes the owner's ViewModelStore as a zero-argument function, looking the store up on each
 * call.
 */
package au.com.valrevan.mbo.dashboard.view.activity

import androidx.lifecycle.ViewModelStore
import component.ComponentActivityOwner

class ViewModelStoreProvider3(private val owner: ComponentActivityOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.getViewModelStore()
    }
}
