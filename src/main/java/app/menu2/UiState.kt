package app.menu2

/**
 * One row of the accounts quick view list: a group header or an account item.
 */
interface UiState
