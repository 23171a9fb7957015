package p2

object d_2 {

    // A uniform int in [range.first, range.last]; an empty range is refused.
    fun g(range: c_2, random: n2.c_2): Int {
        require(!range.isEmpty()) { "Cannot draw from the empty range $range" }
        return random.d(range.first, range.last + 1)
    }
}
