package au.com.valrevan.databinding

/** The direct debit tile's binding (label, set up or manage button, dismiss button), declared in app.ui.binding. */
typealias FragmentDirectDebitTileBinding = app.ui.binding.BarrierLayoutBinding
