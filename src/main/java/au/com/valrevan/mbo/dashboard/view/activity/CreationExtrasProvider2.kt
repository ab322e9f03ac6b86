/*
 * Supplies CreationExtras for view-model creation as a zero-argument function, preferring a
 * caller-supplied producer.
 */
package au.com.valrevan.mbo.dashboard.view.activity

import androidx.lifecycle.viewmodel.CreationExtras
import component.ComponentActivityOwner

class CreationExtrasProvider2(private val extrasProducer: (() -> CreationExtras)?, private val owner: ComponentActivityOwner) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner's default extras are used only when no producer was passed.
        return extrasProducer?.invoke() ?: owner.getDefaultViewModelCreationExtras()
    }
}
