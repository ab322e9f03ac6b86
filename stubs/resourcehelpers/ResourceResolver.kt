// Stands for androidx.core.content.res.ResourcesCompat.
package resourcehelpers

typealias ResourceResolver = androidx.core.content.res.ResourcesCompat
