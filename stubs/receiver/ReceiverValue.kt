// Stands for kotlin-reflect's kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue.
package receiver

typealias ReceiverValue = kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
