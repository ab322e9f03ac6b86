package resource

import au.com.valrevan.R

/** The strings the recover screen shows. */
object StringIds {
    @JvmField val productName: Int = R.string.app_name
}
