/*
 * Holds the immutable, serializable state of the amount filter screen: the title, the confirm and
 * reset flags, and for each bound its entered text, error flag and optional message.
 */
package search.filters.ui

import mqui.compose.HelpTextStyle
import java.io.Serializable

data class FilterAmountState(
    val title: String,
    val enableConfirm: Boolean = false,
    val enableReset: Boolean = false,
    val enteredAmountFrom: String = "",
    val hasAmountFromError: Boolean = false,
    val amountFromStateMessage: String? = null,
    val enteredAmountTo: String = "",
    val hasAmountToError: Boolean = false,
    val amountToStateMessage: String? = null
) : Serializable {

    /**
     * Computed on each access: an error flag selects ERROR styling, otherwise DEFAULT.
     */
    val amountFromStatus: HelpTextStyle
        get() = if (hasAmountFromError) HelpTextStyle.ERROR else HelpTextStyle.DEFAULT

    val amountToStatus: HelpTextStyle
        get() = if (hasAmountToError) HelpTextStyle.ERROR else HelpTextStyle.DEFAULT

    /**
     * Besides setting enableConfirm, clears both amounts, errors and messages and turns reset off;
     * only the title is kept.
     */
    fun withEnableConfirm(enableConfirm: Boolean) = copy(
        enableConfirm = enableConfirm,
        enableReset = false,
        enteredAmountFrom = "",
        hasAmountFromError = false,
        amountFromStateMessage = null,
        enteredAmountTo = "",
        hasAmountToError = false,
        amountToStateMessage = null,
    )
}
