/*
 * Drives VpnFirewall through its native interface. Each test calls onTcp or onUdp on
 * firewall.native, then reads the verdict from the FirewallLog queued by the listener and from the
 * dummy's last answer fields. The tests cover connection rules with app includes and excludes,
 * port exclusions, root exclusions and hard-excluded apps. They also check how the logging level
 * reaches the native side and FirewallLogger.
 */
package com.drararo.firewall

import com.drararo.firewall.models.FirewallLog
import com.drararo.firewall.models.FirewallLog.Action
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Events sent through the dummy native; verdicts read back from it. */
class VpnFirewallTest {
    @Test
    fun connectionRulesBlockAllowAndExclude() {
        val fw = TestFirewall(conf(filter = ""","tcp_conn_filter_rules":[{"include_apps":["com.*"],"exclude_apps":["com.good"],
            "filters":[{"host":"10.0.0.0/8","port":"*","port_exclusions":["443"]}]}]""",
            root = ""","exclusions":[{"package_name":["com.b*"],"rules":[{"host":"10.9.9.9","port":"*"}]}]"""),
            "com.bad", "com.good")
        var connId = 0
        var reason = ""
        // Source port 5000 and a fresh connId on every call. The reason is kept for later
        // assertions.
        fun tcp(ip: String, port: Int, uid: Int): Action {
            fw.firewall.native.onTcp(5000, ip, port, uid, ++connId)
            return fw.nextLog().also { reason = it.reason }.action
        }
        assertEquals(Action.DISALLOWED, tcp("10.1.2.3", 80, 1000))
        assertTrue(reason.startsWith("blocked by connection rules, rule: {\"include_apps\":[\"com.*\"]"))
        assertTrue(fw.dummy._tcpAllowed.blockPage!!.startsWith("HTTP/1.1 200 OK"))
        // Port 443 is in port_exclusions, so the connection goes through and the dummy holds no
        // block page.
        assertEquals(Action.ALLOWED, tcp("10.1.2.3", 443, 1000))
        assertNull(fw.dummy._tcpAllowed.blockPage)
        // Uid 1001 is com.good, which exclude_apps removes from the rule.
        assertEquals(Action.ALLOWED, tcp("10.1.2.3", 80, 1001))
        assertEquals(Action.ALLOWED, tcp("11.1.2.3", 80, 1000))
        assertEquals(Action.EXCLUDED, tcp("10.9.9.9", 80, 1000))
    }

    @Test
    fun logsAndProfilesThroughListenerAndLogger() {
        val fw = TestFirewall(conf(filter = ""","udp_conn_filter_rules":[{"include_apps":["*"],
            "filters":[{"host":"8.8.8.8","port":"53"}]}]"""), "com.app", "com.hard")
        // At WARN only warn and error logging are enabled on the native side; info and debug stay
        // off.
        fw.firewall.loggingLevel = LoggingLevel.WARN
        val lines = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Console output is collected here. The finally block resets impl, so later tests get the
        // default again.
        FirewallLogger.impl = object : IConsoleLoggerImpl {
            override fun i(msg: String) { lines += "I $msg" }
            override fun w(msg: String) { lines += "W $msg" }
            override fun e(msg: String) { lines += "E $msg" }
            override fun e(throwable: Throwable) { lines += "E $throwable" }
            override fun d(msg: String) { lines += "D $msg" }
        }
        try {
            assertTrue(fw.dummy._warnLogEnabled && fw.dummy._errorLogEnabled)
            assertFalse(fw.dummy._infoLogEnabled || fw.dummy._debugLogEnabled)

            fw.firewall.native.onUdp(5000, "8.8.8.8", 53, 1000, 9)
            val log = fw.nextLog()
            assertEquals(FirewallLog.Proto.UDP, log.proto)
            assertEquals("com.app", log.app)
            assertEquals(Action.DISALLOWED, log.action)
            assertTrue(log.reason.contains("\"host\":\"8.8.8.8\""))
            assertFalse(fw.dummy._udpAllowed.allow)
            // takenTimeInfo names each stage with its milliseconds.
            assertTrue(log.takenTimeInfo.contains(Regex("UDP_CONNECTION_RULES: \\d+ msecs")))
            // Moshi writes the proto as lower-case "udp".
            assertTrue(Moshi.Builder().build().adapter(FirewallLog::class.java).toJson(log).contains("\"proto\":\"udp\""))

            // Uid 1001 is com.hard, which FakeOsApi hard-excludes: the connection is allowed and a
            // warning is logged.
            fw.firewall.native.onUdp(5000, "8.8.8.8", 53, 1001, 10)
            assertEquals(Action.ALLOWED, fw.nextLog().action)
            assertNotNull(lines.find { it.startsWith("W ") && it.contains("hard-excluded") })
            assertTrue(lines.none { it.startsWith("I ") || it.startsWith("D ") })
        } finally {
            FirewallLogger.impl = null
        }
    }
}
