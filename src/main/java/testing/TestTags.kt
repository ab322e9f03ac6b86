package testing

import androidx.compose.ui.Modifier
import app.analytics5.meltaTecModifier

/** The elements' tags under the name the facility tiles import; they are [app.analytics5.BcCustomAttribute]. */
typealias TestTags = app.analytics5.BcCustomAttribute

/** Tags the element with [tag], as [meltaTecModifier] does. */
fun Modifier.withTestTag(tag: TestTags): Modifier = meltaTecModifier(tag)
