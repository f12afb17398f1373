/*
 * Checks that asking for a sync once the internet is connected schedules a JobScheduler job that
 * waits for a network. The job is found through Robolectric's JobScheduler by the action name in
 * its extras.
 */
package com.drararo.androidforwork.utils

import android.app.job.JobInfo
import android.app.job.JobScheduler
import com.drararo.androidforwork.Application
import org.junit.Assert.assertEquals
import com.drararo.androidforwork.TestSingletons
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobSchedulerHelperTest {

    @After
    fun reset() = TestSingletons.reset()

    @Test
    fun syncWhenConnectedWaitsForANetwork() {
        val app = Application.instance!!
        app.jobSchedulerHelper.startSyncWhenInternetConnected()
        // single fails the test if no pending job, or more than one, carries this action name.
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
            .single { it.extras.getString("action_name") == "start_sync_internet_connected" }
        // NETWORK_TYPE_ANY makes the job wait for any connected network rather than a particular
        // kind.
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)
    }
}
