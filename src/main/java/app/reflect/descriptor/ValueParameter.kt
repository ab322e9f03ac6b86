/*
 * Annotated function parameter with a name, a type and a default-value flag.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.Name

public interface ValueParameter : AnnotatedDescriptor {
    val name: Name
    val type: KotlinType
    fun hasDefaultValue(): Boolean
}
