/*
 * Keeps per-PayId status overrides in a cache under one fixed key, and rewrites a PayId's status
 * when a stored override matches it. overrideStatus reads the whole map, adds or replaces one
 * entry and writes the map back. applyOverride reloads the map on every call, so an override
 * changes nothing until overrideStatus has stored it. A second overrideStatus for the same payId
 * replaces the first.
 */
package npp

import app.cache2.Cache
import app.errors8.MessageException
import au.com.valrevan.repository.npp.model.PayId
import au.com.valrevan.repository.npp.model.PayIdStatus

class CachedNppStatusOverride(
    private val cache: Cache
) : NppStatusOverride {

    /**
     * statusToOverride lists the current statuses the fix applies to, and statusToOverrideWith is
     * the status put in their place.
     */
    data class NppStatusHotFix(val statusToOverride: List<String>, val statusToOverrideWith: String, val accountResourceIdLinked: String?)

    data class NppStatusHotFixList(val mapPayIdStatus: HashMap<String, NppStatusHotFix> = HashMap())

    /**
     * An empty list stands in when the cache holds nothing, so callers never handle null.
     */
    private fun loadHotFixList(): NppStatusHotFixList = cache.get(NppStatusHotFixList::class.java, NPP_HOT_FIX_KEY) ?: NppStatusHotFixList()

    override fun overrideStatus(payId: String, statusToOverride: List<String>, statusToOverrideWith: String, accountResourceIdLinked: String?) {
        val hotFixes = loadHotFixList()
        hotFixes.mapPayIdStatus[payId] = NppStatusHotFix(statusToOverride, statusToOverrideWith, accountResourceIdLinked)
        cache.put(NPP_HOT_FIX_KEY, hotFixes)
    }

    override fun applyOverride(payId: PayId): PayId {
        // Applies only when this id has an entry and its current status is in statusToOverride.
        // For example, an entry for ["PENDING"] leaves a PayId in "ACTIVE" unchanged.
        loadHotFixList().mapPayIdStatus[payId.id]?.takeIf { it.statusToOverride.contains(payId.status.status) }?.let { hotfix ->
            PayIdStatus.matchStatusDescription(hotfix.statusToOverrideWith)?.let {
                return payId.copy(
                    status = payId.status.copy(
                        status = hotfix.statusToOverrideWith,
                        statusDescription = it
                    ),
                    linkedResourceId = hotfix.accountResourceIdLinked
                )
            }
            // Reached only when the replacement status has no matching description, so a stored
            // override with an unknown status makes every matching lookup throw.
            throw MessageException("status unhandled ${hotfix.statusToOverrideWith}")
        }
        return payId
    }

    companion object {
        private const val NPP_HOT_FIX_KEY = "NppHotFix"
    }
}
