// Stands for arrow.core.NonFatalKt (nonFatalOrThrow), under the renamed name ThrowableFactory.create.
package w3

import arrow.core.nonFatalOrThrow

/** Hands back a non-fatal throwable for reporting; a fatal one (VirtualMachineError, ...) is rethrown. */
object ThrowableFactory {

    fun create(throwable: Throwable): Throwable = throwable.nonFatalOrThrow()
}
