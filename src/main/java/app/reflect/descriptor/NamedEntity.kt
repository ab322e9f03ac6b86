/*
 * Named item with a required short name and an optional parent ClassId.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name

public interface NamedEntity : Named2 {
    val parentFqName: ClassId?
    val shortName: Name
}
