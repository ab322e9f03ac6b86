package au.com.valrevan.gcm.model

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.notification.model.AccountSetting
import au.com.valrevan.repository.notification.model.Category

// Filters eligible accounts based on the categories

fun List<Account>.filterEligible(categories: List<Category>): List<Account> {

    // Product types allowed by any category, as a set so duplicates across categories collapse.
    val eligibleProductTypes = categories.flatMap {
        it.eligibleProducts
    }.toSet()

    // An account needs a matching product type and must not come from the mortgages source.
    return this.filter { account ->
        eligibleProductTypes.contains(account.getProductType()) &&
                account.hasEligibleSource()
    }
}


/**
 * Return the product type based on account type
 * **/
fun Account.getProductType(): String =
    if (product.productType == "cash" && source == "core") "core_cash" else
        when (accountTypeEnum) {
            // Reached only when the account is not cash from core, so a core cash account reports
            // core_cash even if it is OFFSET.
            AccountType.OFFSET -> "offset"
            else -> product.productType!!
        }


private fun Account.hasEligibleSource(): Boolean {
    // The match ignores case. A null source counts as eligible: the comparison yields null, not
    // true, so the negation is true.
    return !(source?.equals("mortgages", ignoreCase = true) == true)
}

fun List<AccountSetting>.filterEligible(
    accounts: List<Account>,
    categories: List<Category>
): List<AccountSetting> {
    // Each setting keeps only the category settings whose category lists the account's product
    // type. A setting is never dropped, only emptied.
    return map { accountSetting ->

        val accountType =
            accounts.firstOrNull {
                accountSetting.accountId == it.id
            }?.getProductType()

        val eligibleCategorySettings = accountSetting.categories.filter { categorySetting ->

            val category =
                categories.firstOrNull { it.id == categorySetting.category }

            // Comparing with true turns an unknown category id into false, so its entry is
            // removed.
            category?.eligibleProducts?.contains(accountType) == true
        }

        accountSetting.copy(
            categories = eligibleCategorySettings
        )
    }
}
