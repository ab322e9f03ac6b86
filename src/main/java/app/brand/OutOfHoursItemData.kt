/*
 * An empty class with no fields or members that implements Serializable, so Java object
 * serialization can write it.
 */
package app.brand

import java.io.Serializable

class OutOfHoursItemData : Serializable
