// Stands for androidx.core.content.res.ResourcesCompat.
package compat

typealias ColorResolver = androidx.core.content.res.ResourcesCompat
