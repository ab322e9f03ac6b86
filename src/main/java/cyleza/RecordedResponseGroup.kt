/*
 * Pairs a group name with the recorded responses filed under it.
 */
package cyleza

data class RecordedResponseGroup(val groupName: String, val responses: List<RecordedResponse>)
