/*
 * Marker interface at the root of the descriptor hierarchies here.
 */
package app.reflect.descriptor

public interface Annotated
