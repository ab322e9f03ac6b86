/*
 * Enum with exactly two business channel values, PB and BB.
 */
package authenticator.ui

enum class BusinessChannel {
    PB,
    BB,
}
