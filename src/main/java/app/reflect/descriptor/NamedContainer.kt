/*
 * Named item grouping an ordered list of other named items.
 */
package app.reflect.descriptor

public interface NamedContainer : Named2 {
    val namedMembers: List<Named2>
}
