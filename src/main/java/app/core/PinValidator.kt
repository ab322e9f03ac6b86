/*
 * Validates a fixed-length numeric PIN, rejects weak choices and drives a two-step entry flow.
 * validatePin checks in order: format, all-same digits, ascending or descending runs with
 * wraparound, then birth date, which overrides any earlier result. confirmPin keeps
 * awaitingFirstPin and firstPin between calls: only a first entry that gets PIN1_ACCEPTED is
 * stored, and the second entry is only compared with it, not validated again.
 */
package app.core

import java.util.Date

class PinValidator(
    pinLength: Int = 4
) {
    /**
     * The regex must match the whole string, so with the default length 4 both "12345" and "12a4"
     * are invalid.
     */
    private val pinPattern = Regex("[0-9]{$pinLength}")
    private var awaitingFirstPin = true
    private var firstPin: String? = null

    /** Checks if the pin matches the pinPattern & is a weak pin. */
    fun validatePin(pin: String?, birthDate: Date?): PinResult {
        if (pin.isNullOrEmpty() || !pinPattern.matches(pin)) {
            return PinResult.PIN_INVALID
        } else {
            // Check if all numbers are repeated, e.g. 0000
            val set = pin.toCharArray().distinct()
            var returnResult = if (set.size == 1) {
                PinResult.WEAK_PIN_REPEATED_NUMBERS
            } else {
                PinResult.PIN1_ACCEPTED
            }

            // Check if the numbers are in sequential order, e.g. 0123, 3456, 6789.
            if (returnResult == PinResult.PIN1_ACCEPTED) {
                val intList =
                    pin.toCharArray().map { it.toString().toInt() } as MutableList<Int>
                if (intList.size > 1) {
                    for (i in 1 until intList.size) {
                        // Digits wrap from 9 to 0, so 7890 counts as sequential: 8, 9 and (9+1)
                        // rem 10 = 0 all match.
                        val difference = (intList[i - 1] + 1).rem(10)
                        if (intList[i] != difference) {
                            break
                        }
                        if (i == intList.size - 1) {
                            returnResult = PinResult.WEAK_PIN_SEQUENTIAL_NUMBERS
                            break
                        }
                    }
                }
            }
            // Check if the numbers are in reverse sequential order, e.g. 3210,6543, 9876.
            if (returnResult == PinResult.PIN1_ACCEPTED) {
                val intList =
                    pin.toCharArray().map { it.toString().toInt() } as MutableList<Int>
                if (intList.size > 1) {
                    for (i in 1 until intList.size) {
                        val actualNumber = intList[i]
                        // Adding 9 and taking rem 10 steps down by one with wraparound, so 2109 is
                        // caught: (0+9) rem 10 = 9.
                        val expectedNumber = (intList[i - 1] + 9).rem(10)
                        if (actualNumber != expectedNumber) {
                            break
                        }
                        if (i == intList.size - 1) {
                            returnResult = PinResult.WEAK_PIN_SEQUENTIAL_NUMBERS
                            break
                        }
                    }
                }
            }
            // Check if the pin matches the birth date.
            if (!BirthDateChecker.isPinNotBirthDate(pin, birthDate)) {
                // This check runs last and always, so a repeated or sequential PIN that also
                // equals a birth-date format reports WEAK_PIN_DOB.
                returnResult = PinResult.WEAK_PIN_DOB
            }
            // Return result.
            return returnResult
        }
    }

    /**
     * Any result other than PIN1_ACCEPTED keeps the flow on the first step, so the next call
     * validates again; after PIN2_ACCEPTED nothing resets, so later calls keep comparing with the
     * same firstPin.
     */
    fun confirmPin(pin: String, birthDate: Date? = null): PinResult {
        return if (awaitingFirstPin) {
            validatePin(pin, birthDate).also {
                if (it == PinResult.PIN1_ACCEPTED) {
                    awaitingFirstPin = false
                    firstPin = pin
                }
            }
        } else if (firstPin == pin) {
            PinResult.PIN2_ACCEPTED
        } else {
            PinResult.PINS_MISMATCH.also {
                // firstPin keeps its old value, but it is only read after a new accepted first PIN
                // overwrites it.
                expectFirstPin()
            }
        }
    }

    /** Call this method when the first PIN number must be entered next. */
    fun expectFirstPin() {
        awaitingFirstPin = true
    }

    enum class PinResult(private val resultCode: Int) {
        PIN1_ACCEPTED(0),
        WEAK_PIN_REPEATED_NUMBERS(1),
        WEAK_PIN_SEQUENTIAL_NUMBERS(2),
        PINS_MISMATCH(3),
        PIN2_ACCEPTED(4),
        PIN_INVALID(5),
        WEAK_PIN_DOB(6)
    }
}
