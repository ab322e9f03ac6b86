package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import activity.ComponentActivityOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivityOwner,
) : () -> CreationExtras {
    /**
     * A given producer always wins; with none, the owner's default extras are used.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: owner.defaultViewModelCreationExtras
}
