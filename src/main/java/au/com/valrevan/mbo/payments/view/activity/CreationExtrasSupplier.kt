/*
 * Supplies view-model creation extras from the given producer, falling back to the activity's
 * defaults when the producer is absent or returns null.
 */
package au.com.valrevan.mbo.payments.view.activity

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.ComponentActivity

class CreationExtrasSupplier(private val extrasProducer: (() -> CreationExtras?)?, private val owner: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
