/*
 * Returns creation extras from the optional producer; when that producer is null, the activity's
 * default ViewModel creation extras are used instead.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class HomeLoanExtrasResolverCopy(
  private val extrasProducer: (() -> CreationExtras)?,
  private val owner: ComponentActivity
) : () -> CreationExtras {
  override fun invoke(): CreationExtras =
    extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
