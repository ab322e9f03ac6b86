package app.budget.presenter2

import app.chat3.ChatView
import au.com.valrevan.mvp.Presenter

/**
 * Subclasses supply the amount-entry behaviour, bound to a ChatView.
 */
abstract class AmountPresenter : Presenter<ChatView>()
{
    abstract fun onSaveClicked()

    abstract fun onNumberEntered(number: String)

    abstract fun onBackClicked()
    abstract fun onRetry()
    /**
     * The amount may be null.
     */
    abstract fun onAmountUpdated(amount: Long?)

    /** The screen's names for these: next saves, back closes through [onRetry], live chat is [onBackClicked]'s. */
    fun onClickNext() = onSaveClicked()
    fun onPressBack() = onRetry()
    fun onClickStartLiveChat() = onBackClicked()
}
