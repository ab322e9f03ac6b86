/*
 * Pairs a button label with the action run on the error state.
 */
package au.com.valrevan.modelitem

data class ErrorStateCallToAction(val text: String, val action: (ErrorStateModelItem) -> Unit)
