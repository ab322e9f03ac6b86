/*
 * Lists two compression modes, each with a lowercase text description.
 */
package app.net.config

enum class CompressionType(val description: String) {
    UNCOMPRESSED("uncompressed"),
    GZIP("gzip");
}
