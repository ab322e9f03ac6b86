package diagnostics.metadata

/**
 * The user's metadata that goes with crash reports, which MetadataProvider is built over; no caller
 * reads a member of it.
 */
class UserMetadata
