package app.categories

import accountutil.AccountLabels
import android.content.Context
import android.text.Html
import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import app.core.BsbFormatter
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.transactions2.isCredit
import app.util3.DateTimeUtils
import app.util3.DayOffset
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.transaction.model.PayeeDetails
import au.com.valrevan.repository.transaction.model.Transaction
import java.util.Locale

object TransactionTextFormatter {

    /** UI text for a timestamp as a relative span (e.g. Today, Yesterday). */
    @JvmStatic
    fun describeRelativeDate(
        timeInMillis: Long,
        currentTimeProvider: () -> Long = { System.currentTimeMillis() }
    ): String {
        val relative = DateTimeUtils.getRelativeTimeSpan(timeInMillis, currentTimeProvider)
        return when (relative) {
            is DayOffset.Always -> "Yesterday"
            is DayOffset.Unspecified -> "Today"
            is DayOffset.Never -> "Tomorrow"
            is DayOffset.Relative -> {
                val past = relative is DayOffset.Relative.Past
                val relativePhrase = if (past) "Over" else ""
                val timePhrase = if (past) "ago" else "from now"

                buildString {
                    if (relativePhrase.isNotBlank()) append(relativePhrase).append(" ")
                    append(relative.days).append(" ")
                    append(relative.unit)
                    // The unit is made plural only above 1, e.g. "Over 3 <unit>s ago", but "1
                    // <unit> from now".
                    if (relative.days > 1) append("s")
                    if (timePhrase.isNotBlank()) append(" ").append(timePhrase)
                }.trim()
            }
        }
    }

    fun isFromSds(transaction: Transaction): Boolean =
        transaction.isSourceSds()

    fun containsTag(string: String, tag: String): Boolean =
        string.contains(" $tag ") || string.startsWith("$tag ") || string == tag || string.endsWith(" $tag")

    fun String.isDocumentName(): Boolean =
        endsWith(".doc") || endsWith(".docx") || endsWith(".xls") || endsWith(".xlsx")


    fun hasTaxTag(transaction: Transaction?, isTaggingEnabled: Boolean = false): Boolean {
        if (transaction == null) return false
        val tags = transaction.tags
        // With tagging enabled only the tag list counts; otherwise notes containing "#tax" in any
        // case also count.
        if (isTaggingEnabled) return tags?.any { it.equals("tax", ignoreCase = true) } == true
        return (!tags.isNullOrEmpty() && tags.any { it.equals("tax", ignoreCase = true) }) ||
                transaction.notes?.contains("#tax", ignoreCase = true) == true
    }

    fun isRecurring(transaction: Transaction?): Boolean =
        transaction != null && transaction.scheduleType == "recurring"


    fun removeTag(string: String, tag: String): String {
        var result = string
        // Each pass handles one form of the tag until none is left. A separate pass is needed
        // because in "a tag tag b" the two matches share a space, so one replace leaves "a tag b".
        while (containsTag(result, tag)) {
            result = when {
                result.contains(" $tag ") -> result.replace(" $tag ", " ")
                result.startsWith("$tag ") -> result.replace("$tag ", "")
                result.endsWith(" $tag") -> result.substring(0, result.lastIndexOf(" $tag"))
                // Reached only when the whole string is the tag, so the result is empty.
                result == tag -> return ""
                else -> result
            }
        }
        return result.trim { it <= ' ' }
    }

    fun String.removePurchasePrefix(): String =
        replace(Regex("[P,p]urchase [A,a]t"), "")

    /** Card transactions never qualify; other accounts only for transactions that are neither scheduled nor pending. */
    fun isSettledNonCreditCardTransaction(accountType: AccountType, transaction: Transaction): Boolean =
        when (accountType) {
            AccountType.CREDIT_CARD -> false
            else -> !(transaction.isScheduledPayment() || transaction.isPending())
        }

    /** Appends the tag to the trimmed string, separated by a space when the string isn't empty. */
    fun appendTag(string: String, tag: String): String {
        val trimmed = string.trim { it <= ' ' }
        // For example, "  a " and "b" give "a b", and "" and "b" give "b".
        return (if (trimmed.isNotEmpty()) "$trimmed " else trimmed) + tag
    }

    fun categoryColor(category: String?): Int {
        val splitCategory = splitCategories(category)
        return TransactionCategories.findCategoryId(splitCategory.first, splitCategory.second)
    }

