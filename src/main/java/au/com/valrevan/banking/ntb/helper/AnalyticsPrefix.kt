package au.com.valrevan.banking.ntb.helper

/** The prefix of the flow's analytics names: "bsa_" for a business application, none otherwise. */
fun prefix(isBos: Boolean): String = if (isBos) "bsa_" else ""
