// Stands for kotlinx.coroutines.Job.
package ww

/** The coroutine Job under its renamed name; values pass both ways unchanged. */
typealias B0_2 = kotlinx.coroutines.Job
