/*
 * Measures how long each filtering module takes per connection, and optionally per URL within a
 * connection. The profile method times a supplier and records a module/duration pair. Pairs
 * accumulate in a map keyed by connection id. A getTakenTime call sums and formats them and
 * removes the entry, or onConnectionClosed or clear discards them. Methods touching the map are
 * synchronized on the instance, while the timed supplier runs outside the lock.
 */
package com.drararo.firewall

class RuleProfiling {
    /**
     * An entry is created on the first recorded timing for a connection id and lives until a
     * getter, onConnectionClosed or clear removes it.
     */
    private val mConnectionProfilingMap: HashMap<Int, ConnectionProfiling> = HashMap();

    enum class Module
    {
        IP_ADDR_EXCLUSIONS,
        UDP_CONNECTION_RULES,
        NON_SNI_TRAFFIC_BLACKLIST,
        DEVICE_IDS,
        EXCLUSIONS,
        TCP_CONNECTION_RULES,
        HTTP_FILTER_EXCLUSIONS,
        TRUVIEW_PROXY_RULES,
        TRUEVIEW_PROXY_INCLUSIONS,
        REQUEST_MODIFIERS,
        ALWAYS_REDIRECT_RULES,
        URL_PHRASE_BLOCK_RULES,
        SAFE_SEARCH_REDIRECT_RULES,
        WHITELIST_REDIRECT_RULES,
        BLOCKED_REDIRECT_RULES,
        RESPONSE_PHRASE_BLOCK_RULES,
        RESPONSE_MODIFIERS,
        SS_CLASSIFICATION,
        REFERER_WHITELIST,
        URL_TREE_LOOKUP,
        CONTEXTUAL_FILTERING_REQUEST,
        CONTEXTUAL_FILTERING_RESPONSE,
    }

    private data class ModuleTimePair(val module: Module, val time: Int)
    /**
     * Timings recorded without a URL go into modules, and timings with a non-empty URL go under
     * that URL in urls, both in call order.
     */
    private data class ConnectionProfiling(
        val modules: MutableList<ModuleTimePair> = mutableListOf(),
        var urls:  MutableMap<String, UrlProfiling> = mutableMapOf()
    )

    private data class UrlProfiling(
        val modules: MutableList<ModuleTimePair> = mutableListOf()
    )
    data class ModulesInfo(val takenTime: Int, val info: String)

    @Synchronized
    fun getTakenTimeAndRemoveEntry(connectionId: Int): ModulesInfo {
        val connectionProfiling = mConnectionProfilingMap[connectionId]

        return if (connectionProfiling != null) {
            mConnectionProfilingMap.remove(connectionId)
            getModulesInfo(connectionProfiling.modules)
        }
        else
            ModulesInfo(0, "unknown")
    }

    /**
     * Keeps the connection entry and removes only this URL's record, so connection-level timings
     * are counted again in each later call for another URL.
     */
    @Synchronized
    fun getTakenTimeAndRemoveUrlEntry(connectionId: Int, url: String): ModulesInfo {
        val connectionProfiling = mConnectionProfilingMap[connectionId]

        return if (connectionProfiling != null) {
            val connectionModuleInfo = getModulesInfo(connectionProfiling.modules)
            val urlProfiling = connectionProfiling.urls[url]
            if (urlProfiling != null) {
                connectionProfiling.urls.remove(url)
                val urlModuleInfo = getModulesInfo(urlProfiling.modules)
                // Example: connection timings of 3 and 2 ms plus a URL timing of 7 ms give
                // takenTime 12 and the two listings joined by a newline.
                ModulesInfo(connectionModuleInfo.takenTime + urlModuleInfo.takenTime,
                            connectionModuleInfo.info + "\n" + urlModuleInfo.info)
            } else
                connectionModuleInfo

        }
        else
            ModulesInfo(0, "unknown")

    }

    /**
     * Lists one "NAME: n msecs" line per entry, separated by newlines with none trailing; an empty
     * list gives 0 and an empty string.
     */
    private fun getModulesInfo(modules: MutableList<ModuleTimePair>): ModulesInfo {
        val sb = StringBuilder()

        var first = true
        var totalTime = 0
        modules.forEach { entry ->
            if (first)
                first = false
            else
                sb.append("\n")

            totalTime += entry.time
            sb.append(entry.module.name + ": " + entry.time + " msecs")
        }

        return ModulesInfo(totalTime, sb.toString())
    }

    @Synchronized
    fun onConnectionClosed(connectionId: Int) {
        mConnectionProfilingMap.remove(connectionId)
    }

    @Synchronized
    fun clear() {
        mConnectionProfilingMap.clear()
    }


    fun <ReturnType> profile(connectionId: Int,
                             module: Module,
                             supplier: () -> ReturnType): ReturnType {
        return profile(connectionId, null, module, supplier)
    }

    fun <ReturnType> profile(connectionId: Int,
                             url: String?,
                             module: Module,
                             supplier: () -> ReturnType): ReturnType {
        // Wall-clock milliseconds; if supplier throws, nothing is recorded and the exception
        // propagates.
        val startTime = System.currentTimeMillis()
        val result = supplier()
        putProfilingInfo(connectionId, url, module, System.currentTimeMillis() - startTime)
        return result
    }

    @Synchronized
    private fun putProfilingInfo (connectionId: Int, url: String?, module: Module, timeInMillis: Long) {
        var currConnectionProfiling = mConnectionProfilingMap[connectionId]
        if (currConnectionProfiling == null) {
            currConnectionProfiling = ConnectionProfiling()
            mConnectionProfilingMap.put(connectionId, currConnectionProfiling)
        }

        val currModuleTimePair = ModuleTimePair(module, timeInMillis.toInt())
        // A null and an empty URL both count as connection-level, so passing "" matches the
        // three-argument overload.
        if (url != null && url.isNotEmpty()) {
            var urlProfiling = currConnectionProfiling.urls[url]
            if (urlProfiling == null) {
                urlProfiling = UrlProfiling()
                currConnectionProfiling.urls[url] = urlProfiling
            }

            urlProfiling.modules.add(currModuleTimePair)
        } else {
            currConnectionProfiling.modules.add(currModuleTimePair)
        }

    }
}
