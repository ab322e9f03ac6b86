/*
 * Pairs a mock response file's path with its file name.
 */
package cyleza

data class MockResponse(
    val filePath: String,
    val fileName: String
)
