/*
 * Builds the ordered list items for a trip confirmation screen. In order, these are a title naming
 * the destinations, a contact-us line, the trip summary, an optional authenticator prompt and an
 * optional travel-articles section. Text comes from the Context's string resources. The two
 * callbacks given to buildItems are wrapped in closures stored in the authenticator item, so they
 * run only when that item triggers them, not while the list is built. Which authenticator prompt
 * appears, if any, is decided from the TripSummary flags.
 */
package app.trip.cards

import android.content.Context
import app.resources.ids3.StringIds
import app.resources.ids3.StyleIds
import app.resources5.DrawableIds
import app.spans.SpanUtils
import au.com.valrevan.banking.trip.view.item.TravelArticleItem
import au.com.valrevan.banking.trip.view.item.TripConfirmationContactUsItem
import au.com.valrevan.banking.trip.view.item.TripConfirmationTitleItem
import au.com.valrevan.banking.trip.view.item.TripSummaryItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.trip.model.Article
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.item.GetAuthenticatorItem
import au.com.valrevan.widget.SpaceItem
import java.io.Serializable
import tw.E

class TripSummaryItemsBuilder(
    private val context: Context
) {
    /**
     * NONE suppresses the authenticator prompt. ACTIVATE and DOWNLOAD choose the button text and
     * are passed back to the click callback.
     */
    enum class AuthenticatorAction {
        DOWNLOAD,
        ACTIVATE,
        NONE
    }

    /**
     * Serializable input snapshot for buildItems. When both authenticator flags are set,
     * activation takes precedence over local install.
     */
    data class TripSummary(
        val trip: Trip,
        val expandInfo: Boolean,
        val articleList: List<Article>,
        val supportPhoneNumber: String,
        val isAuthenticatorActivated: Boolean,
        val isAuthenticatorInstalledLocally: Boolean
    ) : Serializable

    /**
     * Example: ["A"] gives the single-country title with "A", and ["A", "B"] gives it with "A &
     * B". Three or more names, or an empty list, fall to the multiple-countries string.
     */
    private fun buildCountriesTitle(countryNameList: List<String>): String {
        return when (countryNameList.size) {
            1 -> context.getString(StringIds.tripConfirmationTitle, countryNameList[0])
            2 -> context.getString(
                StringIds.tripConfirmationTitle,
                countryNameList[0] + " & " + countryNameList[1]
            )
            else -> context.getString(StringIds.tripConfirmationTitleMultipleCountries)
        }
    }

    /**
     * Reads the link from resources each time the handler runs, then forwards it to the caller's
     * callback.
     */
    private fun invokeTellMeMore(onTellMeMoreLinkClicked: (String) -> Unit) {
        val url = context.getString(StringIds.tellMeMoreUrl)
        onTellMeMoreLinkClicked(url)
    }

    private fun invokeDownloadActivateAuthApp(
        onDownloadActivateAuthAppClicked: (AuthenticatorAction) -> Unit,
        action: AuthenticatorAction
    ) {
        onDownloadActivateAuthAppClicked(action)
    }

    /**
     * @param onTellMeMoreLinkClicked // called with the tell-me-more link
     * @param onDownloadActivateAuthAppClicked // the action requested eg. download the app or activate the authenticator
     */
    fun buildItems(
        tripSummary: TripSummary,
        onTellMeMoreLinkClicked: (String) -> Unit,
        onDownloadActivateAuthAppClicked: (AuthenticatorAction) -> Unit
    ): List<BaseItem<*, *>> {
        val list: MutableList<BaseItem<*, *>> = ArrayList()
        val countryNameList = tripSummary.trip.selectedCountries.map { it.displayName.E() }
        val title = buildCountriesTitle(countryNameList)
        list.add(TripConfirmationTitleItem(title))
        val subtitle = context.getString(StringIds.tripConfirmationContactUs)
        list.add(TripConfirmationContactUsItem(subtitle))
        list.add(TripSummaryItem(tripSummary.trip, tripSummary.expandInfo))
        val action: AuthenticatorAction
        // Activation wins: an activated app gives NONE even if it is also installed. Installed but
        // not activated gives ACTIVATE, and neither flag gives DOWNLOAD.
        when {
            tripSummary.isAuthenticatorActivated -> action = AuthenticatorAction.NONE
            tripSummary.isAuthenticatorInstalledLocally -> action = AuthenticatorAction.ACTIVATE
            else -> action = AuthenticatorAction.DOWNLOAD
        }
        // The whole authenticator block, spacer included, is skipped when the app is already
        // activated.
        if (action !== AuthenticatorAction.NONE) {
            val getAuthAppItemTitle = context.getString(StringIds.getAuthenticatorTitle)
            val getAuthAppItemDetail = context.getString(StringIds.getAuthenticatorDetail)
            // The detail is built from two resources: the full text, and a separate highlight
            // string passed with the highlight style to SpanUtils.applySpans.
            val getAuthAppItemDetailSpannable = SpanUtils.applySpans(
                getAuthAppItemDetail,
                TextStyleSpan(
                    context,
                    StyleIds.highlightTextStyle,
                    context.getString(StringIds.getAuthenticatorDetailHighlight)
                )
            )


            val getAuthAppItemIcon = DrawableIds.authenticatorIcon
            val getAuthAppButtonString =
                if (action == AuthenticatorAction.ACTIVATE) StringIds.activateAuthenticator else StringIds.downloadAuthenticator
            val getAuthAppButtonText = context.getString(getAuthAppButtonString)
            // Both handlers are deferred lambdas that capture the callbacks and the chosen action,
            // so the item can call them later; nothing is invoked during building.
            val invokeTellMeMoreHandler = {
                invokeTellMeMore(
                    onTellMeMoreLinkClicked
                )
            }
            val invokeDownloadActivateHandler = {
                invokeDownloadActivateAuthApp(
                    onDownloadActivateAuthAppClicked,
                    action
                )
            }
            val getAuthAppItem = GetAuthenticatorItem(
                getAuthAppItemTitle,
                getAuthAppItemDetailSpannable,
                getAuthAppItemIcon,
                getAuthAppButtonText,
                invokeTellMeMoreHandler,
                invokeDownloadActivateHandler
            )
            // The spacer goes in before the prompt so it sits between the trip summary and the
            // authenticator item.
            list.add(SpaceItem("GET_AUTH_APP_SPACE", "medium"))
            list.add(getAuthAppItem)
        }
        // takeIf turns an empty list into null, so the whole articles section, spacer and header
        // included, is left out when there are no articles.
        val articles = tripSummary.articleList.takeIf { it.isNotEmpty() }
        articles?.also {
            list.add(SpaceItem("MORE_IN_TRAVEL_SPACE", "medium"))
            list.add(TripConfirmationTitleItem("More in travel..."))
            // map is used only for its side effect and its result is discarded; each article
            // appends one item, in list order.
            it.map { article -> list.add(TravelArticleItem(article)) }
        }
        return list
    }
}
