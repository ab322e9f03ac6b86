/*
 * Orders SecondaryUser objects by name using compareValues. Any argument that is not a
 * SecondaryUser throws ClassCastException.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import app.cdr.secondary.SecondaryUser

class ValueComparator<T>: Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        val t1 = o1 as SecondaryUser
        val t2 = o2 as SecondaryUser
        return (compareValues(t1.name, t2.name))
    }

}
