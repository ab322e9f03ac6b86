/*
 * Holds the display text for the RaldeTix screen, where message2 is optional.
 */
package app.raldetix

data class RaldeTixState(
    val title: String,
    val message1: String,
    val message2: String? = null,
    val buttonText: String,
)
