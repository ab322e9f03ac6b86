/*
 * Holds an EFT code and whether one is required, for EftRequiredValidator.
 */
package app.validation3

class EftField(val eft: String?, val requiresEft: Boolean) :
    FieldBase()
