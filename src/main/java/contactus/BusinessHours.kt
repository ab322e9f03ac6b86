package contactus

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.StringIds

/** The hours the contact centre answers on a normal business day, in the current locale. */
@Composable
fun defaultBusinessHourText(): String = stringResource(StringIds.defaultBusinessHours)
