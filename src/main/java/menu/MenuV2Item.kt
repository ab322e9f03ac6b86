package menu

/**
 * The menu screen's entries that a dashboard action can open straight away (parcelled by name,
 * so an entry's name must not change).
 */
enum class MenuV2Item {
    HELP_Q,
    WHATS_NEW
}
