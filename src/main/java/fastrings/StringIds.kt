/*
 * Exposes the offers step's string resource ids as JVM fields of the object, so Java callers read
 * them as static fields with no getter call.
 */
package fastrings

import au.com.valrevan.R

/** The strings of the financial assistance offers step (OffersScreen); each is one of the app's R.string. */
object StringIds {
    /**
     * Each value is the R.string id itself, not text, so turning it into a string still needs
     * resources or a Context.
     */
    @JvmField val offersTitle: Int = R.string.fa_offers_title
    @JvmField val repaymentLabel: Int = R.string.fa_offers_repayment_label
    @JvmField val repaymentsNote: Int = R.string.fa_offers_repayments_note
    @JvmField val amountTitle: Int = R.string.fa_offers_amount_title
    @JvmField val amountLabel: Int = R.string.fa_offers_amount_label
    @JvmField val zeroPercentLabel: Int = R.string.fa_offers_zero_percent
    @JvmField val durationTitle: Int = R.string.fa_offers_duration_title
    @JvmField val durationLabel: Int = R.string.fa_offers_duration_label
    @JvmField val infoAlertTitle: Int = R.string.fa_offers_info_alert_title
    @JvmField val infoAlertMessage: Int = R.string.fa_offers_info_alert_message
}
