/*
 * Models, as a closed set of Serializable variants, what a contact error screen shows: title,
 * message, icon, back button and primary button label. Each variant passes its own constructor
 * values to the base constructor, so code reading only base properties sees the variant's values.
 * Base fields a variant does not pass keep their defaults.
 */
package app.contact.error

import app.analytics5.Screen
import app.profile2.ContactErrorDestination
import app.profile2.ContactMethod
import java.io.Serializable

/**
 * No variant's constructor sets the var fields, so they stay empty or null until a caller assigns
 * them after creation.
 */
sealed class ScreenDetails(
    open val title: String = "",
    open val message: String = "",
    private val screenType: ContactMethod,
    var analyticsAdditionalInfo: List<Pair<String, String>> = emptyList(),
    var screenName: String = "",
    open val icon: Int? = null,
    open val showBackButton: Boolean = true,
    open val primaryButtonLabel: String? = null,
    var meltaTecContact: Screen? = null
) : Serializable {

    data class HelpCentre(
        override val title: String,
        private val screenType: ContactMethod
    ) : ScreenDetails(
        title = title,
        screenType = screenType
    )

    object Empty : ScreenDetails(screenType = ContactMethod.EMPTY)

    /**
     * A null errorMessage becomes an empty base message through orEmpty.
     */
    data class LiveChat(
        override val icon: Int? = null,
        private val errorTitle: String,
        private val errorMessage: String? = null,
        override val showBackButton: Boolean = true,
        override val primaryButtonLabel: String? = null,
        private val screenType: ContactMethod,
        val timeZone: String,
        private val args: ContactErrorDestination.LiveChat
    ) : ScreenDetails(
        title = errorTitle,
        message = errorMessage.orEmpty(),
        screenType = screenType,
        icon = icon,
        showBackButton = showBackButton,
        primaryButtonLabel = primaryButtonLabel
    )

    data class ErrorMessage(
        override val title: String,
        private val screenType: ContactMethod,
        override val message: String,
    ) : ScreenDetails(
        title = title,
        screenType = screenType,
        message = message,
    )

    /**
     * This form always uses the MAILING contact method.
     */
    data class ChangeAddressForm(override val title: String) : ScreenDetails(
        title = title,
        screenType = ContactMethod.MAILING,
    )

}
