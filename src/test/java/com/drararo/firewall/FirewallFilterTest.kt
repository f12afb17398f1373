/*
 * Checks FirewallFilter's verdicts on urls and responses through TestFirewall. Each test parses a
 * conf with extra http_filter or filter JSON, then calls url (checkUrl) or response
 * (checkResponse). A null block page means the request goes through. Otherwise the page is a whole
 * HTTP response whose body fills the template "%U %r %d %cr", so reason codes such as br-blacklist
 * can be found as plain text. Tests that pass connId depend on state that one connection keeps
 * between a checkUrl and the checkResponse after it.
 */
package com.drararo.firewall

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** FirewallFilter as VpnFirewall builds it, fed parsed confs. */
class FirewallFilterTest {
    /**
     * Splits "a.b.com/x" into host "a.b.com" and path "/x", and "ab1.org/" into "ab1.org" and "/".
     * The default whitelist mode blocks anything no rule allows, so true means one of the rules
     * matched.
     */
    private fun whitelisted(url: String, vararg rules: String) = TestFirewall(
        conf(http = ""","whitelist":[${rules.joinToString { "\"$it\"" }}]"""))
        .url(url.substringBefore('/'), "/" + url.substringAfter('/')) == null

    /**
     * A bare domain rule "b.com" also lets the subdomain a.b.com through.
     */
    @Test
    fun urlRuleCoversSubdomains() = assertTrue(whitelisted("a.b.com/x", "b.com"))

    /**
     * Port 443 is blocked for myexample.com.example.com: the name ends in ".example.com", so the
     * example.com rule covers it even though example.com also appears earlier, inside the first
     * label.
     */
    @Test
    fun connectionHostRuleCoversSubdomainRepeatingItsName() {
        val fw = TestFirewall(conf(filter = ""","tcp_conn_filter_rules":[{"include_apps":["*"],"filters":[{"host":"example.com","port":"*"}]}]"""))
        assertNotNull(fw.filter.checkHttp("1.2.3.4", "myexample.com.example.com", 443, true, "com.app", 1).blockPage)
    }

    /**
     * "*" may match right up to the rule's last character ("p*s" against "pages"), and "?" stands
     * for exactly one character.
     */
    @Test
    fun urlRuleEndingRightAfterWildcardMatches() {
        assertTrue(whitelisted("a.com/pages", "a.com/p*s"))
        assertTrue(whitelisted("a.com/xyz", "a.com/x?z"))
    }

    /**
     * ab1.org must still be matched by the wildcard rule ab?.org, even though the exact rule
     * ab1.com shares its first three characters.
     */
    @Test
    fun wildcardRuleTriedBesideExactChild() = assertTrue(whitelisted("ab1.org/", "ab1.com", "ab?.org"))

    @Test
    fun urlRulesRedirectsModifiersAndPhrases() {
        val fw = TestFirewall(conf(http = ""","whitelist":["good.com"],"blacklist":["bad.good.com"],"url_phrase_block":["porn"],
            "redirect_rules":{"whitelist":[],"blocked":[],"safe_search":[],
              "always":[{"id":1,"hosts":["old.com"],"match":"old\\.com/(.*)","replace":"new.com/$1"}]},
            "request_modifiers":[{"hostnames":[{"match":"search.com"}],"parameters":[{"key":"safe","value":"active","force":true}]}]"""))
        assertNull(fw.url("good.com", "/x"))
        // The blacklist wins over the whitelisted parent good.com.
        assertTrue(fw.url("bad.good.com")!!.contains("br-blacklist"))
        // other.com is in neither list, so whitelist mode blocks it.
        assertTrue(fw.url("other.com")!!.contains("br-whitelist"))
        assertTrue(fw.url("good.com", "/porn")!!.contains("br-urlphrase"))
        // "old\.com/(.*)" captures "a" from old.com/a, which gives new.com/a, sent as an https
        // Location.
        assertTrue(fw.url("old.com", "/a")!!.contains("\r\nLocation: https://new.com/a\r\n"))
        // The forced parameter is joined with "&" because the path already carries a query.
        assertTrue(fw.url("search.com", "/q?x=1")!!.contains("\r\nLocation: https://search.com/q?x=1&safe=active\r\n"))
    }

