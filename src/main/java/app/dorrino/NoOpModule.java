/*
 * Declares an empty final class with no members, constructors or behaviour.
 */
package app.dorrino;

public final class NoOpModule {}
