package app.analytics

import androidx.compose.ui.Modifier
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier as analyticsMeltaTecModifier

/** Tags the element with [bcCustomAttributes] for MeltaTec, under the name these screens import; see app.analytics5. */
fun Modifier.meltaTecModifier(bcCustomAttributes: BcCustomAttribute): Modifier =
    analyticsMeltaTecModifier(bcCustomAttributes)
