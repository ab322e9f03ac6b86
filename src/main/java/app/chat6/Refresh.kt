/*
 * An internal chat action that carries a by string; its empty companion object can hold
 * extensions.
 */
package app.chat6

internal data class Refresh(val by: String) : ChatAction {
    companion object
}
