/*
 * Decides, per connection and per HTTP request, whether traffic is allowed, excluded, redirected
 * or blocked, and returns a block page or rewritten response together with a log record. Assigning
 * firewallConf rebuilds the URL rule tree, the safe search classifier and the app exclusion tables
 * that every check reads. A connection is first judged by checkUdp, checkTcp, checkTcpNonSni or
 * checkHttp. checkHttp stores UrlAction flags and log reasons per connId; checkUrl reads and
 * extends them and stores the URL's categories; checkResponse reads all three to filter the body
 * and write the final allowed log. onConnectionClosed drops that per-connection state, and
 * RuleProfiling times each stage under connId (and url) until a log collects the timing.
 */
package com.drararo.firewall

import com.drararo.firewall.BlockPageBuilder.BlockReason
import com.drararo.firewall.BlockPageBuilder.Document
import com.drararo.firewall.RuleProfiling.Module.*
import com.drararo.firewall.cf.ContextualFilter
import com.drararo.firewall.filters.ConnectionFilter
import com.drararo.firewall.filters.FilterImplUtils
import com.drararo.firewall.filters.HttpFilter
import com.drararo.firewall.filters.YoutubeFilter
import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.filters.safesearch.EmptySafeSearchFilter
import com.drararo.firewall.filters.safesearch.ISafeSearchFilter
import com.drararo.firewall.filters.safesearch.komodia.SafeSearchFilter
import com.drararo.firewall.filters.safesearch.zvelo.ClassificationEngine
import com.drararo.firewall.models.FirewallConf
import com.drararo.firewall.models.FirewallLog
import com.drararo.firewall.models.FirewallPackageNameHostPortRule
import com.drararo.firewall.models.FirewallSettings
import com.drararo.firewall.models.ResponseModifierInsert
import com.drararo.firewall.models.SafeSearchCategory
import com.drararo.firewall.models.SafeSearchConfig
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap

/**
 * vpnFirewall is handed to both safe search engines and receives the chosen engine id; osApi is
 * passed only to the SafeSearchFilter engine.
 */
internal class FirewallFilter(private val vpnFirewall: VpnFirewall, private val osApi: IOsApi) {
    /**
     * Handed to HttpResponseParser.parse for every response body that checkResponse parses; it
     * stays null until the caller sets it.
     */
    var adminConsoleHost: String? = null

    var firewallConf: FirewallConf? = null
        set(value) {
            rebuildUrlFilterTree(value)
            field = value
            if (value != null) {
                // The safe search rules are reduced to a hash, so the classifier is rebuilt or
                // reinitialised only when those rules change; any other config change leaves
                // safeSearchFilter untouched.
                val newHash = MiscUtils.run { value.filterConf.httpFilterRules.safeSearchRules.hash() }
                // The hash field holds its initial value until the first non-null config arrives,
                // so that config builds a filter without the onChange handling that would
                // reinitialise or clear the previous one.
                if (safeSearchConfigHash.isEmpty()) {
                    safeSearchFilter = getSafeSearchFilter(value)
                    safeSearchConfigHash = newHash
                } else if (newHash != safeSearchConfigHash) {
                    // onChange = true lets getSafeSearchFilter reuse the current filter when the
                    // engine stays the same, or clear its cache before it is replaced.
                    safeSearchFilter = getSafeSearchFilter(value, true)
                    safeSearchConfigHash = newHash
                }

                // The four tables are built in fresh locals and assigned only at the end, so a
                // check reading the fields sees either the previous complete tables or the new
                // ones. Exclusions added earlier through the public addExclusions are not carried
                // over: the new config replaces them.
                val excludedApps = mutableMapOf<String, MutableList<FirewallPackageNameHostPortRule>>()
                val excludedWildcardApps = mutableListOf<FirewallPackageNameHostPortRule>()
                val httpExcludedApps = mutableSetOf<String>()
                val httpExcludedWildcardApps = mutableListOf<String>()
                addExclusions(value.exclusions, excludedApps, excludedWildcardApps)
                value.filterConf.httpFilterRules.excludeApps.forEach {
                    // Wildcard and regexp entries stay as written, in a list for pattern matching.
                    // Plain names are lowercased into a set for exact lookup, so "Com.Example.App"
                    // is stored as "com.example.app".
                    if (FilterImplUtils.isWildcardRule(it) || FilterImplUtils.isRegexpRule(it)) {
                        httpExcludedWildcardApps.add(it)
                    } else {
                        httpExcludedApps.add(it.lowercase())
                    }
                }
                this.excludedApps = excludedApps
                this.excludedWildcardApps = excludedWildcardApps
                this.httpExcludedApps = httpExcludedApps
                this.httpExcludedWildcardApps = httpExcludedWildcardApps
            }
        }

    /**
     * This is only checked for null: every check method refuses traffic with "firewall config is
     * not set" until both this and firewallConf are set.
     */
    var firewallSettings: FirewallSettings? = null

    /**
     * When true, the content filter's matching log is appended to block and allow reasons; when
     * false, only "blocked by CF" is written.
     */
    var loggingCf = true

    private val connectionFilter = ConnectionFilter()
    private val httpFilter = HttpFilter()
    /**
     * This is a var because rebuildUrlFilterTree and trimMemory replace the whole tree instead of
     * clearing it.
     */
    private var urlFilter = FirewallUrlFilter()
    private val contextualFilter = ContextualFilter()
    private val youtubeFilter = YoutubeFilter()
    private val ruleProfiling = RuleProfiling()

    /**
     * Maps each exact package name to the non-hard exclusion rules that name it;
     * ConnectionFilter.isExcluded reads it together with excludedWildcardApps.
     */
    private var excludedApps = mutableMapOf<String, MutableList<FirewallPackageNameHostPortRule>>()
    private var excludedWildcardApps = mutableListOf<FirewallPackageNameHostPortRule>()
    /**
     * Holds apps excluded from HTTP filtering only, lowercased; their wildcard or regexp entries
     * sit in httpExcludedWildcardApps. Both are replaced with each non-null config.
     */
    private var httpExcludedApps = setOf<String>()
    private var httpExcludedWildcardApps = emptyList<String>()

    /**
     * Stays an EmptySafeSearchFilter until the first non-null firewallConf; its engine decides how
     * getClassifyUrl and checkUrlWhitelist build classification requests.
     */
    internal var safeSearchFilter: ISafeSearchFilter = EmptySafeSearchFilter()
    /**
     * Hash of the safe search rules the current filter was built for; the firewallConf setter
     * compares against it.
     */
    private var safeSearchConfigHash: String = ""

    /**
     * Per-connection state keyed by connId. The synchronized wrappers make each single map call
     * atomic. The EnumSet values are changed in place by addUrlAction and by checkUrl's removeAll.
     */
    private val urlActions = Collections.synchronizedMap(HashMap<Int, EnumSet<UrlAction>>())
    /**
     * Holds the allow reason recorded by checkHttp or checkUrl when they let traffic through
     * without a log; checkResponse turns it into the allowed log and removes it.
     */
    private val urlLogReasons = Collections.synchronizedMap(HashMap<Int, String>())
    /**
     * Classification of the last URL checked on each connection, possibly null; checkResponse
     * passes it to the response content filter and to the category names on block pages.
     */
    private val categories = Collections.synchronizedMap(HashMap<Int, ClassificationQueryResult?>())

    /**
     * Appends to the tables of the current config; the next firewallConf assignment rebuilds the
     * tables without these rules.
     */
    fun addExclusions(rules: List<FirewallPackageNameHostPortRule>) {
        addExclusions(rules, excludedApps, excludedWildcardApps)
    }

    /**
     * Hard exclusions are skipped. A rule enters excludedWildcardApps at most once, however many
     * of its package names are patterns, but it is listed under every plain name. So packageNames
     * "a", "b" plus one wildcard entry put the rule under "a" and "b" and once in the wildcard
     * list. Plain names are stored as given, without the lowercasing applied to HTTP exclusions.
     */
    private fun addExclusions(
        rules: List<FirewallPackageNameHostPortRule>,
        excludedApps: MutableMap<String, MutableList<FirewallPackageNameHostPortRule>>,
        excludedWildcardApps: MutableList<FirewallPackageNameHostPortRule>,
    ) {
        rules.forEach {
            if (!FilterImplUtils.isHardExclusion(it)) {
                var added = false
                it.packageNames.forEach { packageName ->
                    if (FilterImplUtils.isWildcardRule(packageName) || FilterImplUtils.isRegexpRule(packageName)) {
                        if (!added) {
                            excludedWildcardApps.add(it)
                            added = true
                        }
                    } else {
                        // add returns a Boolean, so the elvis branch runs only when the name has
                        // no list yet, and then starts one holding this rule.
                        excludedApps[packageName]?.add(it)
                            ?: run { excludedApps[packageName] = mutableListOf(it) }
                    }
                }
            }
        }
    }

