/*
 * When invoked, calls the optional extras producer. If there is none, it returns the owner
 * activity's defaultViewModelCreationExtras, looked up at that moment.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: owner.defaultViewModelCreationExtras
}
