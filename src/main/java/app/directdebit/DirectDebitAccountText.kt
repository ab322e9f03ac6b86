package app.directdebit

import accounts2.getNicknameOrProduct
import app.core.BsbFormatter
import au.com.valrevan.repository.accounts.model.Account

/**
 * The line that identifies an account by BSB and number, e.g. "BSB 062-000  Acc 12345678"; a
 * missing part is left out, and with neither part the line is empty.
 */
private fun bsbAndNumberLine(bsb: String?, accountNumber: String?): String =
    listOfNotNull(
        BsbFormatter.formatBsb(bsb)?.let { "BSB $it" },
        accountNumber?.takeIf { it.isNotBlank() }?.let { "Acc $it" }
    ).joinToString("  ")

/**
 * Describes the account a direct debit is taken from, as the debit itself names it: its account
 * name, then its BSB and number on the next line. Blank parts are left out.
 */
fun buildDebitAccountDescription(accountName: String?, bsb: String?, accountNumber: String?): String =
    listOf(accountName.orEmpty().trim(), bsbAndNumberLine(bsb, accountNumber))
        .filter { it.isNotEmpty() }
        .joinToString("\n")

/**
 * Describes an account for a direct debit summary: its product name, then the account name when
 * one is given, then its BSB and number. Blank parts are left out.
 */
fun buildProductSummary(
    productName: String?,
    bsb: String?,
    accountNumber: String?,
    accountName: String? = null
): String =
    listOf(productName.orEmpty().trim(), accountName.orEmpty().trim(), bsbAndNumberLine(bsb, accountNumber))
        .filter { it.isNotEmpty() }
        .joinToString("\n")

/** The description of one of the customer's own accounts in a direct debit: its name, BSB and number. */
fun Account.toDebitDescriptionText(): String =
    buildProductSummary(productName = getNicknameOrProduct(), bsb = bsb, accountNumber = accountNumber)
