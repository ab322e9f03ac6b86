/*
 * Supplies CreationExtras for view model creation: the given producer when one is set, otherwise
 * the activity's default extras.
 */
package au.com.valrevan.banking.termdeposit.instructions

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
