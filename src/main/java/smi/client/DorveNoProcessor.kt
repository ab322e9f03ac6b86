package smi.client

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * This is installed through SmiClient.setDorveNoProcessor. Because process suspends, it may wait
 * on other work before returning the fields.
 */
interface DorveNoProcessor {

    /**
     * Processes the pre-chat fields.
     *
     * @param input The pre-chat fields to process.
     *
     * @return The processed pre-chat fields.
     */
    suspend fun process(input: List<PreChatField>): List<PreChatField>
}
