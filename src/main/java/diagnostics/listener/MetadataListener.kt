package diagnostics.listener

/**
 * Listens to the metadata that goes with crash reports. MetadataProvider is its one listener; no
 * caller names a member of it.
 */
interface MetadataListener
