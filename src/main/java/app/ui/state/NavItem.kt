/*
 * Four navigation entries, each with a fixed display name.
 */
package app.ui.state

enum class NavItem(val itemName: String) {
    ACCOUNTS("Accounts"),
    TASKS("Tasks"),
    NOTIFICATIONS("Notifications"),
    MENU("Menu");
}
