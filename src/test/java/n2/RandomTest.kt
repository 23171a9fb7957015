package n2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomTest {

    @Test
    fun defaultRandomStaysInRange() {
        repeat(1000) {
            assertTrue(c_2.a_2.d(8, 16) in 8 until 16)
            assertTrue(c_2.a_2.d(-3, 18) in -3 until 18)
            assertTrue(c_2.a_2.d(-2_000_000_000, 2_000_000_000) in -2_000_000_000 until 2_000_000_000)
        }
        assertEquals(5, c_2.a_2.d(5, 6))
        assertThrows(IllegalArgumentException::class.java) { c_2.a_2.d(4, 4) }
    }

    @Test
    fun rangeDrawCoversBothEndsOnly() {
        val drawn = List(2000) { p2.d_2.g(p2.c_2(0, 20), c_2.a_2) }.toSet()
        assertEquals((0..20).toSet(), drawn)
        assertThrows(IllegalArgumentException::class.java) { p2.d_2.g(p2.c_2(3, 2), c_2.a_2) }
    }
}
