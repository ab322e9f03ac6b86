package mfaresources

/** The layouts that these files name; each is the app's resource of the same name. */
object LayoutIds {
    @JvmField val itemMfaCardValue: Int = au.com.valrevan.R.layout.item_mfa_card_value
}
