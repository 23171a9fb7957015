/*
 * Shared helpers for RandomBase.nextInt: rejecting empty ranges and taking the bit width of
 * power-of-two spans.
 */
package app.random

internal object RandomSupport {

    // Refuses an empty range [from, until).
    fun checkRangeBounds(from: Int, until: Int) {
        require(until > from) { "Cannot draw from the empty range [$from, $until)" }
    }

    // log2 of a power of two.
    fun fastLog2(n: Int): Int = 31 - Integer.numberOfLeadingZeros(n)
}
