/*
 * Maps an account to a help option by testing source and product type in a fixed order, so the
 * first matching branch wins.
 */
@file:JvmName("DorveNoHelpOptionKt")

package au.com.valrevan.repository.livechat.model

import au.com.valrevan.repository.accounts.model.Account

fun Account.mapToDorveNoHelpOption(): DorveNoHelpOption {
    // A core account that is a mortgage or an offset transaction account goes to SAP before any
    // later check.
    return if (source == "core" && (product.productType == "mortgage" || isOffsetTransactionAccount())) {
        DorveNoHelpOption.HOME_LOANS_SAP
    } else if (source != "core" && product.productType == "mortgage") {
        DorveNoHelpOption.HOME_LOANS_LINX
    } else if (isNonOffsetTransactionAccount() ||
        product.productType == "savings"
    ) {
        DorveNoHelpOption.TRANSACTION_AND_SAVINGS_ACCOUNTS
    } else {
        // "core_cash" and "cash" both give CASH_MANAGEMENT_ACCOUNTS, and any unlisted type gives
        // EMPTY.
        when (product.productType) {
            "term_deposit" -> DorveNoHelpOption.TERM_DEPOSITS
            "core_cash" -> DorveNoHelpOption.CASH_MANAGEMENT_ACCOUNTS
            "cash" -> DorveNoHelpOption.CASH_MANAGEMENT_ACCOUNTS
            "credit_card" -> DorveNoHelpOption.CREDIT_CARDS
            "bsa" -> DorveNoHelpOption.BSA
            "core_car_loan" -> DorveNoHelpOption.CAR_LOAN
            "investment" -> DorveNoHelpOption.INVESTMENT
            "pension" -> DorveNoHelpOption.PENSION
            "mot" -> DorveNoHelpOption.MOT
            "super" -> DorveNoHelpOption.SUPER
            else -> DorveNoHelpOption.EMPTY
        }
    }
}
