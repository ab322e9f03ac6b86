/*
 * Lists three TFN error states: none, general error and application not found.
 */
package app.ntb.presenter

enum class TfnErrorState {
    ERROR_STATE_NONE, ERROR_STATE_GENERAL_ERROR,
    ERROR_STATE_APPLICATION_NOT_FOUND;
}
