/*
 * Serializable link destination: either no target or a URL string.
 */
package app.ui.link

import java.io.Serializable

sealed class LinkTarget : Serializable {
    object Empty : LinkTarget()

    data class Url(val value: String) : LinkTarget()
}
