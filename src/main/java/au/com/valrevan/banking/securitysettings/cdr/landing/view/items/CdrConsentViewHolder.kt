/*
 * Draws one consent row: the provider logo, name, sharing period, creator line, consent-type pill
 * and divider. The views are looked up once, on first use, and then reused across binds.
 * setContent writes every field on each bind, so a recycled row shows nothing from the consent it
 * showed before. The aggregated-consent flag chooses between showing the pill with the creator's
 * name and the older creator-flag text.
 */
package au.com.valrevan.banking.securitysettings.cdr.landing.view.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.view.setGone
import com.valrevan.service.api.consents.model.ConsentType
import com.squareup.picasso.Picasso
import com.squareup.picasso.c
import com.squareup.picasso.j
import mqui.customview.MqPill
import securitysettings.R
import app.cashback.view.BaseItemViewHolder

class CdrConsentViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CdrConsentItem>(
        inflater,
        R.layout.cashback_item_cdr_consent,
        parent
    ) {

    /**
     * Each lazy lookup runs findViewById once per holder on first access. Later binds reuse the
     * cached view.
     */
    private val imgCdrProviderLogo: ImageView by lazy { itemView.findViewById(R.id.imgCdrProviderLogo) }
    private val txtCdrProviderName: TextView by lazy { itemView.findViewById(R.id.txtCdrProviderName) }
    private val txtCdrProviderDataSharingPeriod: TextView by lazy { itemView.findViewById(R.id.txtCdrProviderDataSharingPeriod) }
    private val txtCdrProviderCreatedBy: TextView by lazy { itemView.findViewById(R.id.txtCdrProviderCreatedBy) }
    private val consentTypePill by lazy { itemView.findViewById<MqPill>(R.id.consent_type_pill) }
    private val viewCdrProviderDivider: View by lazy { itemView.findViewById(R.id.view_cdr_provider_divider) }

    /**
     * When no Picasso is passed, this falls back to the global Picasso.get() instance. setContent
     * always passes one.
     */
    private fun loadImageUrl(url: String?, picasso: Picasso? = null) {
        // With a url, the image loads asynchronously, and the bank drawable is handed to both j
        // and c. With no url, that drawable is set at once.
        if (url != null) {
            (picasso ?: Picasso.get())
                .load(url).j(R.drawable.ic_cdr_bank).c(R.drawable.ic_cdr_bank).into(imgCdrProviderLogo)
        } else {
            imgCdrProviderLogo.setImageResource(R.drawable.ic_cdr_bank)
        }
    }

    /**
     * creatorFlag has three cases: true gives the "you created" text, false gives the created-by
     * text, and null hides the line.
     */
    private fun showCreatorForCDR(consent: ConsentUiItem) {
        when (consent.creatorFlag) {
            true -> {
                txtCdrProviderCreatedBy.text = itemView.context.getString(R.string.cdr_you_created)
            }

            false -> {
                txtCdrProviderCreatedBy.text = itemView.context.getText(R.string.cdr_created_by)
            }

            else -> {
                // No creator flag, hide it
                txtCdrProviderCreatedBy.setGone()
            }
        }
    }

    internal fun setContent(consent: ConsentUiItem, isAggregatedConsentEnabled: Boolean, picasso: Picasso, onClicked: () -> Unit) {

        txtCdrProviderName.text = consent.name
        // The pill shows only when aggregated consents are on. Its label is still set in both
        // cases.
        consentTypePill.visibility = if (isAggregatedConsentEnabled) View.VISIBLE else View.GONE

        // A CDR consent gets the new bank API pill title. Every other consent type gets the
        // consent pill title.
        val label = if (consent.consentType == ConsentType.CDR) {
            itemView.context.getString(R.string.new_bank_api_pill_cdr_title)
        } else {
            itemView.context.getString(R.string.consent_bank_api_pill_title)
        }

        consentTypePill.label = label
        txtCdrProviderDataSharingPeriod.text = consent.statusDatePeriod
        // With aggregated consents the creator name is always shown, and showCreatorForCDR is
        // skipped. The line is shown again first, as an earlier consent may have hidden it.
        txtCdrProviderCreatedBy.visibility = View.VISIBLE
        if (isAggregatedConsentEnabled) {
            // The creator name is formatted into the string, for example "…created by" followed by
            // consent.creatorName.
            txtCdrProviderCreatedBy.text =
                itemView.context.getString(R.string.aggregated_consent_created_by, consent.creatorName)
        } else {
            showCreatorForCDR(consent)
        }

        loadImageUrl(consent.logoUri, picasso)
        // The listener is replaced on each bind, so a recycled row calls only its current item's
        // callback.
        itemView.setOnClickListener { onClicked() }
        // showDivider is set per consent, which lets the list decide which rows draw a divider.
        viewCdrProviderDivider.visibility = if (consent.showDivider) View.VISIBLE else View.GONE
    }
}
