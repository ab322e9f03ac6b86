/*
 * Three stateless singleton states that a navigation target can report.
 */
package app.util3

sealed class NavTarget {
    object Empty : NavTarget()

    object Ready : NavTarget()

    object Failed : NavTarget()
}
