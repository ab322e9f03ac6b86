package app.analytics5

import androidx.compose.ui.Modifier

fun Modifier.meltaTecModifier(bcCustomAttributes: BcCustomAttribute): Modifier {
    val worker = MeltaTecSdk.getWorker()
    // With no worker set, this returns a bare Modifier, not the receiver.
    return worker?.applyAttributes(bcCustomAttributes, this) ?: Modifier
}
