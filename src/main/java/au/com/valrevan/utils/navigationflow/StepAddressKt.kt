package au.com.valrevan.utils.navigationflow

/**
 * Set [newAddress] as the address of the leaf step address. If this is not the leaf step address, it will go deeper and update
 * the leaf step address.
 * @param newAddress  latest address object
 * @return latest address object
 */
internal fun StepAddress.updateLeafAddress(newAddress: StepAddress): StepAddress? {
    // when address is null this is the leaf
    return address?.let { oldAddress ->
        copy(address = oldAddress.updateLeafAddress(newAddress))
    } ?: copy(address = newAddress)
}
