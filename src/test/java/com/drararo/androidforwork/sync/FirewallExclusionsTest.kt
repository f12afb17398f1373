/*
 * Checks that FirewallExclusions merges the package exclusions added at run time with those in a
 * firewall conf, and that it drops the added ones when cleared after the synced flag is set.
 * Exclusions are added through the FirewallExclusions singleton, and rules are parsed from small
 * JSON strings with a Moshi adapter.
 */
package com.drararo.androidforwork.sync

import com.drararo.androidforwork.Application
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.TestSingletons
import com.drararo.firewall.conf
import com.drararo.firewall.models.FirewallPackageNameHostPortRule
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirewallExclusionsTest {

    @After
    fun reset() = TestSingletons.reset()

    /**
     * Builds one rule's JSON for a single package and host, with port "*". rule(pkg, "*")
     * therefore covers every host and port, which is the kind of rule the assertion below counts.
     */
    private fun rule(pkg: String, host: String) = """{"package_name":["$pkg"],"rules":[{"host":"$host","port":"*"}]}"""

    @Test
    fun hardExclusionsLessTheAnnouncedPackagesAndClearedOnceSynced() {
        val exclusions = FirewallExclusions.getInstance()
        val adapter = Moshi.Builder().build().adapter(FirewallPackageNameHostPortRule::class.java)
        // The key has upper-case letters, while the rule's package_name and the lookups below use
        // "com.example.mail". The assertions expect the lower-case name to be reported and found.
        exclusions.addExclusion("com.Example.Mail", listOf(adapter.fromJson(rule("com.example.mail", "*"))!!))
        // This rule covers one host only, so its package is left out of getAllExclusions.
        exclusions.addExclusion("com.example.maps", listOf(adapter.fromJson(rule("com.example.maps", "maps.example"))!!))
        // The conf excludes bank and chat for every host. Chat also has an announce rule, so bank
        // is the only conf package expected back, which gives mail plus bank.
        val firewallConf = conf(root = ""","exclusions":[${rule("com.example.bank", "*")},${rule("com.example.chat", "*")}],
            "filter_announce_rules":[${rule("com.example.chat", "*")}]""")

        // only rules for every host and port count; packages with announce rules stay filtered
        assertEquals(setOf("com.example.mail", "com.example.bank"), exclusions.getAllExclusions(firewallConf))

        assertTrue(exclusions.hasExclusion("com.example.mail"))
        // The synced flag is set on ConfManager before clearing, which is the condition the test
        // name gives for the run-time exclusions to be dropped.
        ConfManager.getInstance().setFirewallExclusionsSynced(true)
        exclusions.clearExclusions()
        assertFalse(exclusions.hasExclusion("com.example.mail"))
    }
}