    /**
     * The engine falls back to SafeSearchConfig.Engine.KOMODIA when no classification config is
     * given, and its id is published to vpnFirewall before any decision. Without onChange, a new
     * filter is always built. With onChange and the same engine, the current filter is
     * reinitialised and kept; with another engine, the old filter's cache is cleared first. ZVELO
     * gets ClassificationEngine and any other engine gets SafeSearchFilter.
     */
    private fun getSafeSearchFilter(firewallConf: FirewallConf, onChange: Boolean = false): ISafeSearchFilter {
        val engine = firewallConf.filterConf.httpFilterRules.safeSearchRules.classificationConfig?.engine
            ?: SafeSearchConfig.Engine.KOMODIA
        vpnFirewall.safeSearchEngine = engine.id()
        if (onChange) {
            if (engine == safeSearchFilter.engine) {
                safeSearchFilter.initialize()
                return safeSearchFilter
            }
            safeSearchFilter.clearCache()
        }
        return if (engine == SafeSearchConfig.Engine.ZVELO) {
            ClassificationEngine(vpnFirewall)
        } else {
            SafeSearchFilter(vpnFirewall, osApi)
        }
    }

    /**
     * Steps run in this order: missing config, NO_INTERNET, exclusions, then UDP connection rules.
     * There is no OPEN_INTERNET shortcut, so in that mode UDP still goes through the connection
     * rules. Only branches that ran a profiled step collect timing with
     * getTakenTimeAndRemoveEntry; the others log zero-valued module info.
     */
    fun checkUdp(ipAddr: String, port: Int, app: String, connId: Int): CheckUdpResult {
        // The fields are read into locals once, so a setter call or trimMemory on another thread
        // cannot change the config between steps, and the null checks can smart-cast.
        val firewallConf = firewallConf
        val firewallSettings = firewallSettings
        return if (firewallConf != null && firewallSettings != null) {
            if (firewallConf.mode == FirewallConf.Mode.NO_INTERNET) {
                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                    reason = "no_internet filter mode is enabled",
                    takenTimeInfo = getEmptyModulesInfo()
                )
                CheckUdpResult(false, log)
            } else {
                // hostname is null because only the address is known. This step is timed under
                // IP_ADDR_EXCLUSIONS, while the TCP checks use EXCLUSIONS.
                val excluded = ruleProfiling.profile(connId, IP_ADDR_EXCLUSIONS) {
                    connectionFilter.isExcluded(app, ipAddr, null, port, excludedApps, excludedWildcardApps)
                }
                // booleanRes true means an exclusion rule matched, and reason names it.
                if (excluded.booleanRes) {
                    val log = ResultLog(action = FirewallLog.Action.EXCLUDED,
                        reason = "connection is in exclusions, rule: ${excluded.reason}",
                        takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                    )
                    CheckUdpResult(true, log)
                } else {
                    val connRules = ruleProfiling.profile(connId, UDP_CONNECTION_RULES) {
                        // The false argument marks the connection as not TCP; checkTcp passes
                        // true.
                        connectionFilter.checkConnRules(app, ipAddr, null, port, false, firewallConf)
                    }
                    // For checkConnRules, booleanRes true means no rule blocks; on false, reason
                    // names the blocking rule.
                    if (connRules.booleanRes) {
                        val log = ResultLog(action = FirewallLog.Action.ALLOWED,
                            reason = "there are no blocking rules",
                            takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                        )
                        CheckUdpResult(true, log)
                    } else {
                        val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                            reason = "blocked by connection rules, rule: ${connRules.reason}",
                            takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                        )
                        CheckUdpResult(false, log)
                    }
                }
            }
        } else {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "firewall config is not set",
                takenTimeInfo = getEmptyModulesInfo()
            )
            CheckUdpResult(false, log)
        }
    }

    /**
     * Same steps as checkUdp, with two differences: OPEN_INTERNET allows before exclusions are
     * consulted, and refusals carry an HTTP block page built for ipAddr. A CheckTcpResult without
     * a block page means the connection may proceed.
     */
    fun checkTcp(ipAddr: String, port: Int, app: String, connId: Int): CheckTcpResult {
        val firewallConf = firewallConf
        val firewallSettings = firewallSettings
        return if (firewallConf != null && firewallSettings != null) {
            if (firewallConf.mode == FirewallConf.Mode.NO_INTERNET) {
                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                    reason = "no_internet filter mode is enabled",
                    takenTimeInfo = getEmptyModulesInfo()
                )
                // The block page is built with ssl = false and addressed to the IP, since no
                // hostname is known at this stage.
                CheckTcpResult(HttpResponseBuilder.build(ipAddr, false, BlockReason.INTERNET_DISABLED), log)
            } else {
                if (firewallConf.mode == FirewallConf.Mode.OPEN_INTERNET) {
                    val log = ResultLog(action = FirewallLog.Action.ALLOWED,
                        reason = "open_internet filter mode is enabled",
                        takenTimeInfo = getEmptyModulesInfo()
                    )
                    CheckTcpResult(log)
                } else {
                    val excluded = ruleProfiling.profile(connId, EXCLUSIONS) {
                        connectionFilter.isExcluded(app, ipAddr, null, port, excludedApps, excludedWildcardApps)
                    }
                    if (excluded.booleanRes) {
                        val log = ResultLog(action = FirewallLog.Action.EXCLUDED,
                            reason = "connection is in exclusions, rule: ${excluded.reason}",
                            takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                        )
                        CheckTcpResult(log)
                    } else {
                        val connRules = ruleProfiling.profile(connId, TCP_CONNECTION_RULES) {
                            connectionFilter.checkConnRules(app, ipAddr, null, port, true, firewallConf)
                        }
                        if (connRules.booleanRes) {
                            val log = ResultLog(action = FirewallLog.Action.ALLOWED,
                                reason = "there are no blocking rules",
                                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                            )
                            CheckTcpResult(log)
                        } else {
                            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                reason = "blocked by connection rules, rule: ${connRules.reason}",
                                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                            )
                            CheckTcpResult(HttpResponseBuilder.build(ipAddr, false, BlockReason.BLACKLIST), log)
                        }
                    }
                }
            }
        } else {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "firewall config is not set",
                takenTimeInfo = getEmptyModulesInfo()
            )
            // A missing config returns a retry page rather than a reason page.
            CheckTcpResult(HttpResponseBuilder.buildRetryButton(ipAddr, false), log)
        }
    }

    /**
     * Decides whether a TCP connection without an SNI header bypasses interception; the filter
     * mode is not consulted. allow false with a null log means interception continues and no log
     * is written yet, and the profiling entry opened here is left in ruleProfiling.
     */
    fun checkTcpNonSni(ipAddr: String, port: Int, app: String, connId: Int): CheckTcpNonSniResult {
        val firewallConf = firewallConf
        val firewallSettings = firewallSettings
        return if (firewallConf != null && firewallSettings != null) {
            val excludedFromIntercepting = ruleProfiling.profile(connId, NON_SNI_TRAFFIC_BLACKLIST) {
                connectionFilter.isTcpNonSniConnectionExcludedFromIntercepting(app, ipAddr, port, firewallConf)
            }
            if (excludedFromIntercepting) {
                val log = ResultLog(action = FirewallLog.Action.ALLOWED,
                    reason = "sni header is not presented",
                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                )
                CheckTcpNonSniResult(true, log)
            } else {
                CheckTcpNonSniResult(false, null)
            }
        } else {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "firewall config is not set",
                takenTimeInfo = getEmptyModulesInfo()
            )
            CheckTcpNonSniResult(false, log)
        }
    }

    /**
     * Allowed outcomes return no log. Instead they record a reason in urlLogReasons, and usually a
     * UrlAction, for checkUrl and checkResponse to use. The profiling entry for connId is left
     * open in those branches, while refused or excluded outcomes collect it into their log.
     */
    fun checkHttp(
        ipAddr: String, hostname: String, port: Int, ssl: Boolean, app: String, connId: Int
    ): CheckHttpResult {
        val firewallConf = firewallConf
        val firewallSettings = firewallSettings
        return if (firewallConf != null && firewallSettings != null) {
            if (firewallConf.mode == FirewallConf.Mode.NO_INTERNET) {
                // In NO_INTERNET mode only device-id connections pass, and they skip URL checks
                // through ALLOW_REQUEST_RESPONSE_MODIFIERS; everything else gets the
                // INTERNET_DISABLED page.
                val deviceIdEnabled = ruleProfiling.profile(connId, DEVICE_IDS) {
                    connectionFilter.isDeviceIdEnabled(app, ipAddr, hostname, port, firewallConf)
                }
                if (deviceIdEnabled) {
                    addUrlAction(connId, UrlAction.ALLOW_REQUEST_RESPONSE_MODIFIERS)
                    urlLogReasons[connId] = "connection is in device_id_hosts"
                    CheckHttpResult(true, deviceId = true, truviewProxy = false)
                } else {
                    val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                        reason = "no_internet filter mode is enabled",
                        takenTimeInfo = getEmptyModulesInfo()
                    )
                    CheckHttpResult(HttpResponseBuilder.build(hostname, ssl, BlockReason.INTERNET_DISABLED), log)
                }
            } else {
                val excluded = ruleProfiling.profile(connId, EXCLUSIONS) {
                    connectionFilter.isExcluded(app, ipAddr, hostname, port, excludedApps, excludedWildcardApps)
                }
                // Excluded connections still get device-id handling; in that case the exclusion
                // text is kept as the reason for the later response log. Otherwise they are
                // returned with urlFilter false and an EXCLUDED log.
                if (excluded.booleanRes) {
                    val reason = "connection is in exclusions, rule: ${excluded.reason}"
                    val deviceIdEnabled = ruleProfiling.profile(connId, DEVICE_IDS) {
                        connectionFilter.isDeviceIdEnabled(app, ipAddr, hostname, port, firewallConf)
                    }
                    if (deviceIdEnabled) {
                        addUrlAction(connId, UrlAction.ALLOW_REQUEST_RESPONSE_MODIFIERS)
                        urlLogReasons[connId] = reason
                        CheckHttpResult(true, deviceId = true, truviewProxy = false)
                    } else {
                        val log = ResultLog(action = FirewallLog.Action.EXCLUDED,
                            reason = reason,
                            takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                        )
                        CheckHttpResult(false, deviceId = false, truviewProxy = false, log = log)
                    }
                } else {
                    // Unlike checkTcp, OPEN_INTERNET is tested after exclusions, so excluded
                    // connections are still logged as excluded in this mode.
                    if (firewallConf.mode == FirewallConf.Mode.OPEN_INTERNET) {
                        addUrlAction(connId, UrlAction.ALLOW_REQUEST_RESPONSE_MODIFIERS)
                        urlLogReasons[connId] = "open_internet filter mode is enabled"
                        CheckHttpResult(true, deviceId = false, truviewProxy = false)
                    } else {
                        val connRules = ruleProfiling.profile(connId, TCP_CONNECTION_RULES) {
                            connectionFilter.checkConnRules(app, ipAddr, hostname, port, true, firewallConf)
                        }
                        if (connRules.booleanRes) {
                            // NO_INTERNET and OPEN_INTERNET have already returned, so only
                            // WHITELIST and SAFE_SEARCH continue to URL checks; any other mode is
                            // refused with a retry page.
                            when (firewallConf.mode) {
                                FirewallConf.Mode.WHITELIST, FirewallConf.Mode.SAFE_SEARCH -> {
                                    val excludedFromHttpFilter = ruleProfiling.profile(connId, HTTP_FILTER_EXCLUSIONS) {
                                        httpFilter.isExcludedFromHttpFilter(app, httpExcludedApps, httpExcludedWildcardApps)
                                    }
                                    // Apps excluded from the HTTP filter still get request
                                    // modifiers and always-redirect rules in checkUrl, and are
                                    // allowed after them.
                                    if (excludedFromHttpFilter) {
                                        addUrlAction(connId, UrlAction.ALLOW_ALWAYS_REDIRECT_RULES_REQUEST_RESPONSE_MODIFIERS)
                                        urlLogReasons[connId] = "app is in http filter exclusions"
                                        CheckHttpResult(true, deviceId = false, truviewProxy = false)
                                    } else {
                                        // The proxy is needed when a proxy connection rule matches
                                        // and the content filter does not disable the proxy for
                                        // this hostname. Included apps then skip URL checks. Other
                                        // apps get ALLOW_TRUVIEW_PROXY, which skips only URL
                                        // phrase rules in checkUrl and changes the response log
                                        // action.
                                        val requiresTruviewProxy = ruleProfiling.profile(connId, TRUVIEW_PROXY_RULES) {
                                            connectionFilter.isTruViewProxyEnabled(app, ipAddr, hostname, port, firewallConf).booleanRes &&
                                                    !contextualFilter.isTruViewDisabled(hostname, firewallConf.filterConf.httpFilterRules.contentFilters)
                                        }
                                        if (requiresTruviewProxy) {
                                            val isTruViewProxyEnabled = ruleProfiling.profile(connId, TRUEVIEW_PROXY_INCLUSIONS) {
                                                connectionFilter.isTruViewProxyEnabled(app, firewallConf)
                                            }
                                            if (isTruViewProxyEnabled) {
                                                addUrlAction(connId, UrlAction.ALLOW_REQUEST_RESPONSE_MODIFIERS)
                                                urlLogReasons[connId] = "app is in truview proxy inclusions"
                                            } else {
                                                addUrlAction(connId, UrlAction.ALLOW_TRUVIEW_PROXY)
                                                urlLogReasons[connId] = "app is not in truview proxy inclusions"
                                            }
                                        }
                                        // When no proxy is needed, no UrlAction or reason is
                                        // recorded, so checkUrl runs its full chain. The
                                        // truviewProxy flag is true whenever the proxy is
                                        // required, whether or not the app is in the inclusions.
                                        CheckHttpResult(true, deviceId = false, requiresTruviewProxy)
                                    }
                                }
                                else -> {
                                    val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                        reason = "unexpected filter mode: ${firewallConf.mode}",
                                        takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                                    )
                                    CheckHttpResult(HttpResponseBuilder.buildRetryButton(hostname, ssl), log)
                                }
                            }
                        } else {
                            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                reason = "blocked by connection rules, rule: ${connRules.reason}",
                                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveEntry(connId)
                            )
                            CheckHttpResult(HttpResponseBuilder.build(hostname, ssl, BlockReason.BLACKLIST), log)
                        }
                    }
                }
            }
        } else {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "firewall config is not set",
                takenTimeInfo = getEmptyModulesInfo()
            )
            CheckHttpResult(HttpResponseBuilder.buildRetryButton(hostname, ssl), log)
        }
    }

    /**
     * Stages run in a fixed order and the first decisive one returns: request modifiers, allow
     * shortcuts from checkHttp, always-redirect rules, URL phrase rules, one URL tree lookup,
     * classification, request content filter, override blacklist, override whitelist, safe search
     * or whitelist redirects, referrer whitelist and blacklist, custom categories or
     * classification, whitelist with its YouTube and blocked-category cases, and finally the
     * not-whitelisted block. A result with neither block page nor log means allowed, with the
     * reason left in urlLogReasons.
     */
    fun checkUrl(
        ipAddr: String, hostname: String, path: String, referer: String?,
        port: Int, ssl: Boolean, app: String, connId: Int
    ): CheckUrlResult {
        // The URL has no scheme: hostname "example.com" and path "/a?b" give "example.com/a?b". It
        // is also the key under which each stage is profiled for this request.
        val url = "$hostname$path"
        // updateUrl receives both the lowercased and the original path.
        val lcPath = path.lowercase()
        // Each request is judged on its own: the url-scoped actions of the previous one go.
        urlActions[connId]?.removeAll { !it.name.startsWith("ALLOW_") }
        val firewallConf = firewallConf
        val firewallSettings = firewallSettings
        return if (firewallConf != null && firewallSettings != null) {
            // Request modifiers run before every shortcut, so even connections allowed outright by
            // checkHttp can be redirected here.
            val updateUrl = ruleProfiling.profile(connId, url, REQUEST_MODIFIERS) {
                httpFilter.updateUrl(hostname, lcPath, path, referer, firewallConf)
            }
            if (updateUrl != null) {
                val rule = updateUrl.rule
                val log = ResultLog(action = FirewallLog.Action.REDIRECTED,
                    reason = "url is in request modifier rules, rule: {$rule}",
                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                )
                CheckUrlResult(HttpResponseBuilder.buildRedirect(updateUrl.redirect, ssl), log)
            } else {
                val allowedActions = urlActions[connId]
                // ALLOW_REQUEST_RESPONSE_MODIFIERS ends URL checks with no block page and no log,
                // so the reason stored by checkHttp is logged later by checkResponse.
                if (allowedActions?.contains(UrlAction.ALLOW_REQUEST_RESPONSE_MODIFIERS) == true) {
                    CheckUrlResult(null, null)
                } else {
                    val checkAlwaysRedirectRules = ruleProfiling.profile(connId, url, ALWAYS_REDIRECT_RULES) {
                        httpFilter.checkAlwaysRedirectRules(hostname, path, referer, firewallConf)
                    }
                    // An always-redirect rule with a block message shows a block page instead of
                    // redirecting.
                    if (checkAlwaysRedirectRules != null) {
                        val reason = "url is in always redirection rules, rule: ${checkAlwaysRedirectRules.rule}"
                        if (checkAlwaysRedirectRules.blockMessage != null) {
                            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                reason = reason, takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                            )
                            return CheckUrlResult(HttpResponseBuilder.buildRedirectBlock(url,
                                referer, ssl, checkAlwaysRedirectRules.blockMessage), log)
                        } else {
                            val redirectUrl = checkAlwaysRedirectRules.redirect
                            val log = ResultLog(action = FirewallLog.Action.REDIRECTED,
                                reason = reason,
                                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url),
                                redirect = redirectUrl
                            )
                            return CheckUrlResult(HttpResponseBuilder.buildRedirect(checkAlwaysRedirectRules.redirect, ssl), log)
                        }
                    } else {
                        if (allowedActions?.contains(UrlAction.ALLOW_ALWAYS_REDIRECT_RULES_REQUEST_RESPONSE_MODIFIERS) == true) {
                            CheckUrlResult(null, null)
                        } else {
                            // The != true test also runs phrase rules when no actions were
                            // recorded for the connection; only ALLOW_TRUVIEW_PROXY skips them.
                            if (allowedActions?.contains(UrlAction.ALLOW_TRUVIEW_PROXY) != true) {
                                val containsPhrase = ruleProfiling.profile(connId, url, URL_PHRASE_BLOCK_RULES) {
                                    httpFilter.checkUrlPhraseBlockRules(url, firewallConf)
                                }
                                // A false booleanRes means a phrase rule matched the URL, and
                                // reason names the rule.
                                if (!containsPhrase.booleanRes) {
                                    val rule = containsPhrase.reason
                                    val log = ResultLog(
                                        action = FirewallLog.Action.DISALLOWED,
                                        reason = "url is in url phrase block rules, rule: $rule",
                                        takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                                    )
                                    return CheckUrlResult(
                                        HttpResponseBuilder.build(
                                            url,
                                            ssl,
                                            BlockReason.URL_PHRASE
                                        ), log
                                    )
                                }
                            }
                            // This single lookup answers every later rule-type question for the
                            // request URL; only the referrer gets lookups of its own.
                            val lookupResult = ruleProfiling.profile(connId, url, URL_TREE_LOOKUP) {
                                urlFilter.lookup(url)
                            }
                            // Must be recorded before classification, because getClassifyUrl reads
                            // this action from urlActions to decide whether to send the full URL.
                            val usePerPageSafeSearchClassification = lookupResult[FirewallUrlFilter.UrlRuleType.USE_PER_PAGE_CLASSIFICATION]
                            if (usePerPageSafeSearchClassification != null) {
                                addUrlAction(connId, UrlAction.USE_PER_PAGE_CLASSIFICATION)
                            }
                            var categories: ClassificationQueryResult? = null
                            val isSafeSearch = firewallConf.mode == FirewallConf.Mode.SAFE_SEARCH
                            var catError: String? = null
                            // True only in SAFE_SEARCH with the ZVELO engine when a matched custom
                            // category lists linked categories. Classification is then skipped and
                            // categories is built from the custom category ids alone.
                            val hasLinkedCategories =
                                isSafeSearch && safeSearchFilter.engine == SafeSearchConfig.Engine.ZVELO &&
                                        lookupResult[FirewallUrlFilter.UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY]
                                            ?.customCategories?.any { !it.linkedCategories.isNullOrEmpty() } == true
                            if (!hasLinkedCategories) {
                                // A classification failure does not stop the request. The message
                                // is kept in catError and, when no custom category matched,
                                // decides the outcome later through
                                // checkCategoriesClassificationError.
                                try {
                                    categories = ruleProfiling.profile(
                                        connId,
                                        url,
                                        SS_CLASSIFICATION
                                    ) {
                                        safeSearchFilter.classifyUrl(hostname, getClassifyUrl(url, connId))
                                    }
                                } catch (e: Exception) {
                                    FirewallLogger.e("failed to classify url: $url, error: ${e.message}")
                                    catError = e.message
                                }
                            }
                            // In SAFE_SEARCH, the ids of matched custom categories are attached to
                            // the result. An empty result is created when classification was
                            // skipped or failed, so later stages and the response filter still see
                            // them.
                            if (isSafeSearch) {
                                lookupResult[FirewallUrlFilter.UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY]?.customCategories?.let {
                                    val customCategories = it.map { it.id }
                                    if (categories == null) categories = ClassificationQueryResult()
                                    categories!!.customCategoryIds = customCategories.toSet()
                                }
                            }
                            // Overwritten by every checkUrl on the connection, with null when
                            // nothing was classified; checkResponse reads it for the response
                            // content filter.
                            this.categories[connId] = categories

                            // Read back by checkResponse, which then asks buildResponse to
                            // override the referrer policy.
                            if (lookupResult[FirewallUrlFilter.UrlRuleType.OVERWRITE_REFERRER_POLICY] != null) {
                                addUrlAction(connId, UrlAction.OVERRIDE_REFERRER_POLICY)
                            }

                            val disableContentFilter = lookupResult[FirewallUrlFilter.UrlRuleType.DISABLE_CONTENT_FILTER]
                            // Disabling the content filter replaces the request filter with an
                            // empty result. It also records CONTENT_FILTER_DISABLE, so
                            // checkResponse skips the response content filter for this request.
                            val contentFilterRequest = if (disableContentFilter != null) {
                                addUrlAction(connId, UrlAction.CONTENT_FILTER_DISABLE)
                                ContextualFilter.EMPTY_REQUEST_RESULT
                            } else {
                                ruleProfiling.profile(connId, url, CONTEXTUAL_FILTERING_REQUEST) {
                                    contextualFilter.filterRequest(
                                        hostname, path, referer, categories, firewallConf.filterConf.httpFilterRules.contentFilters
                                    )
                                }
                            }
                            // The content filter runs before the override lists, so an override
                            // whitelist match does not lift a content filter block.
                            if (contentFilterRequest.isBlocked) {
                                val reason = if (loggingCf) "blocked by CF:\n ${contentFilterRequest.matchingLog}" else "blocked by CF"
                                val log = ResultLog(
                                    action = FirewallLog.Action.DISALLOWED,
                                    reason = reason,
                                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                                )
                                val blockPage = HttpResponseBuilder.buildCf(
                                    url, referer, ssl, contentFilterRequest.blockMessage,
                                    httpFilter.getCategoryNames(categories, firewallConf), contentFilterRequest.ruleId
                                )
                                return CheckUrlResult(blockPage, log)
                            }

                            // The override blacklist is checked before the override whitelist, so
                            // a URL matching both is blocked.
                            val overrideBlacklistRule = lookupResult[FirewallUrlFilter.UrlRuleType.OVERRIDE_BLACKLIST]
                            if (overrideBlacklistRule != null) {
                                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                    reason = "url is in override blacklist, rule: ${overrideBlacklistRule.rule}",
                                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                                )
                                return CheckUrlResult(HttpResponseBuilder.build(url, referer, ssl,
                                    Document.MESSAGE, BlockReason.BLACKLIST,
                                    httpFilter.getCategoryNames(categories, firewallConf)
                                ), log)
                            }

                            val overrideWhitelistRule = lookupResult[FirewallUrlFilter.UrlRuleType.OVERRIDE_WHITELIST]
                            if (overrideWhitelistRule != null) {
                                urlLogReasons[connId] = "url is in override whitelist, rule: ${overrideWhitelistRule.rule}"
                                // No block page and no log means allowed; checkResponse logs the
                                // reason later.
                                return CheckUrlResult()
                            }

                            // The mode picks the rule set: SAFE_SEARCH uses safe search redirect
                            // rules and any other mode uses whitelist redirect rules. The variable
                            // holds either result.
                            val checkSafeSearchRedirectRules = if (isSafeSearch) {
                                ruleProfiling.profile(connId, url, SAFE_SEARCH_REDIRECT_RULES) {
                                    httpFilter.checkSafeSearchRedirectRules(hostname, path, referer, firewallConf)
                                }
                            } else {
                                ruleProfiling.profile(connId, url, WHITELIST_REDIRECT_RULES) {
                                    httpFilter.checkWhitelistRedirectRules(hostname, path, referer, firewallConf)
                                }
                            }
                            if (checkSafeSearchRedirectRules != null) {
                                var reason = if (isSafeSearch) {
                                    "url is in safe search redirection rules, rule: ${checkSafeSearchRedirectRules.rule}"
                                } else {
                                    "url is in whitelist redirection rules, rule: ${checkSafeSearchRedirectRules.rule}"
                                }

                                // The content filter's matching log is appended even though the
                                // request filter did not block.
                                if (loggingCf) reason += "\nCf:\n" + contentFilterRequest.matchingLog

                                // As with always-redirect rules, a block message turns the
                                // redirect into a block page.
                                return if (checkSafeSearchRedirectRules.blockMessage != null) {
                                    val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                        reason = reason,
                                        takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                                    )
                                    CheckUrlResult(HttpResponseBuilder.buildRedirectBlock(url,
                                        referer, ssl, checkSafeSearchRedirectRules.blockMessage,
                                        httpFilter.getCategoryNames(categories, firewallConf)), log)
                                } else {
                                    val redirectUrl = checkSafeSearchRedirectRules.redirect
                                    val log = ResultLog(action = FirewallLog.Action.REDIRECTED,
                                        reason = reason,
                                        takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url),
                                        redirect = redirectUrl
                                    )
                                    CheckUrlResult(HttpResponseBuilder.buildRedirect(checkSafeSearchRedirectRules.redirect, ssl), log)
                                }
                            }

                            // Computed once and used twice: first to let the referrer's override
                            // whitelist rescue a blacklisted URL, then after the blacklist to
                            // allow the URL outright.
                            val checkReferrerWhiteListResult = if (referer != null) {
                                ruleProfiling.profile(connId, url, REFERER_WHITELIST) {
                                    httpFilter.checkReferrerWhiteList(url, referer, firewallConf)
                                }
                            } else {
                                null
                            }

                            val blacklistRule = lookupResult[FirewallUrlFilter.UrlRuleType.BLACKLIST]
                            // A blacklisted URL passes only when the referrer whitelist matched
                            // and the referrer itself has an override whitelist rule. For example,
                            // "a.com/x" from referrer "b.com/p" is allowed if "b.com/p" matches
                            // the override whitelist, and blocked otherwise.
                            if (blacklistRule != null) {
                                if (checkReferrerWhiteListResult?.reason != null) {
                                    val overrideWhitelistRules = ruleProfiling.profile(connId, url, URL_TREE_LOOKUP) {
                                        // referer is non-null here, because the referrer check
                                        // result exists only when a referer was given.
                                        urlFilter.lookup(referer!!)
                                    }
                                    val refererOverrideWhitelistRule = overrideWhitelistRules[FirewallUrlFilter.UrlRuleType.OVERRIDE_WHITELIST]
                                    if (refererOverrideWhitelistRule != null) {
                                        urlLogReasons[connId] = "url is allowed by referrer $referer, override whitelist rule: $refererOverrideWhitelistRule"
                                        return CheckUrlResult()
                                    }
                                }
                                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                    reason = "url is in blacklist, rule: ${blacklistRule.rule}",
                                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
                                return CheckUrlResult(HttpResponseBuilder.build(url, referer, ssl,
                                    Document.MESSAGE, BlockReason.BLACKLIST,
                                    httpFilter.getCategoryNames(categories, firewallConf)), log)
                            }

                            // This runs after the blacklist, so a referrer whitelist match alone
                            // does not lift a blacklist match.
                            if (checkReferrerWhiteListResult?.reason != null) {
                                urlLogReasons[connId] = "url is allowed by referrer $referer, rule: ${checkReferrerWhiteListResult.reason}"
                                return CheckUrlResult()
                            }

                            // These local helpers capture url, referer, ssl, connId and the
                            // current categories; each collects the per-URL timing into its log.
                            fun getCategoryBlockResult(
                                customCategory: SafeSearchCategory, blockReason: BlockReason, document: Document
                            ): CheckUrlResult {
                                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                    reason = "url is in blocked system managed category: $customCategory",
                                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                                )
                                val blockPage = HttpResponseBuilder.build(url, referer, ssl,
                                    document, blockReason, httpFilter.getCategoryNames(categories, firewallConf))
                                return CheckUrlResult(blockPage, log)
                            }

                            // Logged as REDIRECTED; it always builds a redirect to
                            // redirectRule.redirect.
                            fun getBlockedRedirectResult(redirectRule: HttpFilter.Redirect): CheckUrlResult {
                                val reason = "url is in blocked redirect rules, rule: ${redirectRule.rule}"
                                val log = ResultLog(action = FirewallLog.Action.REDIRECTED,
                                    reason = reason, takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url), redirect = redirectRule.redirect
                                )
                                return CheckUrlResult(HttpResponseBuilder.buildRedirect(redirectRule.redirect, ssl), log)
                            }

                            // Evaluated once here and reused by every category and whitelist
                            // branch below, where a match replaces a block page with a redirect.
                            val checkBlockedRedirectRules = ruleProfiling.profile(connId, url, BLOCKED_REDIRECT_RULES) {
                                httpFilter.checkBlockedRedirectRules(hostname, path, referer, firewallConf)
                            }
                            // Custom categories are checked in order and the first decisive one
                            // wins. One that is neither blocked nor whitelist-blocked allows the
                            // URL. A non-ZVELO one that is both blocked and whitelist-blocked
                            // blocks it, or redirects when a blocked redirect rule exists. A
                            // category meeting neither test, such as blocked but not
                            // whitelist-blocked, is passed over and the URL falls to the whitelist
                            // check below. Without custom categories, this branch always returns
                            // through the classification checks.
                            if (isSafeSearch) {
                                val customCategories = lookupResult[FirewallUrlFilter.UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY]?.customCategories
                                if (customCategories != null) {
                                    for (category in customCategories) {
                                        if (!category.blocked && !category.isWhitelistBlocked) {
                                            urlLogReasons[connId] = "url is in allowed system managed category: $category"
                                            return CheckUrlResult()
                                        }
                                        if (!category.isZvelo() && category.blocked && category.isWhitelistBlocked) {
                                            return if (checkBlockedRedirectRules != null) {
                                                getBlockedRedirectResult(checkBlockedRedirectRules)
                                            } else {
                                                getCategoryBlockResult(category, BlockReason.BLACKLIST, Document.WHITELIST_BLOCK)
                                            }
                                        }
                                    }
                                } else {
                                    // no system managed category matched, decide by the classification result
                                    categories ?: return checkCategoriesClassificationError(url, referer, ssl, connId, lookupResult, firewallConf, catError)
                                    // categories is non-null here, because the line above returns
                                    // when it is null.
                                    return checkCategories(hostname, path, url, referer, ssl, connId, categories!!, lookupResult, firewallConf)
                                }
                            }

                            // Non-whitelisted YouTube video pages are let through at this stage
                            // with YOUTUBE_IS_NOT_IN_WHITELIST, so checkResponse can decide from
                            // the channel found in the page body. disableYoutube turns this off.
                            val isWhitelisted = checkUrlWhitelist(url, referer, connId, lookupResult, firewallConf)
                            if (!isWhitelisted.booleanRes && !firewallConf.filterConf.httpFilterRules.disableYoutube &&
                                youtubeFilter.isYoutubeVideo(hostname, path)
                            ) {
                                addUrlAction(connId, UrlAction.YOUTUBE_IS_NOT_IN_WHITELIST)
                                FirewallLogger.d("YOUTUBE_IS_NOT_IN_WHITELIST")
                                return CheckUrlResult()
                            }

                            if (isWhitelisted.booleanRes) {
                                // Without a classification the id set is empty, so only the
                                // whitelist-blocked category test and the custom-category test
                                // apply.
                                val categoryIds = categories?.categoryIds ?: emptySet()
                                val checkWhitelistBlockedCategories = checkWhitelistBlockedCategories(url, referer, ssl,
                                    connId, lookupResult, categoryIds, firewallConf, isWhitelisted.reason)
                                // A whitelist-blocked category still blocks a whitelisted URL; a
                                // blocked redirect rule turns that block into a redirect.
                                if (checkWhitelistBlockedCategories.blockPage != null) {
                                    return checkBlockedRedirectRules?.let {
                                        getBlockedRedirectResult(it)
                                    } ?: checkWhitelistBlockedCategories
                                } else {
                                    urlLogReasons[connId] = "url is in whitelist, rule: ${isWhitelisted.reason}"
                                    CheckUrlResult()
                                }
                            } else {
                                // In SAFE_SEARCH, the first blocked custom category chooses the
                                // page, unless a blocked redirect rule exists. Whitelist-blocked
                                // and ZVELO gives CLASSIFICATION_BLACKLIST with
                                // SAFE_SEARCH_CLASSIFIED; whitelist-blocked otherwise gives
                                // BLACKLIST with WHITELIST_BLOCK; not whitelist-blocked gives
                                // CLASSIFICATION with WHITELIST_BLOCK.
                                if (isSafeSearch) {
                                    lookupResult[FirewallUrlFilter.UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY]?.customCategories?.let {
                                        for (category in it) {
                                            if (category.blocked && checkBlockedRedirectRules == null) {
                                                val (blockReason, document) = if (category.isWhitelistBlocked) {
                                                    if (category.isZvelo()) {
                                                        Pair(BlockReason.CLASSIFICATION_BLACKLIST, Document.SAFE_SEARCH_CLASSIFIED)
                                                    } else {
                                                        Pair(BlockReason.BLACKLIST, Document.WHITELIST_BLOCK)
                                                    }
                                                } else {
                                                    Pair(BlockReason.CLASSIFICATION, Document.WHITELIST_BLOCK)
                                                }
                                                return getCategoryBlockResult(category, blockReason, document)
                                            }
                                        }
                                    }
                                }

                                // Default for URLs that are not whitelisted: a blocked redirect
                                // rule redirects, otherwise the whitelist block page is shown.
                                if (checkBlockedRedirectRules != null) {
                                    getBlockedRedirectResult(checkBlockedRedirectRules)
                                } else {
                                    val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                        reason = "url is not in whitelist",
                                        takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
                                    CheckUrlResult(HttpResponseBuilder.build(url, referer, ssl,
                                        Document.WHITELIST_BLOCK, BlockReason.WHITELIST,
                                        httpFilter.getCategoryNames(categories, firewallConf)), log)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "firewall config is not set",
                takenTimeInfo = getEmptyModulesInfo()
            )
            // A missing config gives a retry page built for the URL.
            CheckUrlResult(HttpResponseBuilder.buildRetryButton(url, ssl), log)
        }
    }

    /**
     * Classification-based decision, reached in SAFE_SEARCH when no custom category matched. The
     * order is: unclassified, allowed categories, whitelist-blocked categories, whitelist and
     * YouTube, then a CLASSIFICATION block. An allowed category wins over a whitelist-blocked one
     * on the same URL.
     */
    private fun checkCategories(
        hostname: String, path: String, url: String, referer: String?, ssl: Boolean, connId: Int,
        classificationQueryResult: ClassificationQueryResult,
        lookupResult: Map<FirewallUrlFilter.UrlRuleType, FirewallUrlFilter.MatchedRule>,
        firewallConf: FirewallConf
    ): CheckUrlResult {
        val categoryIds = classificationQueryResult.categoryIds
        // This is set equality: only a result equal to UNCLASSIFIED blocks here, and a set that
        // also holds other ids goes on to the category tests.
        if (categoryIds == ClassificationQueryResult.UNCLASSIFIED) {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "url is unclassified (category id is 15000)",
                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
            )
            val blockPage = HttpResponseBuilder.build(url, ssl, BlockReason.UNCLASSIFIED)
            return CheckUrlResult(blockPage, log)
        }
        val categoryMatches = httpFilter.isInAllowedCategories(classificationQueryResult.categoryIds, firewallConf)
        if (categoryMatches.booleanRes) {
            // hasReferrerWhitelist records OVERRIDE_REFERRER_POLICY for checkResponse.
            if (categoryMatches.hasReferrerWhitelist) {
                addUrlAction(connId, UrlAction.OVERRIDE_REFERRER_POLICY)
            }
            urlLogReasons[connId] = "url is in allowed category, rule: ${categoryMatches.category}"
            return CheckUrlResult()
        }
        val categoryBlocked = httpFilter.isInWhitelistBlockedCategories(classificationQueryResult.categoryIds, firewallConf)
        if (categoryBlocked.booleanRes) {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "url is in whitelist blocked category, rule: ${categoryBlocked.category}",
                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
            )
            // A custom category that is not ZVELO gets the whitelist block page with BLACKLIST;
            // any other match, including a null category, gets the classification page.
            val blockPage = if (categoryBlocked.category?.isCustom() == true && categoryBlocked.category?.isZvelo() == false) {
                HttpResponseBuilder.build(url, referer, ssl, Document.WHITELIST_BLOCK,
                    BlockReason.BLACKLIST, httpFilter.getCategoryNames(classificationQueryResult, firewallConf))
            } else {
                HttpResponseBuilder.build(url, referer, ssl, Document.SAFE_SEARCH_CLASSIFIED,
                    BlockReason.CLASSIFICATION_BLACKLIST, httpFilter.getCategoryNames(classificationQueryResult, firewallConf))
            }
            return CheckUrlResult(blockPage, log)
        }
        // Same YouTube rule as in checkUrl: non-whitelisted video pages are deferred to
        // checkResponse.
        val isWhitelisted = checkUrlWhitelist(url, referer, connId, lookupResult, firewallConf)
        return if (!isWhitelisted.booleanRes && !firewallConf.filterConf.httpFilterRules.disableYoutube &&
            youtubeFilter.isYoutubeVideo(hostname, path)
        ) {
            addUrlAction(connId, UrlAction.YOUTUBE_IS_NOT_IN_WHITELIST)
            FirewallLogger.d("YOUTUBE_IS_NOT_IN_WHITELIST")
            CheckUrlResult()
        } else {
            if (isWhitelisted.booleanRes) {
                urlLogReasons[connId] = "url is in whitelist, rule: ${isWhitelisted.reason}"
                CheckUrlResult()
            } else {
                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                    reason = "url is not in whitelist",
                    takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
                CheckUrlResult(HttpResponseBuilder.build(url, referer, ssl,
                    Document.SAFE_SEARCH_CLASSIFIED, BlockReason.CLASSIFICATION,
                    httpFilter.getCategoryNames(classificationQueryResult, firewallConf)), log)
            }
        }
    }

    /**
     * Reached in SAFE_SEARCH when there is no classification result and no custom category
     * matched. Only the whitelist can allow the URL, and the referrer is not classified. A null
     * exceptionMessage appears as "null" in the reason text.
     */
    private fun checkCategoriesClassificationError(
        url: String, referer: String?, ssl: Boolean, connId: Int,
        lookupResult: Map<FirewallUrlFilter.UrlRuleType, FirewallUrlFilter.MatchedRule>,
        firewallConf: FirewallConf,
        exceptionMessage: String?
    ): CheckUrlResult {
        val isWhitelisted = checkUrlWhitelist(url, referer, connId, lookupResult, firewallConf, checkRefererClassification = false)
        return if (isWhitelisted.booleanRes) {
            urlLogReasons[connId] = "failed to classify url: $url, ex: $exceptionMessage, whitelist: ${isWhitelisted.reason}"
            CheckUrlResult()
        } else {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "failed to classify url: $url, ex: $exceptionMessage, url is not in whitelist",
                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
            CheckUrlResult(HttpResponseBuilder.build(url, referer, ssl,
                Document.WHITELIST_BLOCK, BlockReason.WHITELIST), log)
        }
    }

    /**
     * The KOMODIA engine always receives the full URL. Other engines receive an empty string in
     * its place unless USE_PER_PAGE_CLASSIFICATION was recorded for the connection, which checkUrl
     * does before classifying.
     */
    internal fun getClassifyUrl(url: String, connId: Int): String {
        if (safeSearchFilter.engine != SafeSearchConfig.Engine.KOMODIA) {
            val allowedActions = urlActions[connId]
            if (allowedActions == null || !allowedActions.contains(UrlAction.USE_PER_PAGE_CLASSIFICATION)) {
                return ""
            }
        }
        return url
    }

    /**
     * Final check for whitelisted URLs. An unclassified URL is blocked. A whitelist-blocked
     * category blocks only when the URL matched no custom category, since a custom category match
     * lets the whitelist stand. Otherwise the whitelist reason is recorded and the URL is allowed.
     */
    private fun checkWhitelistBlockedCategories(
        url: String, referer: String?, ssl: Boolean, connId: Int,
        lookupResult: Map<FirewallUrlFilter.UrlRuleType, FirewallUrlFilter.MatchedRule>,
        categoryIds: Set<Int>, firewallConf: FirewallConf, whitelistRule: String?
    ): CheckUrlResult {
        if (categoryIds == ClassificationQueryResult.UNCLASSIFIED) {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "url is unclassified (category id is 15000)",
                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
            )
            val blockPage = HttpResponseBuilder.build(url, ssl, BlockReason.UNCLASSIFIED)
            return CheckUrlResult(blockPage, log)
        }
        return if (httpFilter.isInWhitelistBlockedCategories(categoryIds, firewallConf).booleanRes &&
            lookupResult[FirewallUrlFilter.UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY] == null) {
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "url is in a whitelist blocked category and not in any system managed category",
                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
            )
            CheckUrlResult(HttpResponseBuilder.build(url, referer, ssl,
                Document.SAFE_SEARCH_CLASSIFIED, BlockReason.CLASSIFICATION_BLACKLIST,
                httpFilter.getCategoryNames(categoryIds, firewallConf)), log)
        } else {
            urlLogReasons[connId] = "url is in whitelist, rule: $whitelistRule"
            CheckUrlResult()
        }
    }

    /**
     * Runs once per response. When content is null or empty, or parsing yields no response,
     * nothing is inspected and the response is allowed with a null body. Otherwise YouTube
     * deferrals are settled first. Then phrase rules and the content filter run, unless only
     * ALLOW_* actions were recorded, followed by response modifiers. The allowed log combines the
     * stored reason, the content filter log and the content type.
     */
    fun checkResponse(
        ipAddr: String, hostname: String, path: String, referer: String?,
        port: Int, ssl: Boolean, app: String, content: ByteArray?, contentType: String, connId: Int
    ): CheckResponseResult {
        val url = "$hostname$path"
        val firewallConf = firewallConf
        val firewallSettings = firewallSettings
        // Fallback text for when neither checkHttp nor checkUrl stored a reason.
        fun getUrlLogReason(): String {
            return urlLogReasons[connId] ?: "failed to find url log reason"
        }
        if (firewallConf != null && firewallSettings != null) {
            val allowedActions = urlActions[connId]
            var responseBody: String? = null
            var cfLog: String? = null
            val response: HttpResponse? = if (content != null && content.isNotEmpty()) {
                HttpResponseParser.parse(content, adminConsoleHost)
            } else {
                null
            }
            if (response != null) {
                // For deferred YouTube pages, a redirect response is allowed. Otherwise the
                // channel id found in the body is mapped to its channel URL and looked up. A
                // WHITELIST or OVERRIDE_WHITELIST match lets the page continue to normal body
                // filtering; no body or no channel id counts as not whitelisted.
                if (allowedActions?.contains(UrlAction.YOUTUBE_IS_NOT_IN_WHITELIST) == true) {
                    if (response.headers["location"] != null) {
                        urlLogReasons[connId] = "youtube url is allowed by redirect"
                        val log = ResultLog(action = FirewallLog.Action.ALLOWED,
                            reason = getUrlLogReason(),
                            takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                        )
                        return CheckResponseResult(true, null, log)
                    }
                    val youtubeWhitelisted = response.body?.let { body ->
                        youtubeFilter.getChannelId(body)?.let { channelId ->
                            val channelUrl = youtubeFilter.getChannelUrl(channelId)
                            val lookupResult = urlFilter.lookup(channelUrl)
                            lookupResult.containsKey(FirewallUrlFilter.UrlRuleType.WHITELIST)
                                    || lookupResult.containsKey(FirewallUrlFilter.UrlRuleType.OVERRIDE_WHITELIST)
                        }
                    } ?: false

                    // When not whitelisted, a blocked redirect rule gives a block page or redirect
                    // as in checkUrl; otherwise the whitelist block page is shown.
                    if (!youtubeWhitelisted) {
                        val checkBlockedRedirectRules = ruleProfiling.profile(connId, url, BLOCKED_REDIRECT_RULES) {
                            httpFilter.checkBlockedRedirectRules(hostname, path, referer, firewallConf)
                        }
                        if (checkBlockedRedirectRules != null) {
                            val reason = "url is in blocked redirect rules, rule: ${checkBlockedRedirectRules.rule}"
                            return if (checkBlockedRedirectRules.blockMessage != null) {
                                val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                    reason = reason, takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
                                val blockPage = HttpResponseBuilder.buildRedirectBlock(url, referer, ssl,
                                    checkBlockedRedirectRules.blockMessage)
                                CheckResponseResult(false, blockPage, log)
                            } else {
                                val redirect = checkBlockedRedirectRules.redirect
                                val log = ResultLog(action = FirewallLog.Action.REDIRECTED,
                                    reason = reason, takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url),
                                    redirect = redirect)
                                val blockPage = HttpResponseBuilder.buildRedirect(checkBlockedRedirectRules.redirect, ssl)
                                CheckResponseResult(false, blockPage, log)
                            }
                        }
                        val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                            reason = "url is not in whitelist",
                            takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
                        return CheckResponseResult(false, HttpResponseBuilder.build(url, referer, ssl,
                            Document.WHITELIST_BLOCK, BlockReason.WHITELIST), log)
                    }
                }
                response.body?.let { body ->
                    var cfInserts: List<ResponseModifierInsert>? = null
                    // Response phrase rules and the content filter run unless the connection's
                    // recorded actions are ALLOW_* ones only: connections allowed outright by
                    // checkHttp skip both.
                    if (allowedActions.isNullOrEmpty() || allowedActions.any { !it.name.startsWith("ALLOW_") }) {
                        // A false booleanRes means a phrase in the body matched, and reason names
                        // the rule.
                        val containsPhrase = ruleProfiling.profile(
                            connId, url, RESPONSE_PHRASE_BLOCK_RULES) {
                            httpFilter.checkPhraseBlockRules(body, firewallConf)
                        }
                        if (!containsPhrase.booleanRes) {
                            val rule = containsPhrase.reason
                            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                                reason = "blocked by phrase block rules, rule: $rule",
                                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
                            return CheckResponseResult(false, HttpResponseBuilder.build(
                                url, ssl, BlockReason.PAGE_PHRASE), log)
                        }

                        // Categories stored by the latest checkUrl on this connection; null when
                        // nothing was classified.
                        val categories = this.categories[connId]
                        val contextualFilterResponse = if (allowedActions?.contains(UrlAction.CONTENT_FILTER_DISABLE) == true) {
                            ContextualFilter.EMPTY_RESPONSE_RESULT
                        } else {
                            ruleProfiling.profile(connId, url, CONTEXTUAL_FILTERING_RESPONSE) {
                                contextualFilter.filterResponse(hostname, path, referer, categories,
                                    body, firewallConf.filterConf.httpFilterRules.contentFilters)
                            }
                        }
                        if (contextualFilterResponse.isBlocked) {
                            val reason = if (loggingCf) "blocked by CF:\n ${contextualFilterResponse.matchingLog}" else "blocked by CF"
                            val log = ResultLog(
                                action = FirewallLog.Action.DISALLOWED,
                                reason = reason,
                                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
                            )
                            val blockPage = HttpResponseBuilder.buildCf(url, referer, ssl,
                                contextualFilterResponse.blockMessage,
                                httpFilter.getCategoryNames(categories, firewallConf), contextualFilterResponse.ruleId)
                            return CheckResponseResult(false, blockPage, log)
                        } else {
                            // Inserts are not applied here; the response modifier step below adds
                            // them to the body.
                            cfInserts = contextualFilterResponse.inserts
                            if (loggingCf) cfLog = contextualFilterResponse.matchingLog
                        }
                    }

                    // Host-based modifiers run first. Content filter inserts are then applied to
                    // their output, or to the original body when they changed nothing. If the
                    // insert step returns null, the host result is kept: host null and inserts X
                    // give X, host Y and inserts null give Y.
                    val updateResponse = ruleProfiling.profile(connId, url, RESPONSE_MODIFIERS) {
                        var updated = httpFilter.checkHostsAndUpdateResponse(hostname, path,
                            referer, body, response.scriptNonce, response.styleNonce, firewallConf)
                        cfInserts?.let {
                            updated = httpFilter.updateResponseBody(updated ?: body,
                                response.scriptNonce, response.styleNonce, it) ?: updated
                        }
                        updated
                    }
                    // bodyModified is set only when a step changed the body; buildResponse runs
                    // either way.
                    if (updateResponse != null) {
                        response.body = updateResponse
                        response.bodyModified = true
                    }
                    responseBody = HttpResponseBuilder.buildResponse(
                        response, allowedActions?.contains(UrlAction.OVERRIDE_REFERRER_POLICY) == true)
                }
            }
            // Traffic allowed through the proxy is logged with its own action; everything else
            // reaching here is ALLOWED.
            val action = if (allowedActions?.contains(UrlAction.ALLOW_TRUVIEW_PROXY) == true) {
                FirewallLog.Action.ALLOWED_THROUGH_TRUVIEW_PROXY
            } else {
                FirewallLog.Action.ALLOWED
            }
            val logReason = StringBuilder()
            logReason.append(getUrlLogReason())
            if (cfLog != null && loggingCf) {
                logReason.append("\n\n")
                logReason.append("Cf: $cfLog")
            }
            // An empty content type is logged as "Not-provided".
            logReason.append("\n").append("Response content type: ${contentType.ifEmpty { "Not-provided" }}")
            val takenTime = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url)
            val log = ResultLog(action = action, reason = logReason.toString(), takenTimeInfo = takenTime)
            // The log reason is consumed per response; the categories stay until
            // onConnectionClosed.
            urlLogReasons.remove(connId)
            return CheckResponseResult(true, responseBody, log)
        } else {
            // A missing config still collects the per-URL timing and returns a retry page.
            val log = ResultLog(action = FirewallLog.Action.DISALLOWED,
                reason = "firewall config is not set",
                takenTimeInfo = ruleProfiling.getTakenTimeAndRemoveUrlEntry(connId, url))
            return CheckResponseResult(false, HttpResponseBuilder.buildRetryButton(url, ssl), log)
        }
    }

    /**
     * Drops every per-connection entry and the profiling state. urlActions and categories are
     * removed only here and in trimMemory, so each closed connection needs this call.
     */
    fun onConnectionClosed(connId: Int): Result {
        urlActions.remove(connId)
        urlLogReasons.remove(connId)
        categories.remove(connId)
        ruleProfiling.onConnectionClosed(connId)
        return Result(null)
    }

    /**
     * LOW only clears the classifier cache. COMPLETE clears the config through its setter, which
     * leaves an empty URL tree, so every check answers "firewall config is not set" until a new
     * config and settings are assigned. The exclusion tables and the stored safe search hash
     * survive. Other levels do nothing.
     */
    fun trimMemory(level: TrimMemoryLevel) {
        when (level) {
            TrimMemoryLevel.LOW -> safeSearchFilter.clearCache()
            TrimMemoryLevel.COMPLETE -> {
                firewallConf = null
                firewallSettings = null
                urlFilter = FirewallUrlFilter()
                urlActions.clear()
                urlLogReasons.clear()
                categories.clear()
                safeSearchFilter.clearCache()
                ruleProfiling.clear()
            }

            else -> Unit
        }
    }

    /**
     * Clears the current filter's cache only; config, URL tree and per-connection state stay as
     * they are.
     */
    fun clearSafeSearchCache() {
        safeSearchFilter.clearCache()
    }

    /**
     * A null log means the step writes no log entry.
     */
    open class Result(val log: ResultLog?)

    /**
     * The first action creates the set. Later actions for the same connId are added to it; the
     * url-scoped ones are removed by the next checkUrl, the ALLOW_* ones when the connection
     * closes.
     */
    private fun addUrlAction(connId: Int, action: UrlAction) {
        val actions = urlActions[connId]
        if (actions == null) {
            urlActions[connId] = EnumSet.of(action)
        } else {
            actions.add(action)
        }
    }

    /**
     * The per-request cleanup in checkUrl and the response-filter test in checkResponse both test
     * the ALLOW_ name prefix. A constant's prefix therefore decides its lifetime and effect, and
     * renaming one changes how it behaves.
     */
    enum class UrlAction {
        /**
         * Set by checkHttp; checkUrl stops after request modifiers.
         */
        ALLOW_REQUEST_RESPONSE_MODIFIERS,
        /**
         * Set for apps excluded from the HTTP filter; checkUrl stops after always-redirect rules.
         */
        ALLOW_ALWAYS_REDIRECT_RULES_REQUEST_RESPONSE_MODIFIERS,
        /**
         * Skips URL phrase rules and logs the response as ALLOWED_THROUGH_TRUVIEW_PROXY.
         */
        ALLOW_TRUVIEW_PROXY,
        /**
         * URL-scoped; makes checkResponse decide by the page's channel.
         */
        YOUTUBE_IS_NOT_IN_WHITELIST,
        /**
         * URL-scoped; lets engines other than KOMODIA receive the full URL.
         */
        USE_PER_PAGE_CLASSIFICATION,
        /**
         * URL-scoped; makes checkResponse skip the response content filter.
         */
        CONTENT_FILTER_DISABLE,
        /**
         * URL-scoped; makes buildResponse override the referrer policy.
         */
        OVERRIDE_REFERRER_POLICY
    }

    /**
     * allow tells the caller whether to pass the UDP traffic.
     */
    class CheckUdpResult(val allow: Boolean, log: ResultLog?) : Result(log)

    /**
     * No block page means the connection may proceed; the one-argument constructor builds that
     * case.
     */
    class CheckTcpResult(val blockPage: String? = null, log: ResultLog? = null) : Result(log) {
        constructor(log: ResultLog) : this(null, log)
    }

    /**
     * allow true means the connection bypasses interception.
     */
    class CheckTcpNonSniResult(val allow: Boolean, log: ResultLog?) : Result(log)

    /**
     * Each constructor fills exactly one of blockPage and allowConfig: the refusing one sets the
     * page, the allowing one sets the config.
     */
    class CheckHttpResult {
        val blockPage: String?
        val allowConfig: AllowConfig?
        val log: ResultLog?

        constructor(blockPage: String, log: ResultLog) {
            this.blockPage = blockPage
            allowConfig = null
            this.log = log
        }

        /**
         * In checkHttp, urlFilter is false only for excluded connections; every other allowed
         * result passes true.
         */
        constructor(urlFilter: Boolean, deviceId: Boolean, truviewProxy: Boolean, log: ResultLog? = null) {
            blockPage = null
            allowConfig = AllowConfig(urlFilter, deviceId, truviewProxy)
            this.log = log
        }

        /**
         * Flags for an allowed connection: URL filtering, device-id handling and proxy use.
         */
        class AllowConfig(val urlFilter: Boolean, val deviceId: Boolean, val truviewProxy: Boolean)
    }

    /**
     * A null blockPage means the request passes; a non-null one may also be a redirect response.
     */
    class CheckUrlResult(val blockPage: String? = null, log: ResultLog? = null) : Result(log)

    /**
     * response is the rebuilt response text when a body was processed, otherwise null.
     */
    class CheckResponseResult(val allow: Boolean, val response: String?, log: ResultLog? = null) : Result(log)

    /**
     * redirect is set only for REDIRECTED entries; takenTimeInfo holds the profiled time of the
     * stages that ran.
     */
    class ResultLog(
        val action: FirewallLog.Action,
        val reason: String,
        val takenTimeInfo: RuleProfiling.ModulesInfo,
        val redirect: String? = null
    )

    companion object {
        /**
         * Zero-valued timing for outcomes decided before any profiled stage ran.
         */
        private fun getEmptyModulesInfo() = RuleProfiling.ModulesInfo(0, "")
    }

    /**
     * Builds a complete new tree and swaps it in at the end, so lookups never see a half-built
     * tree; a null config yields an empty one. It also writes into the config: each safe search
     * category gets its map key as its id, so a key that is not an integer makes toInt throw.
     * "-all" referer entries are not inserted; doesSafeSearchCategoryNegateAllReferrers reads them
     * from the config instead.
     */
    private fun rebuildUrlFilterTree(firewallConf: FirewallConf?) {
        val newUrlFilter = FirewallUrlFilter()
        if (firewallConf != null) {
            firewallConf.filterConf.httpFilterRules.whitelist.forEach {
                newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.WHITELIST)
            }
            firewallConf.filterConf.httpFilterRules.blacklist.forEach {
                newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.BLACKLIST)
            }
            firewallConf.filterConf.httpFilterRules.overrideWhitelist.forEach {
                newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.OVERRIDE_WHITELIST)
            }
            firewallConf.filterConf.httpFilterRules.overrideBlacklist.forEach {
                newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.OVERRIDE_BLACKLIST)
            }
            firewallConf.filterConf.httpFilterRules.contentFilterDisable.orEmpty()
                .forEach {
                    newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.DISABLE_CONTENT_FILTER)
                }
            firewallConf.filterConf.httpFilterRules.overrideReferrerPolicy.orEmpty()
                .forEach {
                    newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.OVERWRITE_REFERRER_POLICY)
                }
            firewallConf.filterConf.httpFilterRules.perPageClassification.orEmpty()
                .forEach {
                    newUrlFilter.addUrlTreeRule(it, FirewallUrlFilter.UrlRuleType.USE_PER_PAGE_CLASSIFICATION)
                }
            firewallConf.filterConf.httpFilterRules.safeSearchRules.categories.forEach {
                it.value.id =  it.key.toInt()
                it.value.refererWhitelist.forEach { referer ->
                    if (referer != "-all") {
                        newUrlFilter.addRefererWhitelistCategory(referer, it.key.toInt())
                    }
                }
                // Only custom categories put their URLs into the tree; the category object itself
                // is stored, so a lookup returns it with its flags.
                if (it.value.isCustom()) {
                    it.value.urls?.forEach { url ->
                        newUrlFilter.addCustomCategory(url, it.value)
                    }
                }
            }
        }
        urlFilter = newUrlFilter
    }

    /**
     * Whitelist test used by checkUrl and the category checks. In order, it tries a WHITELIST
     * match on the URL, then a custom category on the referrer whose referer whitelist lists this
     * URL, then the referrer's own classification when the URL lookup has referer-whitelist
     * categories. For example, referrer categories {3, 7} with allowed {7} and no excluded
     * categories give true with "7"; excluded {3} gives false. Classification errors are logged
     * and count as not whitelisted.
     */
    private fun checkUrlWhitelist(
        url: String, referer: String?, connId: Int,
        lookupResult: Map<FirewallUrlFilter.UrlRuleType, FirewallUrlFilter.MatchedRule>,
        firewallConf: FirewallConf, checkRefererClassification: Boolean = true
    ): BoolAndReason {
        lookupResult[FirewallUrlFilter.UrlRuleType.WHITELIST]?.let {
            return BoolAndReason(true, it.rule)
        }
        if (referer != null) {
            urlFilter.lookup(referer)[FirewallUrlFilter.UrlRuleType.SAFE_SEARCH_CUSTOM_CATEGORY]?.customCategories?.forEach { category ->
                if (httpFilter.checkUrlList(url, category.refererWhitelist).booleanRes) {
                    return BoolAndReason(true, "referer is in allowed system managed category: $category")
                }
            }
            if (checkRefererClassification) {
                val refererWhitelistCategories = lookupResult[FirewallUrlFilter.UrlRuleType.REFERER_WHITELIST_CATEGORIES]
                if (refererWhitelistCategories != null) {
                    try {
                        val isBlocked = ruleProfiling.profile(connId, url, REFERER_WHITELIST) {
                            httpFilter.checkReferrerBlackList(url, referer, firewallConf)
                        }
                        // A blacklisted referrer ends the test with false before any
                        // classification.
                        if (isBlocked) {
                            return BoolAndReason(false, "referrer is blacklisted by: $url")
                        }
                        val categories = ruleProfiling.profile(connId, url, SS_CLASSIFICATION) {
                            // KOMODIA receives the full referrer and other engines an empty
                            // string, each with the hostname cut from the referrer.
                            safeSearchFilter.classifyUrl(getHostnameFromUrl(referer),
                                if (safeSearchFilter.engine == SafeSearchConfig.Engine.KOMODIA) referer else "")
                        }
                        // A "-all" entry on any of the referrer's categories cancels
                        // category-based allowance for every referrer.
                        if (!doesSafeSearchCategoryNegateAllReferrers(categories.categoryIds, firewallConf)) {
                            val allowedCategories = refererWhitelistCategories.categories
                            val excludedCategories = lookupResult[FirewallUrlFilter.UrlRuleType.REFERER_WHITELIST_EXCLUDED_CATEGORIES]?.categories ?: emptySet()
                            if (categories.categoryIds.intersect(excludedCategories).isEmpty()) {
                                val matchedAllowedCategories = categories.categoryIds.intersect(allowedCategories)
                                if (matchedAllowedCategories.isNotEmpty()) {
                                    return BoolAndReason(true,
                                        "referer is in allowed category: ${matchedAllowedCategories.joinToString(", ")}"
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        FirewallLogger.e("failed to classify url: $url, error: ${e.message}")
                    }
                }
            }
        }
        return BoolAndReason(false)
    }

    /**
     * True when any given id maps to a configured category whose referer whitelist contains
     * "-all"; ids without a configured category are ignored.
     */
    private fun doesSafeSearchCategoryNegateAllReferrers(categoryIds: Set<Int>, firewallConf: FirewallConf): Boolean {
        val categories = firewallConf.filterConf.httpFilterRules.safeSearchRules.categories
        categoryIds.forEach { id ->
            categories[id.toString()]?.let {
                if (it.refererWhitelist.contains("-all")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the text before the first '/', so "example.com/a/b" gives "example.com"; a string
     * without '/' is returned whole.
     */
    private fun getHostnameFromUrl(url: String): String {
        val slashIndex = url.indexOf('/')
        if (-1 != slashIndex) {
            val hostname = url.substring(0, slashIndex)
            FirewallLogger.d("getHostnameFromUrl: $hostname")
            return hostname
        }
        return url
    }
}
