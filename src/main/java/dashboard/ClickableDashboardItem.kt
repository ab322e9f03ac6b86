package dashboard

/** A list's listener that a card row tells of a tap on its card (the account screen opens the card). */
interface ClickableDashboardItem {
    fun onCardClick()
}
