/*
 * The two task list layouts, each pairing a label with an icon resource; isList and isCard test
 * the current value.
 */
package app.filedetails

import icons.IconResources

enum class TaskViewMode(val title: String, val iconRes: Int) {
    LIST(title = "List", iconRes = IconResources.listIcon),
    CARD(title = "Card", iconRes = IconResources.cardIcon);

    val isList: Boolean get() = this == LIST
    val isCard: Boolean get() = this == CARD
}
