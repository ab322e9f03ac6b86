// Stands for com.google.android.gms.tasks.Task.
package com.google.android.gms.tasks

/** Task.onSuccessTask under its renamed name. */
fun <T, R> Task<T>.m(continuation: SuccessContinuation<T, R>): Task<R> = onSuccessTask(continuation)

/** Task.addOnCompleteListener under its renamed name. */
fun <T> Task<T>.c(listener: OnCompleteListener<T>): Task<T> = addOnCompleteListener(listener)

/** Task.isSuccessful under its renamed name. */
fun <T> Task<T>.t(): Boolean = isSuccessful

/** Task.addOnFailureListener under its renamed name. */
fun <T> Task<T>.e(listener: OnFailureListener): Task<T> = addOnFailureListener(listener)

/** Task.addOnCanceledListener under its renamed name. */
fun <T> Task<T>.a(listener: OnCanceledListener): Task<T> = addOnCanceledListener(listener)

/** Task.getResult under its renamed name. */
fun <T> Task<T>.p(): T? = result

/** Task.getException under its renamed name. */
fun <T> Task<T>.o(): Exception? = exception
/** Task.addOnFailureListener under its renamed name. */
fun <T> Task<T>.h(listener: OnFailureListener): Task<T> = addOnFailureListener(listener)
