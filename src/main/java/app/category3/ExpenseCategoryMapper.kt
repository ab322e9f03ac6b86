/*
 * Turns a category and an optional subcategory string into an icon resource Int taken from
 * AccountsUiState. Each category name keys a flat icon table and, apart from "uncategorised", also
 * keys a table of its own subcategories. resolveCategoryIcon normalises both inputs and looks the
 * subcategory up only inside the chosen category's table. It then falls back to the category icon
 * and, last, to the uncategorised icon. Every table is built lazily on first use and is read-only
 * afterwards.
 */
package app.category3

import tooltip.AccountsUiState

/**
 * Maps expense categories and subcategories to icon resources.
 */
object ExpenseCategoryMapper {

  // Category icons
  private val categories by lazy {
    // Keys must stay trimmed and lowercase because lookups normalise input that way; a key written
    // here with capitals would never match.
    mapOf(
      "uncategorised"   to AccountsUiState.uncategorised,
      "tax"             to AccountsUiState.tax,
      "payroll"         to AccountsUiState.payroll,
      "expenses"        to AccountsUiState.expenses,
      "miscellaneous"   to AccountsUiState.miscellaneous,
      "income"          to AccountsUiState.income,
      "financial"       to AccountsUiState.financial,
      "fees"            to AccountsUiState.fees
    )
  }

  /**
   * This is built lazily, so the subcategory tables it refers to, declared below it, are read only
   * at the first lookup, after the object has created every delegate.
   */
  private val subcategoriesByCategory by lazy {
    // There is no "uncategorised" entry, so that category always resolves to its own icon whatever
    // subcategory is passed.
    mapOf(
      "expenses"      to expenseSubcategories,
      "fees"          to feeSubcategories,
      "financial"     to financialSubcategories,
      "income"        to incomeSubcategories,
      "miscellaneous" to miscSubcategories,
      "payroll"       to payrollSubcategories,
      "tax"           to taxSubcategories
    )
  }

  private val expenseSubcategories by lazy {
    mapOf(
      "utilities"                       to AccountsUiState.utilities,
      "office supplies & expenses"      to AccountsUiState.officeSupplies,
      "travel expenses"                 to AccountsUiState.travel,
      "r&d expenses"                    to AccountsUiState.expenses,
      "technology & software expenses"  to AccountsUiState.technology,
      "insurance expenses"              to AccountsUiState.insurance,
      "other expenses"                  to AccountsUiState.expenses,
      "tax expenses"                    to AccountsUiState.tax,
      "operating expenses"              to AccountsUiState.expenses,
      "inventory expenses"              to AccountsUiState.inventory,
      "rental expenses"                 to AccountsUiState.expenses,
      "interest expenses"               to AccountsUiState.interest,
      "employee-based expenses"         to AccountsUiState.employeeExpenses
    )
  }

  private val feeSubcategories by lazy {
    // Every fee subcategory gives the same fees icon as the category itself, so a known fee
    // subcategory and an unknown one resolve alike.
    mapOf(
      "line fees"           to AccountsUiState.fees,
      "legal fees"          to AccountsUiState.fees,
      "service charge fees" to AccountsUiState.fees,
      "advertising fees"    to AccountsUiState.fees,
      "deft fees"           to AccountsUiState.fees,
      "payment file upload fees" to AccountsUiState.fees,
      "establishment fees"  to AccountsUiState.fees,
      "other fees"          to AccountsUiState.fees
    )
  }

  private val financialSubcategories by lazy {
    // "interest" also appears in incomeSubcategories; which entry is used depends only on the
    // category passed, so ("financial", "Interest") and ("income", "Interest") reach the same icon
    // through different tables.
    mapOf(
      "deft"                          to AccountsUiState.payments,
      "payments"                      to AccountsUiState.payments,
      "international tele transfer (itt)" to AccountsUiState.internationalTransfer,
      "domestic tele transfer (dtt)"  to AccountsUiState.domesticTransfer,
      "interest"                      to AccountsUiState.interest,
      "aba file"                      to AccountsUiState.abaFile,
      "transfers"                     to AccountsUiState.payments,
      "bpay payments"                 to AccountsUiState.payments,
      "other financials"              to AccountsUiState.financial
    )
  }

  private val incomeSubcategories by lazy {
    mapOf(
      "commissions"               to AccountsUiState.commissions,
      "sales revenue"             to AccountsUiState.salesRevenue,
      "dividends & distributions" to AccountsUiState.dividends,
      "interest"                  to AccountsUiState.interest,
      "rental income"             to AccountsUiState.rentalIncome,
      "accounts receivable"       to AccountsUiState.income,
      "other income"              to AccountsUiState.income
    )
  }

  private val miscSubcategories by lazy {
    mapOf(
      "gifts"           to AccountsUiState.gifts,
      "charities"       to AccountsUiState.charities,
      "other shopping"  to AccountsUiState.shopping,
      "cash"            to AccountsUiState.cash,
      "other"           to AccountsUiState.miscellaneous
    )
  }

  private val payrollSubcategories by lazy {
    mapOf(
      "salaries" to AccountsUiState.payroll,
      "bonus"    to AccountsUiState.payroll,
      "superannuation contributions" to AccountsUiState.superannuation
    )
  }

  private val taxSubcategories by lazy {
    mapOf(
      "withholding tax"     to AccountsUiState.tax,
      "goods and services tax" to AccountsUiState.tax,
      "business taxes"      to AccountsUiState.businessTax,
      "property taxes"      to AccountsUiState.propertyTax,
      "payroll tax"         to AccountsUiState.tax,
      "international tax"   to AccountsUiState.tax,
      "capital gains tax"   to AccountsUiState.tax,
      "stamp duty"          to AccountsUiState.tax,
      "other tax expenses"  to AccountsUiState.tax
    )
  }

  /**
   * Resolve category icon with:
   * 1) subcategory (if present) -> 2) category -> 3) default "uncategorised"
   *
   * @param category may be null/blank; we default to "uncategorised" then
   */
  fun resolveCategoryIcon(category: String?, subcategory: String?): Int {
    // Null stays null and a blank string becomes "", and neither is a key, so both lead to the
    // uncategorised icon.
    val cat = category?.trim()?.lowercase()
    val catIcon = categories[cat]
    // This is null when the category is unknown or is "uncategorised", and then any subcategory is
    // ignored.
    val subMap  = subcategoriesByCategory[cat]
    // The subcategory is normalised the same way and searched only in its own category's table, so
    // ("tax", "interest") misses here even though "interest" exists in other tables.
    val subIcon = subcategory?.trim()?.lowercase()?.let { subMap?.get(it) }

    // For example, (" Expenses ", "Travel Expenses") gives travel, ("expenses", "unknown") gives
    // the expenses icon, and ("foo", "travel expenses") gives uncategorised because "foo" has no
    // table.
    return subIcon ?:
    catIcon ?:
    AccountsUiState.uncategorised
  }
}
