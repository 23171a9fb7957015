/*
 * Hosts the app's screens as fragments in one activity and, on a fresh start only, picks the first
 * screen from the stored acceptance flag: the menu once the policy is accepted, the policy screen
 * before that.
 */
package app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.fragments.MenuFragment
import app.fragments.PolicyFragment
import app.ui.PrefsStore
import app.ui.replaceInActivity
import everslots.nicecasinohere.trianglebet.jungle1xtreetbet.amazingbet.online.R

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The policy shows until it is accepted; a recreated activity keeps its fragments.
        if (savedInstanceState == null) {
            replaceInActivity(if (PrefsStore(this).accepted()) MenuFragment() else PolicyFragment(), false)
        }
    }
}
