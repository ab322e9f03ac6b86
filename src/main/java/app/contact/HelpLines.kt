package app.contact

import android.content.Context
import au.com.valrevan.R

/**
 * The Australian help line, as shown in messages that ask the customer to call.
 */
fun Context.getAustraliaHelpLine(): String = getString(R.string.australia_help_line)
