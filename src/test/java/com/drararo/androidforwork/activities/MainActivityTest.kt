package com.drararo.androidforwork.activities

import android.widget.ExpandableListView
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.R
import com.drararo.androidforwork.ScreensTestApplication
import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreensTestApplication::class)
class MainActivityTest {

    @Test
    fun showsRegistrationInfoAndTheDrawerOpensDebugOptions() {
        ConfManager.getInstance().setDebugModeEnabled(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is EmmRegistrationInfoFragment)

        val menu = activity.findViewById<ExpandableListView>(R.id.menuListView)!!
        val adapter = menu.expandableListAdapter
        val debug = (0 until adapter.groupCount).first { (adapter.getGroup(it) as SimpleMenuItem).id == 6 }
        menu.performItemClick(menu, debug, adapter.getGroupId(debug))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BaseFragmentActivity::class.java.name, next.component!!.className)
        assertEquals(BaseFragmentActivity.FragmentType.DEBUG, next.getSerializableExtra("fragment_type"))
    }
}
