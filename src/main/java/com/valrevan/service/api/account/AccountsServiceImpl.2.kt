package com.valrevan.service.api.account

import com.valrevan.service.api.account.model.AccountDto

/**
 * Null product types are dropped. Mortgages are split by the offset flag first, then by source, so
 * an offset mortgage from "core" yields "offset". Output is distinct and sorted.
 */
internal fun List<AccountDto>.extractProductTypes(): List<String> =
    mapNotNull { accountDto ->
        var type = accountDto.productDto?.productType
        if (type == "mortgage") {
            if (accountDto.accountFlagsDto?.isOffsetAccount == true) {
                type = "offset"
            } else if (accountDto.source == "core") {
                type = "mortgage_sap"
            } else if (accountDto.source == "mortgages") {
                type = "mortgage_linx"
            }
        } else if (type == "CL001MBLBAS001") {
            type = "core_car_loan"
        }
        type
    }.distinct().sorted()

/**
 * Each account yields one short code. Duplicates collapse and codes sort alphabetically: savings,
 * bsa, savings gives ["bsa", "sv"].
 */
internal fun List<AccountDto>.getProductCombos(): List<String> =
    mapNotNull { accountDto ->
        // Unmapped product types are kept as they are
        when (val productType = accountDto.productDto?.productType) {
            "bsa" -> "bsa"
            "core_car_loan" -> "cl"
            "savings" -> "sv"
            "investment" -> "in"
            "mortgage" -> {
                when {
                    // The offset flag wins over source, matching extractProductTypes.
                    accountDto.accountFlagsDto?.isOffsetAccount == true -> "lof"
                    accountDto.source == "core" -> "sap"
                    accountDto.source == "mortgages" -> "li"
                    else -> productType
                }
            }
            "transaction" -> if (accountDto.subCategory == "offsetTransactionAccount") "of" else "tr"
            "credit_card" -> "cc"
            "cash" -> "ca"
            "super" -> "su"
            "pension" -> "pe"
            "term_deposit" -> "td"
            "mot" -> "mt"
            else -> productType
        }
    }.distinct().sorted()
