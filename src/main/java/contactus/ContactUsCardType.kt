/*
 * Describes the contact options a card can show, where each variant bundles an icon id with
 * producers for its title, subtitle and link text, plus a badge flag. The texts are composable
 * lambdas, so string resources are resolved only when a composable reads them. The companion keeps
 * one default instance of each variant for reuse.
 */
package contactus

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.DrawableIds
import app.compose.StringIds

sealed interface ContactUsCardType {

    val iconId: Int
    val title: @Composable () -> String
    val subTitle: @Composable () -> String
    val linkText: @Composable () -> String

    /**
     * Among the variants here, only HelpCenter overrides this to return true.
     */
    fun hasBadge(): Boolean = false

    data class ChatWithUs(
        override val iconId: Int = DrawableIds.common4,
        override val title: @Composable () -> String = {stringResource(StringIds.chatWithUs)},
        override val subTitle: @Composable () -> String = {"${defaultBusinessHourText()}"},
        override val linkText: @Composable () -> String = {stringResource(StringIds.liveChat)},
    ) : ContactUsCardType{
    }


    data class Email(
        override val iconId: Int = DrawableIds.common2,
        override val title: @Composable () -> String = {stringResource(StringIds.reachOutMail)},
        override val subTitle: @Composable () -> String = {""},
        override val linkText: @Composable () -> String = {stringResource(StringIds.openMailBox)}
    ) : ContactUsCardType


    data class HelpCenter(
        override val iconId: Int = DrawableIds.common3,
        override val title: @Composable () -> String = {stringResource(StringIds.callMeBack)},
        override val subTitle: @Composable () -> String =  {""},
        override val linkText: @Composable () -> String = {stringResource(StringIds.scheduleCallBack) }
    ) : ContactUsCardType {
        override fun hasBadge(): Boolean = true
    }

    companion object {

        /**
         * These are single shared instances built with every default, and callers can still
         * construct variants with other texts or icons.
         */
        val chatWithUs = ChatWithUs()
        val email = Email()
        val helpCenter = HelpCenter()

        /** The card a screen shows when it names none: chat with us, as ContactUsContent does. */
        fun defaultCard(): ContactUsCardType = chatWithUs
    }

}
