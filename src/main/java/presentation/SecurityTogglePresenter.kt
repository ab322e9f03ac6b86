package presentation

/** The apps details screen's presenter: the connected apps' toggle presenter under the name the screen gives it. */
typealias SecurityTogglePresenter = connecteddevices.SecurityToggleBasePresenter
