package res

/** The layouts these files inflate, under the name layout.FormLayoutBinding imports: res.Layouts. */
typealias LayoutRes = Layouts
