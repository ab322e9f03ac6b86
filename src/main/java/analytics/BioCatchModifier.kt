package analytics

import androidx.compose.ui.Modifier
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier

/** [modifier] tagged with [attribute] for the behavioural-biometrics tracker; see app.analytics5's meltaTecModifier. */
fun bioCatchModifier(modifier: Modifier, attribute: BcCustomAttribute): Modifier =
    modifier.meltaTecModifier(attribute)
