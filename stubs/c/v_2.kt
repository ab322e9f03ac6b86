// Stands for androidx.activity.ComponentActivity.
package c

/** The renamed form of ComponentActivity: the same type. */
typealias v_2 = androidx.activity.ComponentActivity

/** ComponentActivity.registerForActivityResult. */
fun <I, O> androidx.activity.ComponentActivity.Vp(
    contract: androidx.activity.result.contract.ActivityResultContract<I, O>,
    callback: androidx.activity.result.ActivityResultCallback<O>
): androidx.activity.result.ActivityResultLauncher<I> = registerForActivityResult(contract, callback)
