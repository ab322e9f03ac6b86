// Stands for androidx.activity.result.ActivityResultLauncher.launch, under its renamed name a.
package androidx.activity.result

/** ActivityResultLauncher.launch under its renamed name. */
fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)
