/*
 * Exposes the activity's ViewModelStore as a function, read again on each invocation.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class HomeLoanViewModelStore(private val owner: ComponentActivity) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = owner.viewModelStore
}