    @Test
    fun blockPageAndRedirectBlockResponses() {
        val fw = TestFirewall(conf(http = ""","blacklist":["bad.com"],"redirect_rules":{"whitelist":[],"blocked":[],
            "safe_search":[],"always":[{"id":2,"hosts":["x.com"],"match":"x\\.com/(.*)","replace":"y.com/$1","block_message":"no x"}]}"""))
        // Splits at the first blank line: the headers, then the filled block page.
        val (head, body) = fw.url("bad.com", "/x?a=<b>")!!.split("\r\n\r\n", limit = 2)
        assertTrue(head.startsWith("HTTP/1.1 200 OK\r\n"))
        // Content-Length counts the body's bytes.
        assertTrue(head.contains("\r\nContent-Length: ${body.toByteArray().size}\r\n"))
        // %U puts the url in HTML-escaped (<b> becomes &lt;b&gt;), %r gives the reason and %d is
        // empty here. With no message, %cr stays as written.
        assertEquals("<p>https://bad.com/x?a=&lt;b&gt; br-blacklist  %cr</p>", body)
        // The redirect rule's block_message takes the place of %cr.
        assertTrue(fw.url("x.com", "/1")!!.endsWith("<p>https://x.com/1 br-redirect  no x</p>"))
    }

    /**
     * The url's percent escapes are neither decoded nor re-encoded. The %d in the url is not
     * treated as a template token, and %d itself gives whitelistblock here.
     */
    @Test
    fun blockPageShowsTheUrlAsRequested() = assertTrue(TestFirewall(conf()).url("a.com", "/caf%C3%A9/%d0")!!
        .endsWith("<p>https://a.com/caf%C3%A9/%d0 br-whitelist whitelistblock %cr</p>"))

    @Test
    fun responseModifiersInsertWithCspNonce() {
        val fw = TestFirewall(conf(http = ""","response_modifiers":[{"hostnames":[{"match":"a.com"}],"insert":[
            {"location":"Head","nonce":true,"content":"<script>x()</script>"},{"location":"Body","content":"<b>top</b>"},
            {"location":"BodyEnd","content":"<i>end</i>"}]}]"""))
        val result = fw.response("a.com", "<html><head></head><body class=\"x>\">hi</body></html>",
            "Content-Security-Policy: script-src 'nonce-n1'\r\nContent-Length: 50\r\n")
        // The Head insert takes the nonce from the CSP header's 'nonce-n1'. The Body insert goes
        // after the whole <body> tag, even though a quoted attribute holds ">". The BodyEnd insert
        // goes before </body>.
        val (head, body) = result.response!!.split("\r\n\r\n", limit = 2)
        assertEquals("<html><head><script nonce=\"n1\">x()</script></head><body class=\"x>\"><b>top</b>hi<i>end</i></body></html>", body)
        // The rewritten Content-Length is the last header line and equals the new body length.
        // That length is also the byte count, because the body is ASCII.
        assertTrue(result.allow && head.endsWith("\r\nContent-Length: ${body.length}"))
    }

    @Test
    fun youtubeVideoAllowedByItsChannel() {
        // Only a channel url is whitelisted, so a /watch url gets a provisional null. The verdict
        // waits for the response, whose channelId is checked on the same connId.
        val fw = TestFirewall(conf(http = ""","whitelist":["youtube.com/channel/UCgood"]"""))
        assertNull(fw.url("www.youtube.com", "/watch?v=1", connId = 1))
        assertTrue(fw.response("www.youtube.com", "{\"channelId\":\"UCgood\"}", connId = 1).allow)
        assertNull(fw.url("www.youtube.com", "/watch?v=2", connId = 2))
        val blocked = fw.response("www.youtube.com", "{\"channelId\":\"UCbad\"}", connId = 2)
        assertFalse(blocked.allow)
        assertTrue(blocked.response!!.contains("br-whitelist"))
    }

