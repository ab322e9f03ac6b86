/*
 * Sealed screen destinations, where LoginScreen carries an optional mac value.
 */
package app.raldetix

sealed class Screen {
    data class LoginScreen(val mac: String?) : Screen()
}
