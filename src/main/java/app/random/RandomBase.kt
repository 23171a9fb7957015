/*
 * Draws uniform ints from a half-open range using two primitives that subclasses supply, nextBits
 * and nextInt. The Default companion forwards every call to one instance, which SuppressionHelper
 * builds once when the companion is initialised.
 */
package app.random

import app.util.suppression.SuppressionHelper
import java.io.Serializable

public abstract class RandomBase {

    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextInt(): Int

    public open fun nextInt(from: Int, until: Int): Int {
        RandomSupport.checkRangeBounds(from, until)
        // n wraps on overflow: from -2 000 000 000 until 2 000 000 000 gives a negative n, which
        // takes the loop below. From Int.MIN_VALUE until 0 gives n = Int.MIN_VALUE, which passes
        // the power-of-two test and asks fastLog2 for 31 bits.
        val n = until - from
        if (n <= 0 && n != Int.MIN_VALUE) {
            // the span does not fit in an Int: draw until the value falls inside the range
            var value: Int
            do {
                value = nextInt()
            } while (!(from <= value && value < until))
            return value
        }
        val offset: Int
        // For a power-of-two span, the low bits alone give a uniform value.
        if ((-n and n) == n) { // n is a power of two
            offset = nextBits(RandomSupport.fastLog2(n))
        } else {
            var bits: Int
            var value: Int
            do {
                // ushr 1 leaves a non-negative 31-bit value.
                bits = nextInt() ushr 1
                value = bits % n
            } while (bits - value + (n - 1) < 0)
            offset = value
        }
        return from + offset
    }

    public companion object Default : RandomBase(), Serializable {
        private val defaultRandom: RandomBase = SuppressionHelper().createRandom()

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
        override fun nextInt(): Int = defaultRandom.nextInt()
        override fun nextInt(from: Int, until: Int): Int = defaultRandom.nextInt(from, until)
    }
}
