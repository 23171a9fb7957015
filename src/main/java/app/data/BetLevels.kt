/*
 * Holds fixed game data: ascending stakes read by index, and two lists of drawable resources that
 * symbol indices map into, three for MODE_1 and five for MODE_2.
 */
package app.data

import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R

object BetLevels {

    // Six ascending stakes; the first is the starting stake.
    fun levels(): List<Int> = listOf(1000, 2000, 5000, 10000, 20000, 50000)

    object DefaultSymbolSets {

        // MODE_1 draws indices 0, 1 and 2 only.
        fun symbolSet1(): List<Int> = listOf(R.drawable.symbol_1, R.drawable.symbol_2, R.drawable.symbol_3)

        fun symbolSet2(): List<Int> = listOf(
            R.drawable.symbol_4, R.drawable.symbol_5, R.drawable.symbol_6, R.drawable.symbol_7, R.drawable.symbol_8
        )
    }
}
