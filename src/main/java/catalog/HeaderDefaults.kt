package catalog

/** The marketplace catalogue's default sizes, under the name the supplier product holders import. */
typealias HeaderDefaults = res.HeaderDefaults
