/*
 * Declaration modifiers: Kotlin visibility plus final, abstract and expect flags.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

public interface Modifiable : Annotated {
    val visibility: Visibility
    val isFinal: Boolean
    val isAbstract: Boolean
    val isExpect: Boolean
}
