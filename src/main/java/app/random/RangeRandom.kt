package app.random

// A uniform int in [first, last]; RandomBase.nextInt refuses an empty range.
fun IntRange.random(random: RandomBase): Int = random.nextInt(first, last + 1)
