/*
 * Robolectric tests of the slot game screen: the board built for each mode, stake and line
 * selection, spins, judging of rounds, and autoplay. open seeds the preferences and enters a mode
 * from the menu, and slotViews collects the SlotViews column by column. roll forces chosen symbol
 * indices, so a round is judged without a stake being taken. Draining the main looper runs rolls
 * and their outcome to the end.
 */
package app.fragments

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.data.BetLevels
import app.launch
import app.navigate
import app.shown
import app.ui.PrefsStore
import app.ui.SlotView
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SlotGameFragmentTest {

    /**
     * Storing acceptance and the balance before launch makes the activity open on the menu, where
     * modeButton enters the game.
     */
    private fun open(modeButton: Int, balance: Int = 100_000): AppCompatActivity {
        PrefsStore(RuntimeEnvironment.getApplication()).run { accepted(true); balance(balance) }
        return launch().apply { navigate(modeButton) }
    }

    private fun AppCompatActivity.column(n: Int) =
        findViewById<LinearLayout>(resources.getIdentifier("column_$n", "id", packageName))

    /**
     * The order is column 1 top to bottom, then column 2, and so on, so list positions match the
     * values passed to roll.
     */
    private fun AppCompatActivity.slotViews() =
        (1..5).flatMap { n -> column(n).let { c -> List(c.childCount) { c.getChildAt(it) as SlotView } } }

    private fun AppCompatActivity.balance() = findViewById<TextView>(R.id.balance).text.toString()

    private fun AppCompatActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun AppCompatActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Rolls every slot view straight to the given symbol index and lets the round be judged. */
    private fun AppCompatActivity.roll(values: List<Int>) {
        slotViews().forEachIndexed { i, view -> view.startRoll(values[i], 0) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AppCompatActivity.assertSymbolsFrom(set: List<Int>) = slotViews().forEach {
        val image = it.findViewById<ImageView>(R.id.current_image)
        // A view's value is its symbol index into the set, checked against the drawable resource
        // the image was built from.
        assertEquals(set[it.value], shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun eachModeBuildsItsBoard() {
        val mode1 = open(R.id.mode_1)
        // Mode 1 is four columns of four, 16 views, with the fifth column empty and gone; mode 2
        // fills all five columns, 20 views.
        assertEquals(listOf(4, 4, 4, 4, 0), (1..5).map { mode1.column(it).childCount })
        assertEquals(View.GONE, mode1.column(5).visibility)
        assertTrue(mode1.visible(R.id.layout_mode) && mode1.visible(R.id.buttons_mode_1))
        assertFalse(mode1.visible(R.id.buttons_mode_2))
        mode1.assertSymbolsFrom(BetLevels.DefaultSymbolSets.symbolSet1())

        val mode2 = open(R.id.mode_2)
        assertEquals(20, mode2.slotViews().size)
        assertTrue(mode2.visible(R.id.buttons_mode_2) && mode2.column(5).visibility == View.VISIBLE)
        assertFalse(mode2.visible(R.id.layout_mode) || mode2.visible(R.id.buttons_mode_1))
        mode2.assertSymbolsFrom(BetLevels.DefaultSymbolSets.symbolSet2())

        // The first step of a roll promotes to the current image the symbol that slid in.
        ShadowChoreographer.setPaused(true)
        val slidIn = mode2.slotViews().map { it.findViewById<ImageView>(R.id.next_image).tag }
        mode2.slotViews().forEach { it.startRoll(0, 1) }
        // Twenty 16 ms steps advance the paused clock by 320 ms, enough for the first roll step.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertEquals(slidIn, mode2.slotViews().map { it.value })
    }

    @Test
    fun betLevelBecomesTheStakeUnlessTheLiveBalanceIsBelowIt() {
        val game = open(R.id.mode_1)
        // bet_2 picks the third level, 5000, so the spin leaves 100 000 − 5000 = 95 000. Its check
        // and active background move there from bet_0.
        game.click(R.id.bet_2)
        assertTrue(game.visible(R.id.bet_2_check))
        assertFalse(game.visible(R.id.bet_0_check))
        assertEquals(R.drawable.bg_mode_active, shadowOf(game.findViewById<ImageView>(R.id.bet_2_bg).drawable).createdFromResId)
        assertEquals(R.drawable.bg_mode_inactive, shadowOf(game.findViewById<ImageView>(R.id.bet_0_bg).drawable).createdFromResId)
        game.click(R.id.b_spin)
        assertEquals("95 000", game.balance())
        shadowOf(Looper.getMainLooper()).idle()

        // While the round rolls nothing is left, though the preferences still hold 100 000.
        game.click(R.id.b_total)
        assertFalse((0..5).any { game.visible(game.resources.getIdentifier("bet_${it}_check", "id", game.packageName)) })
        // After b_total, the spin takes the whole shown balance and leaves 0; bet_0 then stays
        // unchecked because 0 is below its 1000.
        game.click(R.id.b_spin)
        assertEquals("0", game.balance())
        game.click(R.id.bet_0)
        assertFalse(game.visible(R.id.bet_0_check))
    }

    @Test
    fun lineButtonsSetTheLineCount() {
        val game = open(R.id.mode_1)
        // On the game screen, mode_1 to mode_3 are the line-count buttons, and one line is
        // selected on entry.
        assertTrue(game.visible(R.id.mode_1_check))
        game.click(R.id.mode_3)
        assertTrue(game.visible(R.id.mode_3_check))
        assertFalse(game.visible(R.id.mode_1_check) || game.visible(R.id.mode_2_check))
        game.click(R.id.mode_2)
        assertTrue(game.visible(R.id.mode_2_check))
        assertFalse(game.visible(R.id.mode_3_check))
    }

    @Test
    fun spinTakesTheStakeRollsEveryViewAndJudgesTheRound() {
        val game = open(R.id.mode_1)
        game.click(R.id.b_spin)
        // The default stake is the first level, 1000, so 100 000 becomes 99 000. Spin stays
        // unclickable until the round ends.
        assertEquals("99 000", game.balance())
        assertFalse(game.findViewById<View>(R.id.b_spin).isClickable)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(game.findViewById<View>(R.id.b_spin).isClickable)
        val values = game.slotViews().map { it.value }
        assertTrue(values.all { it in 0..2 })
        // Any value-2 symbol loses 10 000 and shows game over; otherwise any value-1 symbol wins
        // 10 000 and shows the win dialog. All zeros leave 99 000.
        val expected = when {
            values.count { it == 2 } > 0 -> "89 000"
            values.count { it == 1 } > 0 -> "109 000"
            else -> "99 000"
        }
        assertEquals(expected, game.balance())
        assertEquals(expected == "89 000", game.visible(R.id.game_over))
        assertEquals(expected == "109 000", game.visible(R.id.win))

        val poor = open(R.id.mode_2, balance = 999)
        // 999 is below the lowest level, so b_stake starts nothing: the balance holds and the
        // button stays clickable.
        poor.click(R.id.b_stake)
        assertEquals("999", poor.balance())
        assertTrue(poor.findViewById<View>(R.id.b_stake).isClickable)
    }

    @Test
    fun modeOneJudgesValueTwoSymbolsAgainstTheLines() {
        val game = open(R.id.mode_1)
        val oneBad = List(16) { if (it == 0) 2 else 1 }
        // roll takes no stake, so only the outcome moves the balance. With one line, a value-2
        // symbol at view 0 costs 10 000, leaving 90 000.
        game.roll(oneBad)
        assertEquals("90 000", game.balance())
        assertTrue(game.visible(R.id.game_over))
        game.click(R.id.game_over_ok)
        assertFalse(game.visible(R.id.game_over))

        game.click(R.id.mode_2)
        // With two lines the same board wins: 90 000 + 10 000 = 100 000, shown as +10000.
        game.roll(oneBad)
        assertEquals("100 000", game.balance())
        assertEquals("+10000", game.findViewById<TextView>(R.id.win_text).text.toString())
        game.click(R.id.win_ok)
        assertFalse(game.visible(R.id.win))

        game.click(R.id.mode_3)
        // Three lines with value-2 symbols in views 0 to 2 lose again: 100 000 − 10 000 = 90 000.
        // An all-zero board then neither wins nor loses.
        game.roll(List(16) { if (it < 3) 2 else 1 })
        assertEquals("90 000", game.balance())
        game.click(R.id.game_over_ok)
        game.roll(List(16) { 0 })
        assertEquals("90 000", game.balance())
        assertFalse(game.visible(R.id.win) || game.visible(R.id.game_over))

        // A loss takes no more than the balance left.
        val poor = open(R.id.mode_1, balance = 5000)
        poor.roll(oneBad)
        assertEquals("0", poor.balance())
    }

    @Test
    fun modeTwoWinsOnlyWithARowOfFiveEqualSymbols() {
        val game = open(R.id.mode_2)
        // View i + 4 * c is row i of column c.
        game.roll(List(20) { (it % 4 + it / 4) % 5 })
        assertEquals("100 000", game.balance())
        assertTrue(game.visible(R.id.game_over))

        // Row 3 becomes all 4s, a full row, which pays 10 000: 110 000.
        game.roll(List(20) { if (it % 4 == 3) 4 else (it % 4 + it / 4) % 5 })
        assertEquals("110 000", game.balance())
        assertTrue(game.visible(R.id.win))

        // A win pays by the stake taken for the spin, not by one chosen while it rolls.
        game.click(R.id.b_stake)
        game.click(R.id.bet_5)
        game.roll(List(20) { 4 })
        // The spin took 1000 and the win pays 10 000 on that stake, so 110 000 − 1000 + 10 000 =
        // 119 000, even though bet_5 was clicked during the roll.
        assertEquals("119 000", game.balance())
        assertEquals("+10000", game.findViewById<TextView>(R.id.win_text).text.toString())
    }

    @Test
    fun autoplayRunsRoundsUntilTheBalanceIsShortOrItIsStopped() {
        val game = open(R.id.mode_2, balance = 3000)
        game.click(R.id.b_auto)
        // Autoplay takes the 1000 stake at once, leaving 2 000 of the 3 000. The stake button is
        // locked while rounds run and is free again when they end at 0.
        assertEquals("2 000", game.balance())
        assertFalse(game.findViewById<View>(R.id.b_stake).isClickable)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", game.balance())
        assertTrue(game.findViewById<View>(R.id.b_stake).isClickable)

        val stopped = open(R.id.mode_2)
        stopped.click(R.id.b_auto)
        // A second click stops autoplay at once, but the spin already running still finishes and
        // shows its dialog.
        stopped.click(R.id.b_auto)
        assertTrue(stopped.findViewById<View>(R.id.b_stake).isClickable)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stopped.visible(R.id.win) || stopped.visible(R.id.game_over))

        // Autoplay switched on during a spin waits for that round, then carries on.
        val late = open(R.id.mode_2, balance = 2000)
        late.click(R.id.b_stake)
        late.click(R.id.b_auto)
        // Autoplay turned on during this spin starts no spin of its own yet, so 2000 − 1000 =
        // 1000. The follow-up round then takes the last 1000.
        assertEquals("1 000", late.balance())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", late.balance())
    }

    @Test
    fun backReturnsToTheMenuWhichKeepsTheBalance() {
        val game = open(R.id.mode_1)
        // In mode 1 with one line, an all-1 board wins 10 000; the menu and the mode 2 screen then
        // show the same 110 000.
        game.roll(List(16) { 1 })
        assertEquals("110 000", game.balance())
        game.navigate(R.id.back)
        assertTrue(game.shown() is MenuFragment)
        assertEquals("110 000", game.balance())
        game.navigate(R.id.mode_2)
        assertEquals("110 000", game.balance())
    }
}
