package app.payment2

import au.com.valrevan.repository.payment.model.Payee
import java.util.Comparator

/**
 * Null names count as empty and sort first. Comparison is case-sensitive.
 */
class PayeeAccountNameComparator :
    Comparator<Payee> {
    override fun compare( // Sort to have null at the beginning of the list
        payee1: Payee,
        payee2: Payee,
    ): Int = (payee1.effectiveAccountName.orEmpty().compareTo(payee2.effectiveAccountName.orEmpty()))
}
