package bindings

/** The direct debit repayment carousel's binding, declared in databinding. */
typealias TabPagerBinding = databinding.TabPagerBinding
