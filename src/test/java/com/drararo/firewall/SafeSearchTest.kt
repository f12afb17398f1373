/*
 * Runs safe_search mode against the loopback classification servers. Each test starts a server
 * with a canned answer and points classification_servers at its address. It then checks verdicts
 * from TestFirewall.url and response, and the server's request counter shows how often a
 * classification got past the cache. categories builds category 3, named News, allowed, and
 * category 7, named Adult, blocked, with extra JSON spliced into each.
 */
package com.drararo.firewall

import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.filters.safesearch.zvelo.ServerInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Safe search mode against the loopback classification stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SafeSearchTest {
    /**
     * Each extra fragment is spliced after referer_whitelist, so it must start with a comma.
     */
    private fun categories(news: String = "", adult: String = "") = """"categories":{
        "3":{"name":"News","blocked":false,"whitelist_blocked":false,"referer_whitelist":[] $news},
        "7":{"name":"Adult","blocked":true,"whitelist_blocked":true,"referer_whitelist":[] $adult}}"""

    @Test
    fun komodiaClassifiesCachesAndRedirects() {
        // A firewall that was never given a conf answers UNAVAILABLE.
        assertEquals(ClassificationQueryResult.UNAVAILABLE,
            VpnFirewall(FakeOsApi()).firewallFilter.safeSearchFilter.classifyUrl("a.com", "a.com/").categoryIds)
        // Urls containing "bad" get category 7; every other url gets category 3.
        KomodiaStandIn { url -> if ("bad" in url) "FM 7" else "FS 3" }.use { server ->
            val fw = TestFirewall(conf("safe_search", safeSearch = ",${categories()},\"classification_servers\":[\"${server.address}\"]",
                http = ""","redirect_rules":{"whitelist":[],"always":[],"blocked":[],"safe_search":[
                  {"hosts":["google.com"],"match":"google\\.com/search\\?(.*)","replace":"google.com/search?safe=active&$1"}]}"""))
            assertNull(fw.url("news.com", "/a"))
            // The second url differs only in its query, and it is answered without a second server
            // request.
            assertNull(fw.url("news.com", "/a?b=1"))
            assertEquals(1, server.requests.get())
            // bad.com falls in category 7, which is blocked.
            assertTrue(fw.url("bad.com")!!.contains("br-classification-blacklist"))
            // The safe_search redirect rule places safe=active before the captured query.
            assertTrue(fw.url("google.com", "/search?q=x")!!.contains("\r\nLocation: https://google.com/search?safe=active&q=x\r\n"))
        }
    }

    @Test
    fun contentFilterOfTwoMatchingCategoriesInsertsOnce() {
        // One answer names both 3 and 12. Both of the content filter's categories match, yet the
        // insert appears once.
        KomodiaStandIn { "FS 3,12" }.use { server ->
            val fw = TestFirewall(conf("safe_search", safeSearch = ",${categories()},\"classification_servers\":[\"${server.address}\"]",
                http = ""","content_filter":[{"id":8,"safe_search":{"3":{},"12":{}},"insert":[{"location":"BodyEnd","content":"<i>news-note</i>"}]}]"""))
            assertNull(fw.url("news.com"))
            assertEquals("<body>hi<i>news-note</i></body>", fw.response("news.com", "<body>hi</body>").response!!.substringAfter("\r\n\r\n"))
        }
    }

    @Test
    fun zveloMapsLinkedCategories() {
        // Category 30 links to News (3); 70 and 71 link to Adult (7).
        fun zveloConf(server: String) = conf("safe_search", safeSearch = """,${categories(""","linked_categories":[30]""",
            ""","linked_categories":[70,71]""")},"classification_servers":["$server"],"classification_config":{"engine":"zvelo",
            "cache_timeout":60,"client_id":"cid","client_secret":"${"A".repeat(64)}","connect_retries":2,"connect_timeout":2,
            "wait_timeout":2,"load_test":false,"load_test_servers":[]}""")
        // The key comes from the same rules and the same serial that DeviceInfo gives the firewall
        // below, so both sides hold one key. The empty server address is never contacted.
        val key = ServerInfo.build(zveloConf("").filterConf.httpFilterRules.safeSearchRules, "SERIAL")!!.clientSecret
        // casino.com answers [71, 5], where 71 links to the blocked Adult category. Every other
        // url answers [30], which maps to News.
        ZveloStandIn(key, "cid") { url -> if (url == "casino.com") listOf(71, 5) else listOf(30) }.use { server ->
            val fw = TestFirewall(zveloConf(server.address), deviceInfo = DeviceInfo("SERIAL", "k", 1, "uk"),
                cacheDir = java.nio.file.Files.createTempDirectory("fw").toFile())
            assertNull(fw.url("www.news.com", "/a"))
            assertTrue(fw.url("casino.com", "/b")!!.contains("br-classification-blacklist"))
            // One request per distinct url.
            assertEquals(2, server.requests.get())
        }
    }
}
