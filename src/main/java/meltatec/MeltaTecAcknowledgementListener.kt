/*
 * Callback that receives the acknowledgement activity instance through onAcknowledged.
 */
package meltatec

import au.com.valrevan.ui.meltatec.MeltaTecAcknowledgementActivity

interface MeltaTecAcknowledgementListener {
    fun onAcknowledged(activity: MeltaTecAcknowledgementActivity)
}
