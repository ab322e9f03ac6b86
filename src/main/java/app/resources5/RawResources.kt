package app.resources5

import au.com.valrevan.R

/** The raw JSON resources that the app module hands to its sources; each is the app's R.raw of the name in snake case. */
object RawResources {
    @JvmField val ACCOUNT_CLOSURE_INSTRUCTIONS: Int = R.raw.account_closure_instructions
    @JvmField val CONTACT_US: Int = R.raw.contact_us
}
