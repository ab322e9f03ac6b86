/*
 * Annotated item whose name, unlike that of Named2, is never null.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.Name

public interface NamedMarker : Annotated {
    val name: Name
}
