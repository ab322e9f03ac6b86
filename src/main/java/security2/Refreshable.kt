/*
 * Single-method reload contract, extended by several listeners and presenter bases in this
 * package.
 */
package security2

interface Refreshable {
    fun refresh()
}
