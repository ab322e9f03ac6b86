/*
 * Provides a field-by-field copy of Payee, exposed to Java under the class name PayeeKt.
 */
@file:JvmName("PayeeKt")

package au.com.valrevan.repository.payment.model

/**
 * Every field is carried over except favourite, which takes the argument, so copy() with no
 * argument clears favourite to null. paymentType is read through its getter, so the source must
 * have a non-null type.
 */
fun Payee.copy(favourite: Boolean? = null): Payee {
    return Payee().also {
        it.id = this.id
        it.paymentType = this.paymentType
        it.billerCode = this.billerCode
        it.reference = this.reference
        it.description = this.description
        it.bsb = this.bsb
        it.shortName = this.shortName
        it.accountNumber = this.accountNumber
        it.accountName = this.accountName
        it.frequency = this.frequency
        it.favourite = favourite
        it.nickname = this.nickname
        it.payId = this.payId
        it.payIdName = this.payIdName
        it.payIdType = this.payIdType
        it.warning = this.warning
        it.matchResult = this.matchResult
        it.showViewWarning = this.showViewWarning
        it.showLookupWarning = this.showLookupWarning
        it.copStatus = this.copStatus
    }
}
