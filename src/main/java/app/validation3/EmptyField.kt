/*
 * Carries no data and is only a marker subtype of FieldBase.
 */
package app.validation3

class EmptyField: FieldBase()
