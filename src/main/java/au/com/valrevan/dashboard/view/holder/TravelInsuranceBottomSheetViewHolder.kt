/*
 * Fills a travel insurance bottom sheet from TravelInsuranceBottomSheetItemData. A button forwards
 * the policy number to the adapter listener. Three text views carry clickable spans: a terms link,
 * a phone number that starts a dialler and a website link. Each text view gets LinkMovementMethod
 * before its text is set, since spans in a TextView only receive taps when a movement method is in
 * place. The policy click reaches only listeners that extend the nested PolicyNumberClickListener.
 */
package au.com.valrevan.dashboard.view.holder

import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import databinding.TravelInsuranceBottomSheetBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.spans.KeywordClickableSpan
import app.spans.SpanUtils
import app.spans.createUrlSpan
import theme.ColorRes
import app.dashboard.ui.TravelInsuranceBottomSheetItemData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.TravelInsuranceBottomSheetItem
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import dashboard.listener.NoOpDashboardItemClickListener
import intents.dialPhoneInNewTask

class TravelInsuranceBottomSheetViewHolder constructor(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<TravelInsuranceBottomSheetItem>(
    inflater, LayoutIds.item_travel_insurance_bottom_sheet,
    parent
) {
    /**
     * Bound lazily on the first setContent call rather than in the constructor.
     */
    private val binding by lazy { TravelInsuranceBottomSheetBinding.bind(itemView) }

    fun setContent(
        travelInsuranceBottomSheetItemData: TravelInsuranceBottomSheetItemData,
        itemAdapterListener: ItemAdapterListener
    ) {
        binding.apply {
            policyNumberText.text = travelInsuranceBottomSheetItemData.policyNumber
            policyNumberButton.setOnClickListener {

                // A null listener, or one that is not a PolicyNumberClickListener, makes the tap
                // do nothing; the number passed is the one captured when the content was bound.
                itemAdapterListener.get()?.let {
                    (it as? PolicyNumberClickListener)?.onPolicyNumberClick(
                        travelInsuranceBottomSheetItemData.policyNumber
                    )
                }

            }

            termsText.apply {
                movementMethod = LinkMovementMethod.getInstance()
                // The terms text is inserted into the message template, and the same string is
                // passed to createUrlSpan with the terms URL, so the span is built for the words
                // that appear in the message.
                val textToDisplay =
                    context.getString(ResourceIds.travel_insurance_terms_message, travelInsuranceBottomSheetItemData.termsAndConditions)
                val spans = context.createUrlSpan(
                    ColorResolver.getColor(context, ColorRes.link),
                    travelInsuranceBottomSheetItemData.termsAndConditionsUrl,
                    travelInsuranceBottomSheetItemData.termsAndConditions,
                    true
                )
                text = SpanUtils.applySpans(textToDisplay, spans)
            }

            policyLinkText.apply {
                movementMethod = LinkMovementMethod.getInstance()
                val phoneNumber = context.getString(ResourceIds.travel_insurance_phone_number)
                // The span is keyed on the phone number string from resources, and a tap dials
                // that same number through dialPhoneInNewTask on this view's context.
                val spans = KeywordClickableSpan(
                    ColorResolver.getColor(context, ColorRes.link),
                    phoneNumber,
                    onClickTextSpan = {
                        context.dialPhoneInNewTask(
                            phoneNumber
                        )
                    },
                    isUnderline = true
                )
                val textToDisplay = context.getString(ResourceIds.travel_insurance_phone_message)
                text = SpanUtils.applySpans(textToDisplay, spans)

            }

            urlText.apply {
                movementMethod = LinkMovementMethod.getInstance()
                val textToDisplay = context.getString(ResourceIds.travel_insurance_website_message)
                val spans = context.createUrlSpan(
                    ColorResolver.getColor(context, ColorRes.link),
                    context.getString(ResourceIds.travel_insurance_website_url),
                    context.getString(ResourceIds.travel_insurance_website_link),
                    true
                )
                text = SpanUtils.applySpans(textToDisplay, spans)
            }

        }
    }

    /**
     * Extends NoOpDashboardItemClickListener, so a listener that handles the policy-number
     * callback is also accepted wherever that dashboard listener type is expected.
     */
    abstract class PolicyNumberClickListener : NoOpDashboardItemClickListener() {
        abstract fun onPolicyNumberClick(policyNumber:String)
    }
}
