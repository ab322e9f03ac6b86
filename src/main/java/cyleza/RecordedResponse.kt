package cyleza

/**
 * One recorded service response of the recorder's store: [content] is where its file lies, a path
 * that runs through the recorder's "service-calls" folder.
 */
data class RecordedResponse(val content: String)
