// Stands for the same edge-to-edge helper as app.insets.EdgeToEdgeUtils (androidx.core's WindowCompat and ViewCompat), under the package au.com.valrevan.utils.
package au.com.valrevan.utils

typealias EdgeToEdgeUtils = app.insets.EdgeToEdgeUtils
