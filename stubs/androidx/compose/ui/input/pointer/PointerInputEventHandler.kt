// Stands for androidx.compose.ui.input.pointer.PointerInputEventHandler of Compose UI 1.8 (the build's Compose UI 1.7 predates it).
package androidx.compose.ui.input.pointer

/**
 * A pointer input block as an object: Modifier.pointerInput runs [invoke] in its
 * [PointerInputScope], as it runs its suspend lambda.
 */
fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
