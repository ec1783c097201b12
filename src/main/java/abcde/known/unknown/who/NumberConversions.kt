/*
 * Extensions that map 0 and 1 to booleans, one returning null and the other throwing for any other
 * value.
 */
package abcde.known.unknown.who

/**
 * 转换器，0/1-->Boolean
 */
fun Number.toBooleanOrNull(): Boolean? {
    // toInt() truncates and wraps first, so 1.9 gives true, 4294967297L wraps to 1 and also gives
    // true, and 2 gives null.
    return when (this.toInt()) {
        0 -> false
        1 -> true
        else -> null
    }
}

/**
 * 严格转换器，[Int]-->Boolean , 其他将抛出异常
 */
fun Int.toBooleanStrict(): Boolean = when (this) {
    0 -> false
    1 -> true
    else -> throw IllegalArgumentException("Unable to convert ${this} to boolean")
}
