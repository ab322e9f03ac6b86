/*
 * View contract for blocking and unblocking a card, covering progress, confirmation, messages,
 * errors and closing.
 */
package app.mvp.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.cards.model.Card

interface CardBlockView : MvpView {
    fun showBlockedCard(card: Card)
    fun showUnblockedCard(card: Card)
    fun showBlockProgress()
    fun hideBlockProgress()
    fun showBlockConfirmed()
    /**
     * isBlocking tells the view whether the message concerns a block or an unblock.
     */
    fun showBlockMessage(message: String, isBlocking: Boolean, localNumber: String)
    fun showBlockError(errorMessage: String)
    fun close()
}
