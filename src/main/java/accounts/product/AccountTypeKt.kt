package accounts.product

import au.com.valrevan.repository.accounts.model.Account

/**
 * Checks whether the [Account] is an investment account based on its product type.
 * Compares the product type (case-insensitive) against the "investment" identifier.
 *
 * @return `true` if the product type exists and equals "investment" (ignoring case, that is investment|INVESTMENT|Investment), `false` otherwise.
 */
val Account.isInvestmentAccount: Boolean
    get() = this.product.productType?.equals("investment", ignoreCase = true) ?: false

/**
 * Checks whether this [Account] is a pension account.
 *
 * @return `true` if type of pension (case-insensitive), `false` otherwise
 */
val Account.isPensionAccount: Boolean
    get() = this.product.productType?.equals("pension", ignoreCase = true) ?: false

/**
 * Determines if the given account is a super account (case-insensitive).
 *
 * Compares the account's product type with the term "super" ignoring case.
 *
 * @return `true` if the account's product type corresponds to "super", otherwise `false`
 */
val Account.isSuperAccount: Boolean
    get() = this.product.productType?.equals("super", ignoreCase = true) ?: false

/**
 * Checks whether the [Account] has the "VT" product key.
 *
 * Determines if the account's product key equals "VT" (case-insensitive).
 *
 * @return `true` if the product key exists and equals "VT" (ignoring case), `false` otherwise
 */
val Account.isVtProduct: Boolean
    get() = this.product.productKey?.equals("VT", ignoreCase = true) ?: false

/**
 * Returns whether the given [Account] represents a super, pension, or investment account.
 *
 * @return `true` if this account is classified as any of the following account types: [isSuperAccount], [isPensionAccount], or [isInvestmentAccount].
 */
fun Account.isSuperOrPensionOrInvestment(): Boolean {
    // A null product type makes all three checks false, so this returns false. The three strings
    // differ, so at most one check can match, and the order only affects which checks run before a
    // match.
    return isSuperAccount || isPensionAccount || isInvestmentAccount
}
