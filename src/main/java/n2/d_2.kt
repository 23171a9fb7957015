package n2

internal object d_2 {

    // Refuses an empty range [from, until).
    fun b(from: Int, until: Int) {
        require(until > from) { "Cannot draw from the empty range [$from, $until)" }
    }

    // log2 of a power of two.
    fun c(n: Int): Int = 31 - Integer.numberOfLeadingZeros(n)
}
