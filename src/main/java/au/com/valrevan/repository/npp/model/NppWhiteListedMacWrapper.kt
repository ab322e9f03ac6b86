package au.com.valrevan.repository.npp.model

/** The NPP whitelist as the remote config holds it: a JSON list of whitelisted MACs. */
class NppWhiteListedMacWrapper : ArrayList<NppWhiteListedMac>()
