/*
 * Page states; the close view model sets ERROR, POLLING and LOADED.
 */
package app.termdeposit.close

enum class SubmitStatus2 {
    NONE,
    ERROR,
    POLLING,
    LOADED,
}
