/*
 * Base for named items whose name may be null.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.name.Name

public interface Named2 {
    val name: Name?
}
