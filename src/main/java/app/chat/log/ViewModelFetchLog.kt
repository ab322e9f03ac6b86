package app.chat.log

/**
 * Lists log codes for the view model's start of watching and its fetches of the user profile,
 * accounts, payment permission and facilities. Each fetch is paired with an _E1 error code, and
 * there is a separate error code for watchHealth.
 */
enum class ViewModelFetchLog(override val description: String) : LogCode {
    Q_VM_SW("startWatching()"),
    Q_VM_UP("fetchUserProfile()"),
    Q_VM_AC("fetchAccounts()"),
    Q_VM_PP("fetchPaymentPermission()"),
    Q_VM_FC("fetchFacilities()"),

    Q_VM_UP_E1("fetchUserProfile()"),
    Q_VM_AC_E1("fetchAccounts()"),
    Q_VM_PP_E1("fetchPaymentPermission()"),
    Q_VM_FF_E1("fetchFacilities()"),
    Q_VM_WH_E1("watchHealth()"),
}
