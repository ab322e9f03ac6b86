/*
 * Chooses which of three cards shows a transaction's image: a remotely loaded merchant logo, a
 * BPay logo, payee initials or a category icon. bindLogo hides all cards, then either picks a
 * fallback when no logo URL exists or shows the logo card and loads the URL with Picasso. A failed
 * load, an internal transfer or a transaction with nothing else to show ends in bindTransaction,
 * which shows only the category card and sets card elevation.
 */
package app.util3

import android.content.res.Resources
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.categories.TransactionTextFormatter
import repository.titleCaseWords
import app.image.into
import app.resources5.TypeEightIds
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import com.squareup.picasso.Picasso

object TransactionLogoBinder {

    /**
     * bindLogo calls this first so that only the card it then chooses ends up visible.
     */
    fun hideCards(cvImgCategory: CardView, cvLogoInitials: CardView, cvMerchantLogo: CardView) {
        cvImgCategory.setInvisible()
        cvLogoInitials.setInvisible()
        cvMerchantLogo.setInvisible()
    }

    fun bindTransaction(
        transaction: Transaction,
        imgCategory: ImageView,
        cvImgCategory: CardView,
        cvLogoInitials: CardView,
        cvMerchantLogo: CardView,
        isV2: Boolean,
        isDarkMode: Boolean,
        transactionDateFormatted: String? = null,
    ) {
        imgCategory.setImageResource(TransactionTextFormatter.categoryColor(transaction.categories))
        // A null category or date becomes an empty string, so with both missing the description is
        // just ", ".
        cvImgCategory.contentDescription = "${transaction.categories.orEmpty()}, ${transactionDateFormatted.orEmpty()}"

        cvImgCategory.setVisible()
        cvLogoInitials.setInvisible()
        cvMerchantLogo.setInvisible()

        // V2 dark mode flattens all three cards, V2 light raises them by 5 dp converted to pixels,
        // and non-V2 only flattens the category card.
        if (isV2) {
            if (isDarkMode) {
                cvImgCategory.elevation = 0F
                cvLogoInitials.elevation = 0F
                cvMerchantLogo.elevation = 0F
            } else {
                val elevation = ViewUtils.dpToPx(5F)
                cvImgCategory.cardElevation = elevation
                cvLogoInitials.cardElevation = elevation
                cvMerchantLogo.cardElevation = elevation
            }
        } else {
            cvImgCategory.elevation = 0f
        }
    }

    fun bindLogo(
        transaction: Transaction,
        environment: String,
        cvMerchantLogo: CardView,
        imgLogo: ImageView,
        cvLogoInitials: CardView,
        logoInitials: TextView,
        cvImgCategory: CardView,
        imgCategory: ImageView,
        resources: Resources,
        isDarkMode: Boolean,
        transactionDateFormatted: String? = null,
    ) {
        // First hide everything
        hideCards(cvImgCategory, cvLogoInitials, cvMerchantLogo)
        // The URL is built here and built again for the load below.
        if (transaction.makeLogoURL(environment, resources).isNullOrEmpty()) {
            // Branch order sets priority: BPay first, then internal transfer, which shows the
            // category icon even when payee initials exist, then initials, then account name.
            when {
                transaction.isBPayTransaction() -> {
                    imgLogo.setImageResource(TypeEightIds.bpayLogo)
                    cvMerchantLogo.contentDescription =
                        "BPay, ${transactionDateFormatted.orEmpty()}"
                    cvMerchantLogo.setVisible()
                }
                transaction.isInternalTransfer -> {
                    bindTransaction(
                        transaction,
                        imgCategory,
                        cvImgCategory,
                        cvLogoInitials,
                        cvMerchantLogo,
                        true,
                        isDarkMode,
                        transactionDateFormatted
                    )
                }
                !transaction.getPayeeNameInitials().isNullOrEmpty() -> {
                    logoInitials.text = transaction.getPayeeNameInitials()
                    cvLogoInitials.setVisible()
                }
                // Shows the whole title-cased account name in the initials text, not initials.
                !transaction.toAccountName.isNullOrEmpty() -> {
                    logoInitials.text =
                        transaction.toAccountName?.let { titleCaseWords(it) } ?: null
                    cvLogoInitials.setVisible()
                }
                else -> {
                    bindTransaction(
                        transaction,
                        imgCategory,
                        cvImgCategory,
                        cvLogoInitials,
                        cvMerchantLogo,
                        true,
                        isDarkMode,
                        transactionDateFormatted
                    )
                }
            }
            // Returning here keeps the remote logo load from running when no URL exists.
            return
        }

        // The logo card is shown before loading starts; on error it is hidden and the category
        // card takes its place.
        cvMerchantLogo.setVisible()
        Picasso.get()
            .load(transaction.makeLogoURL(environment, resources))
            .into(imgLogo, {
                cvMerchantLogo.setVisible()
            }, {
                cvMerchantLogo.setInvisible()
                bindTransaction(
                    transaction,
                    imgCategory,
                    cvImgCategory,
                    cvLogoInitials,
                    cvMerchantLogo,
                    true,
                    isDarkMode,
                    transactionDateFormatted
                )
            })
    }


}
