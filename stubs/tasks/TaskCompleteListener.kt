// Stands for com.google.android.gms.tasks.OnCompleteListener.
package tasks

/** Play services' OnCompleteListener under a renamed name, for the Kotlin files that use it. */
typealias TaskCompleteListener<T> = com.google.android.gms.tasks.OnCompleteListener<T>
