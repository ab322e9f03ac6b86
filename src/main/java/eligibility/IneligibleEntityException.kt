package eligibility

/** The business entity chosen in the business search can't apply (its type or its flags). */
class IneligibleEntityException(message: String) : Exception(message)
