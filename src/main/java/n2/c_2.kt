package n2

import java.io.Serializable

public abstract class c_2 {

    public abstract fun b(bitCount: Int): Int

    public abstract fun c(): Int

    public open fun d(from: Int, until: Int): Int {
        d_2.b(from, until)
        val n = until - from
        if (n <= 0 && n != Int.MIN_VALUE) {
            // the span does not fit in an Int: draw until the value falls inside the range
            var value: Int
            do {
                value = c()
            } while (!(from <= value && value < until))
            return value
        }
        val offset: Int
        // For a power-of-two span, the low bits alone give a uniform value.
        if ((-n and n) == n) { // n is a power of two
            offset = b(d_2.c(n))
        } else {
            var bits: Int
            var value: Int
            do {
                // ushr 1 leaves a non-negative 31-bit value.
                bits = c() ushr 1
                value = bits % n
            } while (bits - value + (n - 1) < 0)
            offset = value
        }
        return from + offset
    }

    public companion object a_2 : c_2(), Serializable {
        private val e: c_2 = app.util.suppression.SuppressionHelper().createStrategy()

        override fun b(bitCount: Int): Int = e.b(bitCount)
        override fun c(): Int = e.c()
        override fun d(from: Int, until: Int): Int = e.d(from, until)
    }
}
