/*
 * Finds an icon for a datapoint label by matching the whole label text against fixed keyword sets
 * held in an enum, ignoring case and surrounding spaces. Labels that match nothing give null.
 */
package app.payments

import java.util.Locale
import icons.IconResources

/**
 * Maps known datapoint labels to icon resources
 */
object LabelIconMapper {

    /**
     * Field labels with their icon and the label texts that match them.
     * - icon: IconResources value
     * - keywords: label texts matched case-insensitively
     */
    private enum class FieldLabel(val icon: Int, val keywords: Set<String>) {
          /**
           * Matching is on the entire label, so "From account" matches neither "From" nor
           * "Account". No keyword appears in more than one entry, so the order of entries does not
           * change the result.
           */
          ACCOUNT(IconResources.account, setOf("From","Account", "Deposit from")),
          BANK_DETAILS(IconResources.bank, setOf("Payee bank details")),
          FACILITY(IconResources.facility, setOf("Facility")),
          WITHDRAWAL_DATE(IconResources.date, setOf("Withdrawal date")),
          INDICATIVE_CLOSURE_AMOUNT(IconResources.amount, setOf("Indicative closure amount")),
          TREATMENT_OF_INTEREST(IconResources.interest, setOf("Treatment of interest")),
          RECIPIENT(IconResources.recipient, setOf("To")),
          DATE(IconResources.date, setOf("When")),
          DESCRIPTION(IconResources.description, setOf("Description to payee", "Transfer description","Description to biller"), ),
          PAYMENT_FILE(IconResources.paymentFile, setOf("Payment file")),
          BENEFICIARIES(IconResources.beneficiaries, setOf("Beneficiaries", "Beneficiary details")),
          DETAILS(IconResources.details, setOf("Details")),
          DISTRIBUTIONS(IconResources.beneficiaries, setOf("Distributions")),
          WITHDRAWALS(IconResources.withdrawal, setOf("Withdrawals")),
          VALUE_DATE(IconResources.date, setOf("Date ordered")),
        ;

        companion object {
            fun findByLabel(label: String): FieldLabel? {
                // Keywords are normalised the same way on every call, so they can be written here
                // in any case.
                val normalisedLabel = label.lowercase(Locale.ROOT).trim()
                return entries.find { field ->
                    field.keywords.any { it.lowercase(Locale.ROOT).trim() == normalisedLabel }
                }
            }
        }
    }

    /**
     * Returns an icon for a datapoint label
     */
    fun iconForLabel(label: String?): Int? {
        if (label == null) return null

        // An empty or whitespace-only label normalises to "" and also returns null, so callers
        // must handle null for present labels too.
        return FieldLabel.findByLabel(label)?.icon
    }
}
