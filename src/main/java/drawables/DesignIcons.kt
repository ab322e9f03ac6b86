package drawables

/** The design icons under the package these screens import them from; it is [design.DesignIcons]. */
typealias DesignIcons = design.DesignIcons
