package unnamed

/**
 * Parses the [String] as a [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseInt(): Int? = parseIntRadix(10)

/**
 * Parses the [String] as a [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number in the specified [radix].
 */
fun String.parseIntRadix(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var start: Int
    val isNegative: Boolean
    val limit: Int
    val firstChar = this[0]
    // Only '+' and '-' are accepted below '0'. Any other leading character returns null.
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null // non-digit single char
        start = 1

        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Integer.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Integer.MAX_VALUE
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Integer.MAX_VALUE
    }
    // Digits are accumulated as a negative number because Int.MIN_VALUE has no positive
    // counterpart. This lets "-2147483648" parse without overflow. limitForMaxRadix is a cheap
    // first bound that holds for any radix.
    val limitForMaxRadix = -59652323 // -Integer.MAX_VALUE / 36
    var limitBeforeMul = limitForMaxRadix

    var result = 0
    var index = start

    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0) return null
        // The exact limit / radix is computed only when the cheap bound is crossed. A second
        // crossing, or a result below the exact bound, means overflow.
        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null // not a member of Int
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null // not a member of Int
        }
        result *= radix
        // Checks result - digit >= limit without overflowing. For "2147483648": -2147483640 <
        // -2147483647 + 8, so it returns null. With a leading '-' the limit is -2147483648, so the
        // same digits parse.
        if (result < limit + digit) return null // not a member of Int
        result -= digit
        index++
    }

    return if (isNegative) result else -result
}

/**
 * Parses the [String] as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseLong(): Long? = parseLongRadix(10)

/**
 * Parses the [String] as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number in the specified [radix].
 */
fun String.parseLongRadix(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    var start: Int
    val isNegative: Boolean
    val limit: Long
    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading sign
        if (length == 1) return null // non-digit single char
        start = 1

        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> {
                isNegative = false
                limit = -Long.MAX_VALUE
            }
            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }
    // Same scheme as parseIntRadix, using Long bounds.
    val limitForMaxRadix = -256204778801521550 // -Long.MAX_VALUE / 36
    var limitBeforeMul = limitForMaxRadix

    var result: Long = 0
    var index = start

    while (index < length) {
        val digit = digitOf(this[index], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null // not a member of Long
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null // not a member of Long
        }
        result *= radix
        if (result < limit + digit) return null // not a member of Long
        result -= digit
        index++
    }

    return if (isNegative) result else -result
}
