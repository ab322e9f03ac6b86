/*
 * Acts as a function that returns the activity's ViewModelStore, reading it again on each call.
 */
package au.com.valrevan.banking.termdeposit.instructions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val owner: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
