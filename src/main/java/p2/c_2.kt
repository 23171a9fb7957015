package p2

/** An int range from first to last, both included. */
typealias c_2 = IntRange
