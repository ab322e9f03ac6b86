/*
 * Builds the item lists for the card-closure screens: a success outcome, an error outcome, the
 * terms, and the reason picker. Each method creates a new list on every call and appends items in
 * a fixed order. All text and icons come from resources read through the injected Context, and no
 * state is kept between calls. The class implements ClosureItemProvider, and callers get the items
 * in the order they were appended.
 */
package closure.items

import android.content.Context
import app.resources.IconIds
import app.resources.R
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.creditcardaccountclosure.view.item.AccountCloseReasonItem
import au.com.valrevan.creditcardaccountclosure.view.item.AccountClosureTermsItem
import au.com.valrevan.creditcardaccountclosure.view.item.BigHeaderItem
import au.com.valrevan.creditcardaccountclosure.view.item.InfoItem
import au.com.valrevan.creditcardaccountclosure.view.item.StatusImageItem

class AccountClosureItemFactory(
    private val context: Context
) : ClosureItemProvider {

    /**
     * Appends a status image, a big header and an info block, in that order, all with the success
     * icon and success strings.
     */
    override fun successItems(): ArrayList<BaseItem<*, *>> {
        val successItemList = arrayListOf<BaseItem<*, *>>()

        successItemList += StatusImageItem(
            imageRes = IconIds.successIcon
        )

        successItemList += BigHeaderItem(
            header = context.getString(R.string.cardClosure_success_title)
        )

        successItemList += InfoItem(
            InfoItem.InfoData(
                title = context.getString(R.string.cardClosure_success_info_title),
                subTitle = context.getString(R.string.cardClosure_success_info_subtitle)
            )
        )

        return successItemList
    }

    /**
     * Has the same three-item shape as successItems, with the error icon and error strings. The
     * List return type comes from the interface, though the value built is an ArrayList.
     */
    override fun errorItems(): List<BaseItem<*, *>> {
        val errorItemList = arrayListOf<BaseItem<*, *>>()

        errorItemList += StatusImageItem(
            imageRes = IconIds.errorIcon
        )

        errorItemList += BigHeaderItem(
            header = context.getString(R.string.cardClosure_error_title)
        )

        errorItemList += InfoItem(
            InfoItem.InfoData(
                title = "",
                subTitle = context.getString(R.string.cardClosure_error_subtitle)
            )
        )

        return errorItemList
    }

    /**
     * Produces a header followed by exactly four term rows, terms 1 to 4.
     */
    override fun termsItems(): ArrayList<BaseItem<*, *>> {
        val termItemList = arrayListOf<BaseItem<*, *>>()

        termItemList += BigHeaderItem(
            header = context.getString(R.string.cardClosure_terms_title)
        )

        // Each term pairs its icon with its text, keeping closure_terms_one to
        // closure_terms_four tied to terms 1 to 4 in that order.
        termItemList += AccountClosureTermsItem(
            AccountClosureTermsItem.TermsData(
                R.drawable.closure_terms_one,
                R.string.cardClosure_terms_item_1
            )
        )

        termItemList += AccountClosureTermsItem(
            AccountClosureTermsItem.TermsData(
                R.drawable.closure_terms_two,
                R.string.cardClosure_terms_item_2
            )
        )

        termItemList += AccountClosureTermsItem(
            AccountClosureTermsItem.TermsData(
                R.drawable.closure_terms_three,
                R.string.cardClosure_terms_item_3
            )
        )

        termItemList += AccountClosureTermsItem(
            AccountClosureTermsItem.TermsData(
                R.drawable.closure_terms_four,
                R.string.cardClosure_terms_item_4
            )
        )

        return termItemList
    }

    /**
     * Emits a header, then one reason item per pair, in input order. A pair is selected when its
     * first value equals selectedReasonCode. For example, with codes A and B and a selected code
     * of B, only the second item is selected. A null code or no match leaves none selected,
     * duplicate codes mark every match, and an empty list yields the header alone.
     */
    override fun reasonItems(
        reasons: List<Pair<String, String>>,
        selectedReasonCode: String?
    ): ArrayList<BaseItem<*, *>> {
        val reasonItemList = arrayListOf<BaseItem<*, *>>()

        reasonItemList += BigHeaderItem(
            header = context.getString(R.string.cardClosure_reason_title)
        )

        reasons.forEach {
            reasonItemList += AccountCloseReasonItem(
                item = it,
                selected = it.first == selectedReasonCode
            )
        }

        return reasonItemList
    }

    companion object
}
