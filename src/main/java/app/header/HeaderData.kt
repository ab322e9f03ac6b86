/*
 * Serializable data holder for one header label string.
 */
package app.header

import java.io.Serializable

data class HeaderData(val label: String) : Serializable