    /**
     * Finds the account a transfer refers to: by account number and BSB when the transaction carries them,
     * otherwise by the account number ending found in the friendly name.
     */
   private fun findMatchingAccount(
        transaction: Transaction,
        accounts: List<Account>,
        transferType: InternalTransferType
    ): Account? {
        // For a credit the other side of the transfer is the source account; for a debit it is the
        // destination account.
        val (divertedNumber: String?, divertedBsb: String?) =
            if (transaction.isCredit) {
                Pair(transaction.fromAccountNumber, transaction.fromAccountBsb)
            } else {
                Pair(transaction.toAccountNumber, transaction.toAccountBsb)
            }

        val friendlyNamePart = friendlyNamePart(transaction, transferType.maskedAccountNumberPosition)
        return when {
            // An account number on the transaction decides the lookup by itself: when no account
            // matches it, the friendly-name ending is never tried.
            !divertedNumber.isNullOrBlank() -> {
                accounts.firstOrNull { account ->
                    account.accountNumber == divertedNumber && account.bsb != null && account.bsb == divertedBsb
                }
            }
            friendlyNamePart != null -> {
                accounts.firstOrNull { account ->
                    account.accountNumber?.endsWith(friendlyNamePart) == true
                }
            }
            else -> null
        }
    }

    private fun friendlyNamePart(transaction: Transaction, index: Int): String? =
        transaction.friendlyName?.split(" ")?.getOrNull(index)?.take(4)


    fun payeeLabel(context: Context, payeeDetails: PayeeDetails): String? = when {
        // Account details take precedence over reference details when a payee has both.
        hasBsbAndAccount(payeeDetails) -> context.getString(ResourceIds.accountNumberLabel) + ": " + payeeDetails.accountNumber
        hasReferenceDetails(payeeDetails) -> context.getString(ResourceIds.referenceNumberLabel) + ": " + payeeDetails.referenceNumber
        else -> null
    }

    fun payeeSubtitle(context: Context, payeeDetails: PayeeDetails): String? = when {
        hasBsbAndAccount(payeeDetails) -> context.getString(ResourceIds.bsbLabel) + ": " + BsbFormatter.formatBsb(payeeDetails.bsb)
        hasReferenceDetails(payeeDetails) -> context.getString(ResourceIds.codeLabel) + ": " + payeeDetails.code
        else -> null
    }

    fun hasBsbAndAccount(payeeDetails: PayeeDetails?): Boolean =
        !payeeDetails?.bsb.isNullOrEmpty() && !payeeDetails?.accountNumber.isNullOrEmpty()

    fun hasReferenceDetails(payeeDetails: PayeeDetails?): Boolean =
        !payeeDetails?.code.isNullOrEmpty() && !payeeDetails?.referenceNumber.isNullOrEmpty()

    fun attachmentIconRes(name: String): Int = when {
        // The extension match is case-sensitive, so ".JPG" gets the generic file icon.
        name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") -> TypeEightIds.imageIcon
        name.endsWith(".pdf") -> TypeEightIds.pdfIcon
        name.endsWith(".doc") || name.endsWith(".docx") -> TypeEightIds.docIcon
        name.endsWith(".xls") || name.endsWith(".xlsx") -> TypeEightIds.xlsIcon
        else -> TypeEightIds.fileIcon
    }

    fun attachmentThumbnailRes(name: String): Int = when {
        name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") -> TypeEightIds.imageThumbnail
        name.endsWith(".pdf") -> TypeEightIds.pdfThumbnail
        name.endsWith(".doc") || name.endsWith(".docx") -> TypeEightIds.docThumbnail
        name.endsWith(".xls") || name.endsWith(".xlsx") -> TypeEightIds.xlsThumbnail
        else -> TypeEightIds.fileThumbnail
    }

    fun Pair<String?, String?>.categorySuffix(): String? =
        second.takeUnless { it.isNullOrEmpty() }?.let { " / $second" }


    fun subCategoryName(categoriesString: String?): String =
        splitCategories(categoriesString).second?.trim().orEmpty()

    fun accountDisplayName(
        transaction: Transaction,
        accounts: List<Account>,
        showFromAccountName: Boolean
    ): String? {
        if (!showFromAccountName) return null
        // Null when the flag is off or no account has the transaction's account id.
        val account = accounts.firstOrNull { it.id == transaction.accountId } ?: return null
        return AccountLabels.displayNickName(account.nickname, account.product.productName)
    }

    fun displayName(transaction: Transaction): String? =
        if (transaction.friendlyName.isNullOrEmpty()) transaction.description.orEmpty() else transaction.friendlyName

