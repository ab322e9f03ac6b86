package app.analytics5

import androidx.compose.ui.Modifier

fun Modifier.meltaTecModifier(bcCustomAttributes: BcCustomAttribute): Modifier {
    val worker = MeltaTecSdk.getWorker()
    // With no worker set, the receiver is returned untagged.
    return worker?.applyAttributes(bcCustomAttributes, this) ?: this
}
