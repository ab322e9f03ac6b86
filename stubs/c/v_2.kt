// Stands for androidx.activity.ComponentActivity.
package c

/** The renamed form of ComponentActivity: the same type. */
typealias v_2 = androidx.activity.ComponentActivity
