package p2

object d_2 {

    // A uniform int in [range.first, range.last]; n2.c_2.d refuses an empty range.
    fun g(range: c_2, random: n2.c_2): Int = random.d(range.first, range.last + 1)
}
