/*
 * Keeps per-tooltip shown and clicked counts in the encrypted repository under keys from
 * getKeyFor. canSeeTip decides from these counts whether a tooltip may still appear.
 */
package au.com.valrevan.onboarding.model.tooltip

import app.core.SchedulerProvider
import app.data.EncryptedRepository
import io.reactivex.Single

open class ToolTipModelImpl(val appEncryptedRepository: EncryptedRepository, val mRequestScheduler: SchedulerProvider) : ToolTipModel {
    companion object {
        val classType = ToolTipStatus::class.java
        /**
         * ACCOUNT_SEARCH_UPLIFT gives "tooltipStatusaccount_search_uplift"; renaming a featureName
         * strands its old counters.
         */
        @JvmStatic
        fun getKeyFor(tooltipItem: TooltipItem): String = "tooltipStatus" + tooltipItem.featureName
    }

    override fun canSeeTip(tooltipItem: TooltipItem): Single<Boolean> {
        return Single.fromCallable {
            appEncryptedRepository.getValue(classType, getKeyFor(tooltipItem)).run {
                // Nothing stored gives true; otherwise true only if both counters are below 1, so
                // showed=1, clicked=0 gives false.
                this?.counterClicked?.let { it < 1 && this.counterShowed < 1 } ?: true
            }
        }.subscribeOn(mRequestScheduler.mainScheduler)
    }

    override fun markAsClicked(tooltipItem: TooltipItem) {
        val key = getKeyFor(tooltipItem)
        // Stored (2,0) becomes (2,1); with nothing stored it writes showed=0, clicked=1.
        appEncryptedRepository.getValue(classType, key)?.let {
            appEncryptedRepository.putValue(key, it.copy(counterClicked = it.counterClicked + 1))
        } ?: appEncryptedRepository.putValue(key, ToolTipStatus(counterClicked = 1))
    }

    override fun markAsShown(tooltipItem: TooltipItem) {
        val key = getKeyFor(tooltipItem)
        appEncryptedRepository.getValue(classType, key)?.let {
            appEncryptedRepository.putValue(key, it.copy(counterShowed = it.counterShowed + 1))
        } ?: appEncryptedRepository.putValue(key, ToolTipStatus(counterShowed = 1))
    }


}
