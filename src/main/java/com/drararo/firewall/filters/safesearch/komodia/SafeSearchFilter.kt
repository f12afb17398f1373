/*
 * Classifies URLs through a protocol client with a cache in front of it. classifyUrl truncates the
 * URL, may queue a background load-test request, answers from the cache when it can, and otherwise
 * asks the protocol and caches the result. Server addresses are read from the firewall config at
 * construction and again on each initialize call. Errors from the protocol reach the caller, while
 * load-test errors are only logged.
 */
package com.drararo.firewall.filters.safesearch.komodia

import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.IOsApi
import com.drararo.firewall.VpnFirewall
import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.filters.safesearch.ISafeSearchFilter
import com.drararo.firewall.filters.safesearch.zvelo.ClassificationEngine
import com.drararo.firewall.models.SafeSearchConfig

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class SafeSearchFilter(
    private val vpnFirewall: VpnFirewall,
    osApi: IOsApi
) : ISafeSearchFilter {
    /**
     * Created lazily on the executor thread under loadTestLock, and only when still null.
     */
    private var loadTestEngine: ISafeSearchFilter? = null
    private val cache: SafeSearchCache = SafeSearchCache()
    private val protocol: SafeSearchProtocol = SafeSearchProtocol("s3android", osApi)
    /**
     * A single worker thread, so load-test requests run one at a time in the order they were
     * submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val loadTestLock = Object()

    init {
        initialize()
    }

    public override fun initialize() {
        // A missing link anywhere in the config chain gives an empty server list.
        protocol.servers = vpnFirewall.firewallConf?.filterConf?.httpFilterRules?.safeSearchRules?.classificationServers ?: emptyList()
    }

    @Throws(IOException::class, ClassificationException::class)
    override fun classifyUrl(host: String, url: String): ClassificationQueryResult {
        var classifiedUrl = url
        // Caps the URL at 1024 characters. The capped form is used for both the cache and the
        // query, so URLs that share their first 1024 characters share one result.
        if (classifiedUrl.length > 1024) {
            classifiedUrl = url.substring(0, 1024)
        }

        val loadTest = vpnFirewall.firewallConf
            ?.filterConf
            ?.httpFilterRules
            ?.safeSearchRules
            ?.classificationConfig
            ?.loadTest
            ?: false

        // The load-test result is discarded and never changes the classification this method
        // returns.
        if (loadTest) {
            // Note:: Load Test
            executor.submit {
                synchronized(loadTestLock) {
                    if (loadTestEngine == null) {
                        loadTestEngine = ClassificationEngine(vpnFirewall)
                    }
                }
                try {
                    loadTestEngine!!.classifyUrl(host, "")
                } catch (e: Exception) {
                    FirewallLogger.e("(load-test) failed to classify url: $url, error: " + e.message)
                }
            }
        }

        // A hit returns the cached set as both the current and original categories, with no
        // network request.
        val cachedCategories = cache[host, classifiedUrl]
        if (cachedCategories != null) {
            FirewallLogger.d("url is found in cache")
            return ClassificationQueryResult(
                categoryIds = cachedCategories,
                originalCategoryIds = cachedCategories
            )
        }

        // Note:: SafeSearch Classification
        val result = protocol.classifyUrl(classifiedUrl)
        // Stored under the key that the verdict selects; see SafeSearchCache.add.
        cache.add(host, classifiedUrl, result)

        return ClassificationQueryResult(
            categoryIds = result.categories,
            originalCategoryIds = result.categories
        )
    }

    override fun clearCache() {
        cache.clearCache()
    }

    override val engine: SafeSearchConfig.Engine
        get() = SafeSearchConfig.Engine.KOMODIA

}
