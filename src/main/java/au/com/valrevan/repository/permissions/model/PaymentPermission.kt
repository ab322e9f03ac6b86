/*
 * A mutable, serializable account id with its list of PaymentRule entries, compared by value on
 * both fields.
 */
package au.com.valrevan.repository.permissions.model

import java.io.Serializable

class PaymentPermission : Serializable {
    var accountId: String? = null
    var rules: List<PaymentRule> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentPermission) return false

        if (accountId != other.accountId) return false
        if (rules != other.rules) return false

        return true
    }

    override fun hashCode(): Int {
        // A null accountId hashes as 0, and rules are folded in as 31 times the running result,
        // keeping step with equals.
        var result = accountId?.hashCode() ?: 0
        result = 31 * result + rules.hashCode()
        return result
    }
}
