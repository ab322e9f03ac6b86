package cardresources

/** The layouts of the card lock/unlock pop-up; each is the app's layout of that name. */
object LayoutIds {
    @JvmField val lockCardPopUp: Int = au.com.valrevan.R.layout.lock_card_pop_up
    @JvmField val unlockCardPopUp: Int = au.com.valrevan.R.layout.unlock_card_pop_up
}
