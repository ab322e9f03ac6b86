/*
 * Describes which contact error screen to show and travels as the serializable EXTRA_ARGS extra
 * that ContactErrorBaseActivity reads. Every subtype carries a ContactMethod as screenType.
 * ErrorMessage adds a message text, LiveChat adds chat routing values, and MailingScreen fixes the
 * method to MAILING.
 */
package app.profile2

import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import com.valrevan.service.api.account.analytics.ProductComboType
import java.io.Serializable

/**
 * Subtypes pass only screenType up, so title, screenName, productComboType and additionalInfo
 * start at their defaults and are left out of data class equality.
 */
sealed class ContactErrorDestination(
    var title: String = "",
    var screenName: String = "",
    open val screenType: ContactMethod,
    var productComboType: ProductComboType? = null,
    var additionalInfo: String? = null,
) : Serializable {

    data class ErrorMessage(
        val message: String,
        override val screenType: ContactMethod
    ) : ContactErrorDestination(screenType = screenType) {
    }

    data class LiveChat(
        val chatTopics: ChatTopics = ChatTopics.EMPTY,
        val livechatDorvenoProductOption :DorveNoHelpOption = DorveNoHelpOption.EMPTY,
        val livechatResourceId : String = "",
        override val screenType: ContactMethod
    ) : ContactErrorDestination(screenType = screenType) {
    }

    data class HelpCentre (override val screenType: ContactMethod, ) : ContactErrorDestination(screenType = screenType)
    object MailingScreen : ContactErrorDestination(screenType = ContactMethod.MAILING)
}
