/*
 * Maps an account's product type to a short analytics code, using the subcategory, source or
 * offset flag for some types; anything unmatched gives an empty string.
 */
package au.com.valrevan.repository.accounts.model

fun Account.getAnalyticsProductType(): String {
    return when (product.productType) {
        "transaction" -> {
            when (subCategory) {
                "offsetTransactionAccount" -> "of"
                else -> "tr"
            }
        }
        "savings" -> "sv"
        "credit_card" -> "cc"
        "term_deposit" -> "td"
        "mortgage" -> {
            // Checks run in order, so an offset mortgage gives lof even when its source is core or
            // mortgages.
            when {
                isOffsetAccount -> "lof"
                source == "core" -> "sap"
                source == "mortgages" -> "li"
                else -> ""
            }
        }
        "pension" -> "pe"
        "investment" -> "in"
        "super" -> "su"
        "mot" -> "mt"
        "bsa" -> "bsa"
        "cash" -> "ca"
        "core_car_loan" -> "cl"
        else -> ""
    }
}
