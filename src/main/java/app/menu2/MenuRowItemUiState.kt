/*
 * Serializable UI state describing one menu row's type, text and icon.
 */
package app.menu2

import java.io.Serializable

/**
 * Only showDivider, badge and chatId can change after construction.
 */
data class MenuRowItemUiState(
    val type: MenuRowType,
    var showDivider: Boolean = false,
    val title: String,
    val message: String? = null,
    val iconId: Int,
    var badge: String? = null,
    var chatId: String? = null
): Serializable
