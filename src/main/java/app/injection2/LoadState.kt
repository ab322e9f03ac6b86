/*
 * Enumerates four loading states: none, polling, error and loaded.
 */
package app.injection2

enum class LoadState {
    NONE,
    POLLING,
    ERROR,
    LOADED
}
