/*
 * Extension functions turn the optional amount fields of an AccountPositionDto into signed
 * BigDecimals, and return null when a field is absent. Each one passes the field's amount and
 * crDrCode through applyCrDrCode, so debit entries come out negative. getBalance and
 * getAvailableBalance also take a product-type string, which picks the source field or flips the
 * sign. getAvailableFunds defers to getAvailableBalance for credit cards.
 */
package com.valrevan.service.api.account.model

import java.math.BigDecimal
import java.util.Locale

fun AccountPositionDto.getBalance(productType: String): BigDecimal? {
    return this.balance?.let { balance ->
        val amount = balance.amount
            .applyCrDrCode(balance.crDrCode)
        // For credit cards the sign is flipped after the debit/credit step, so a debit of 50
        // yields 50 and a credit of 50 yields -50.
        if (productType == "credit_card") amount.negate() else amount
    }
}

fun AccountPositionDto.getBalanceWithoutCash(): BigDecimal? {
    return this.balanceWithoutCash?.let {
        it.amount.applyCrDrCode(it.crDrCode)
    }
}

fun AccountPositionDto.getAvailableCashBalance(): BigDecimal? {
    return this.availableCashBalance?.let {
        it.amount.applyCrDrCode(it.crDrCode)
    }
}

fun AccountPositionDto.getAvailableRedraw(): BigDecimal? {
    return this.availableRedraw?.let {
        it.amount.applyCrDrCode(it.crDrCode)
    }
}

/**
 * Deposit-style types read availableFunds and other types read availableBalance. If the chosen
 * field is null, balance is used instead, without the credit-card sign flip that getBalance
 * applies.
 */
fun AccountPositionDto.getAvailableBalance(productType: String): BigDecimal? {
    return (when (productType) {
        "bsa", "savings", "transaction" -> this.availableFunds
        else -> this.availableBalance
    }
        ?: this.balance) // default to balance
        ?.let {
            it.amount.applyCrDrCode(it.crDrCode)
        }
}

/**
 * For a credit card the result comes from availableBalance, or from balance when that is null, and
 * availableFunds is ignored.
 */
fun AccountPositionDto.getAvailableFunds(productType: String): BigDecimal? {
    if (productType == "credit_card") {
        return getAvailableBalance(productType)
    }
    return this.availableFunds?.let {
        it.amount.applyCrDrCode(it.crDrCode)
    }
}

fun AccountPositionDto.getUnclearedFunds(): BigDecimal? {
    return this.unclearedFunds?.let {
        it.amount.applyCrDrCode(it.crDrCode)
    }
}

fun AccountPositionDto.getCreditLimit(): BigDecimal? {
    return this.limit?.let {
        it.amount.applyCrDrCode(it.crDrCode)
    }
}

/**
 * Negates the amount for debit ("dr") entries; credits and unknown codes keep their sign.
 */
private fun BigDecimal.applyCrDrCode(crDrCode: String): BigDecimal {
    return when (crDrCode.lowercase(Locale.ENGLISH)) {
        "cr" -> this
        "dr" -> negate()
        else -> this
    }
}
