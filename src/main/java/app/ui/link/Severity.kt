/*
 * Two severity levels: a default level and a warning.
 */
package app.ui.link

enum class Severity {
    DEFAULT,
    WARNING
}
