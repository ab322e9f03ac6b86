/*
 * Wraps a UserMetadata instance as a MetadataListener implementation.
 */
package diagnostics.crashlytics

import diagnostics.listener.MetadataListener
import diagnostics.metadata.UserMetadata

class MetadataProvider(private val userMetadata: UserMetadata) : MetadataListener
