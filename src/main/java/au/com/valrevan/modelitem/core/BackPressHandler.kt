package au.com.valrevan.modelitem.core

/**
 * A model item that can take the back press: onBackPressed returns true when it handled the press,
 * false to leave it to the screen's own back handling.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
