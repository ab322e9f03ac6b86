/*
 * State of TdAccountInfo's summary section: DIRTY, ERROR or LOADED.
 */
package au.com.valrevan.account.model

enum class TdAccountInfoSectionState {
    DIRTY,
    ERROR,
    LOADED
}
