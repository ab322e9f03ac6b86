package app.resources5

/**
 * The shared string ids under the name the overlay dialog gives them: ResourceIds.
 */
typealias CommonStrings = ResourceIds
