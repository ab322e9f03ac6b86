/*
 * Type whose payload is a Kotlin compiler ReceiverValue.
 */
package app.reflect.descriptor

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue

public interface ReceiverType : KotlinType {
    val type: ReceiverValue
}
