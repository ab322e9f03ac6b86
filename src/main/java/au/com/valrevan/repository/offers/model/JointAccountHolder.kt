/*
 * Serializable holder record: mac, first and last name, plus tfnProvided and isDuplicate flags,
 * all required.
 */
package au.com.valrevan.repository.offers.model

import java.io.Serializable

data class JointAccountHolder(val mac: String, val firstName: String, val lastName: String, val tfnProvided: Boolean, val isDuplicate: Boolean) : Serializable
