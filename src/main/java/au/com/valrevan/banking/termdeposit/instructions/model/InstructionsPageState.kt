/*
 * Enumerates the four load states an instructions page can be in.
 */
package au.com.valrevan.banking.termdeposit.instructions.model

enum class InstructionsPageState {
    NONE, LOADING, ERROR, LOADED
}
