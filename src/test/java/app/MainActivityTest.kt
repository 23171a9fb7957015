/*
 * Robolectric tests of the start-up flow: which fragment MainActivity shows first, how accepting
 * the policy leads to the menu, and how the menu opens each screen. The top-level helpers launch
 * an activity, read the fragment held in R.id.container, and click a view then drain the main
 * looper. The slot game tests reuse these helpers.
 */
package app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.fragments.MenuFragment
import app.fragments.PolicyFragment
import app.fragments.SlotGameFragment
import app.ui.PrefsStore
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun firstLaunchShowsPolicyAndLaterLaunchesTheMenu() {
        assertTrue(launch().shown() is PolicyFragment)
        PrefsStore(RuntimeEnvironment.getApplication()).accepted(true)
        // Acceptance is stored in preferences that outlive the first activity, so the second
        // launch in this test opens the menu.
        assertTrue(launch().shown() is MenuFragment)
    }

    @Test
    fun playAcceptsAndOpensTheMenuKeepingBackStackOnlyOnLaterVisits() {
        val activity = launch()
        assertTrue(activity.findViewById<TextView>(R.id.policy).text.startsWith("Privacy Policy"))
        activity.navigate(R.id.play)
        assertTrue(PrefsStore(activity).accepted())
        assertTrue(activity.shown() is MenuFragment)
        // Accepting on the first visit replaces the policy without a back-stack entry. Reaching
        // the policy from the menu later adds one entry for the policy and one for the menu, hence
        // 2.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        activity.navigate(R.id.policy)
        assertTrue(activity.shown() is PolicyFragment)
        activity.navigate(R.id.play)
        assertTrue(activity.shown() is MenuFragment)
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun menuShowsGroupedBalanceAndOpensEachScreen() {
        PrefsStore(RuntimeEnvironment.getApplication()).accepted(true)
        val activity = launch()
        // The default balance is shown with a space between the thousands groups.
        assertEquals("100 000", activity.findViewById<TextView>(R.id.balance).text.toString())

        activity.navigate(R.id.mode_1)
        assertTrue(activity.shown() is SlotGameFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttons_mode_1).visibility)
        activity.navigate(R.id.back)
        activity.navigate(R.id.mode_2)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttons_mode_2).visibility)
        activity.navigate(R.id.back)
        activity.navigate(R.id.policy)
        assertTrue(activity.shown() is PolicyFragment)
    }
}

/**
 * setup() takes the activity through create, start and resume, so its first fragment is already in
 * place.
 */
fun launch(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun AppCompatActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

/** Clicks the view and runs what the click posted: fragment transactions and animations. */
fun AppCompatActivity.navigate(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