    fun displayLabelWithNickname(
        transaction: Transaction,
        accounts: List<Account>
    ): String {
        // 1. Always start with the display name
        val formattedLabel = displayName(transaction) ?: return ""

        // 2. If friendlyName is null/blank, or accounts list is empty, return original
        if (transaction.friendlyName.isNullOrBlank() || accounts.isEmpty()) {
            return formattedLabel
        }

        // 3. Determine type
        val transferType = InternalTransferType.fromTransaction(transaction)

        // 4. If it's not a known internal transfer type, just return the label as is
        if (transferType == InternalTransferType.UNKNOWN) {
            return formattedLabel
        }

        // 5. Try to find a nickname
        val matchingAccount = findMatchingAccount(transaction, accounts, transferType)
        val nickname = matchingAccount?.nickname

        // 6. If no nickname found, return original formatted label
        if (nickname.isNullOrBlank()) {
            return formattedLabel
        }

        // 7. If nickname found, surgically replace
        // Split the already formatted label
        val nameWords = formattedLabel.split(" ")
        // These leading words of the label are dropped and replaced by the type's prefix and the
        // nickname, and the rest of the label is kept in order.
        val extraWordCount = transferType.templateWordCount

        // Construct new string from the type's prefix, the nickname and the remaining words
        val updatedParts = listOf(transferType.prefix) + nickname + nameWords.drop(extraWordCount)

        return updatedParts.joinToString(" ")
    }

    fun htmlTitle(transaction: Transaction, mostFriendlyNameLabel: String): Spanned {
        val status = statusLabel(transaction)
        val type = typeLabel(transaction)
        val bodyText = mostFriendlyNameLabel
            .ifBlank { displayName(transaction) }
            ?.removePurchasePrefix()

        val html = if (type == null) {
            "<b>$status</b> $bodyText"
        } else {
            "<b>$status $type</b> $bodyText"
        }

        return Html.fromHtml(html)
    }

    fun styledTitle(transaction: Transaction, mostFriendlyNameLabel: String): AnnotatedString {
        val status = statusLabel(transaction)
        val type = typeLabel(transaction)
        val bodyText = mostFriendlyNameLabel
            .ifBlank { displayName(transaction) }
            ?.removePurchasePrefix()

        val prefixText = if (type == null) {
            status
        } else {
            "$status $type"
        }

        val fullText = "$prefixText $bodyText"

        return AnnotatedString(
            text = fullText,
            spanStyles = listOf(
                AnnotatedString.Range(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    0,
                    prefixText.length
                )
            )
        )
    }

    fun statusLabel(transaction: Transaction): String = when {
        // Order sets priority: delayed wins over scheduled, and scheduled wins over pending.
        // Pending also needs no schedule attached.
        transaction.shouldShowPaymentDelayed -> "Delayed"
        transaction.isScheduledPayment() -> "Scheduled"
        (transaction.mStatus == "pending" || transaction.mStatus == "to_be_processed")
                && transaction.schedule == null -> "Pending"
        else -> ""
    }

    fun typeLabel(transaction: Transaction): String? {
        val supportedTransactionTypes = listOf(
            "dishonour",
            "recurring",
            "interest",
            "bpay"
        )
        // The match ignores case, but the name is returned with its own casing.
        return if (transaction.mTypeName.lowercase(Locale.ENGLISH) in supportedTransactionTypes) {
            transaction.mTypeName
        } else {
            null
        }
    }


    /**
     * Each call takes the text from the first '#' up to the next space (or the end), then recurses
     * on the rest. For example, "a #x b #y" gives ["x", "y"]. A lone '#' gives an empty tag.
     */
    fun extractHashtags(string: String): List<String> {
        val tagList: MutableList<String> = ArrayList()
        if (string.contains("#")) {
            val tagStartIndex = string.indexOf("#")
            val tagEndIndex = string.indexOf(" ", tagStartIndex).takeIf { it != -1 } ?: string.length
            val tag = string.substring(tagStartIndex + 1, tagEndIndex)
            tagList.add(tag)
            val subString = string.substring(tagEndIndex)
            tagList.addAll(extractHashtags(subString))
        }
        return tagList
    }


    /**
     * Split a category into category and sub category delimited with a ':' character.
     *
     * @param categoriesString category and sub category as a single string
     * @return The first element of the pair is the category, the second element is the sub category.
     */
    fun splitCategories(categoriesString: String?): Pair<String?, String?> {
        var category: String? = null
        var subCategory: String? = null
        val categoriesCopyRemovedColon = categoriesString?.replace(":", "")
        // A string made only of colons, such as "::", gives (null, null).
        if (categoriesString != null && categoriesString.isNotEmpty() && categoriesCopyRemovedColon?.isNotEmpty() == true) {
            val splitCategories =
                categoriesString.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            category = splitCategories[0].trim { it <= ' ' }
            if (splitCategories.size > 1) {
                subCategory = splitCategories[1].trim { it <= ' ' }
            }
        }
        return Pair(category, subCategory)
    }

    /**
     * Join category and sub category with a colon
     *
     * @param category    the main category
     * @param subCategory the sub category
     * @return category and sub category concatenated together delimited by a colon
     */
    fun joinCategory(category: String, subCategory: String): String = "${category}:${subCategory}"


}