    /**
     * The /watch request's channel check must not carry over to the /feed request on the same
     * default connId, whose response is allowed.
     */
    @Test
    fun urlScopedActionsDoNotCarryToTheNextRequest() {
        val fw = TestFirewall(conf(http = ""","whitelist":["youtube.com/feed"]"""))
        assertNull(fw.url("www.youtube.com", "/watch?v=1"))
        assertFalse(fw.response("www.youtube.com", "{\"channelId\":\"UCbad\"}").allow)
        assertNull(fw.url("www.youtube.com", "/feed"))
        assertTrue(fw.response("www.youtube.com", "<p>feed</p>").allow)
    }

    @Test
    fun perPageClassificationKeepsPagePhraseRules() {
        // x.com/a is classified per page, yet page_phrase_block still applies to its response. The
        // same holds for /b, which is whitelisted only through x.com.
        val fw = TestFirewall(conf(http = ""","whitelist":["x.com"],"page_phrase_block":["casino"],"per_page_classification":["x.com/a"]"""))
        assertNull(fw.url("x.com", "/a"))
        assertTrue(fw.response("x.com", "<p>casino</p>").response!!.contains("br-pagephrase"))
        // nor does the next page on the same connection lose them
        assertNull(fw.url("x.com", "/b"))
        assertTrue(fw.response("x.com", "<p>casino</p>").response!!.contains("br-pagephrase"))
    }

    /**
     * parse is spliced in after "id":7, so it must start with a comma.
     */
    private fun cfConf(actions: String, parse: String = "") = conf(http = ""","whitelist":["x.com"],"content_filter":[
        {"id":7 $parse,"action":[$actions]}]""")

    /**
     * Block needs 5 (one casino gives 5). Modify needs 2, so poker must occur twice. Test needs 1,
     * but it never blocks.
     */
    private val cfActions = """{"score":5,"do":"Block","message":"gambling","match":[{"match":"casino","score":5,"url_score":5}]},
        {"score":2,"do":"Modify","match":[{"match":"poker","score":1}],"insert":[{"location":"BodyEnd","content":"<i>careful</i>"}]},
        {"score":1,"do":"Test","match":[{"match":"dice","score":1,"url_score":1}]}"""

    @Test
    fun contextualFilterBlocksModifiesAndTests() {
        val fw = TestFirewall(cfConf(cfActions))
        fun check(path: String) = fw.filter.checkUrl("1.2.3.4", "x.com", path, null, 443, true, "com.app", 1).blockPage
        // url_score 5 from "casino" in the path reaches the Block threshold; the message
        // "gambling" fills %cr.
        assertTrue(check("/casino-games")!!.contains("br-contextual-report  gambling"))
        // /dice reaches the Test action's score of 1 but is still let through.
        assertNull(check("/dice"))
        // "Poker or poker" gives two matches of 1, which reaches the Modify threshold of 2, so the
        // match is case-insensitive.
        assertTrue(fw.response("x.com", "<body><p>Poker or poker</p></body>").response!!.contains("<i>careful</i></body>"))
        assertFalse(fw.response("x.com", "<p>casino</p>").allow)
        assertTrue(fw.response("x.com", "<p>dice</p>").allow)
    }

    /**
     * The upper-case </SCRIPT> must close the script, so "casino" after it is still scored.
     */
    @Test
    fun contextualFilterReadsPastUpperCaseClosingTag() =
        assertFalse(TestFirewall(cfConf(cfActions)).response("x.com", "<script>var a;</SCRIPT><p>casino</p>").allow)

    /**
     * The timeout fails the test if matching an empty Contains pattern never moves on. The null
     * also shows that the empty pattern adds no score, since a score of 1 would reach the Block
     * threshold.
     */
    @Test(timeout = 10000)
    fun emptyContainsMatchEnds() {
        val fw = TestFirewall(cfConf("""{"score":1,"do":"Block","match":[{"type":"Contains","match":"","score":1,"url_score":1}]}"""))
        assertNull(fw.url("x.com", "/a"))
    }
}
