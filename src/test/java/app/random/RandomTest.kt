/*
 * Checks RandomBase.Default range draws and the IntRange.random extension, including overflowing
 * spans and empty ranges.
 */
package app.random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomTest {

    @Test
    fun defaultRandomStaysInRange() {
        repeat(1000) {
            assertTrue(RandomBase.Default.nextInt(8, 16) in 8 until 16)
            assertTrue(RandomBase.Default.nextInt(-3, 18) in -3 until 18)
            // This span, 4 000 000 000, overflows Int and takes the redraw loop.
            assertTrue(RandomBase.Default.nextInt(-2_000_000_000, 2_000_000_000) in -2_000_000_000 until 2_000_000_000)
        }
        assertEquals(5, RandomBase.Default.nextInt(5, 6))
        assertThrows(IllegalArgumentException::class.java) { RandomBase.Default.nextInt(4, 4) }
    }

    @Test
    fun rangeDrawCoversBothEndsOnly() {
        // 2000 draws over 21 values are expected to hit each one, including both ends, 0 and 20.
        val drawn = List(2000) { (0..20).random(RandomBase.Default) }.toSet()
        assertEquals((0..20).toSet(), drawn)
        // (3..2) passes from 3 and until 3, an empty range, so require throws.
        assertThrows(IllegalArgumentException::class.java) { (3..2).random(RandomBase.Default) }
    }
}
