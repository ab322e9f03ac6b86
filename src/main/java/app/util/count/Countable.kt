/*
 * Contract for anything that can report an integer count.
 */
package app.util.count

interface Countable {
    fun count(): Int
}
