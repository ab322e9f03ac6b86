/*
 * Orders payees by their filtered nickname-or-account-name text, comparing null as an empty
 * string, which sorts before any non-empty name.
 */
package app.payment2

import au.com.valrevan.repository.payment.model.Payee
import java.util.Comparator

class PayeeNickNameComparator :
    Comparator<Payee> {
    override fun compare( // Sort to have null at the beginning of the list
        payee1: Payee,
        payee2: Payee,
    ): Int {
        val effectiveNickNameLeft =
            payee1
                .filteredEffectiveNickNameOrAccountNameForSorting
                .orEmpty()
        val effectiveNickNameRight =
            payee2
                .filteredEffectiveNickNameOrAccountNameForSorting
                .orEmpty()
        // String compareTo is case-sensitive by character code, so "Zed" sorts before "adam".
        return (effectiveNickNameLeft.compareTo(effectiveNickNameRight))
    }
}
