package mqui.compose

/** The spinner's size steps are the design system's [Scale] (L, M, S, XS) under the spinner's name. */
typealias SpinnerSize = Scale

/** The spinner's colour types are the design system's [Variant] (BRAND, MONO, INVERSE, DISABLED). */
typealias SpinnerType = Variant
