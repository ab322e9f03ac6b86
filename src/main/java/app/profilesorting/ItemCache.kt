package app.profilesorting

import sorting.FacilityToAccountListComparator

/** The profile lists' name for the order of their account groups; it is [FacilityToAccountListComparator]. */
typealias ItemCache = FacilityToAccountListComparator
