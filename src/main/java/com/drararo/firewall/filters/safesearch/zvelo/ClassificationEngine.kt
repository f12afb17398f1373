/*
 * Classifies a URL into category ids by sending an AES-CBC encrypted JSON request over a raw TCP
 * socket to whichever configured server answered pings fastest, then maps the returned ids onto
 * configured safe-search categories. initialize reads the rules from the firewall config, builds a
 * reverse map from linked ids to categories, loads a gzip-serialized disk cache once, and starts a
 * background thread that picks a server. classifyUrl normalizes the URL, checks the cache under
 * the read lock, and on a miss takes the write lock to query the server, store the result with an
 * expiry and periodically persist the cache. The write lock on cacheLock also covers server
 * selection and the network query, so these steps never overlap.
 */
package com.drararo.firewall.filters.safesearch.zvelo

import android.net.InetAddresses
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.drararo.firewall.FirewallLogger
import com.drararo.firewall.VpnFirewall
import com.drararo.firewall.filters.safesearch.ClassificationQueryResult
import com.drararo.firewall.filters.safesearch.ISafeSearchFilter
import com.drararo.firewall.models.SafeSearchCategory
import com.drararo.firewall.models.SafeSearchConfig
import com.drararo.firewall.models.SafeSearchFilterRules
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.security.SecureRandom
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import okhttp3.internal.closeQuietly

internal class ClassificationEngine(
    private val vpnFirewall: VpnFirewall
) : ISafeSearchFilter {

    companion object {
        private const val IV_LENGTH = 16
        private const val BLOCK_SIZE = 16
        /**
         * Window in which a query failure reuses the current server instead of pinging all servers
         * again.
         */
        private const val SERVER_UPDATE_MS = 30 * 1000
        private const val RETRY_WAIT = 2000.toLong()
        /**
         * The cache file is rewritten at most once per this interval.
         */
        private const val CACHE_UPDATE_MS = 30 * 1000
        /**
         * Failed lookups are cached for only this short time, so an unreachable server is retried
         * soon but not on every request.
         */
        private const val UNAVAILABLE_CACHE_MS = 30 * 1000
        private const val CACHE_FILE = "catCache.dat"

        const val CATEGORY_ID_UNCLASSIFIED = 15000
        const val CATEGORY_ID_UNAVAILABLE = 15001
        const val CATEGORY_ID_IPADDRESS = 15002
    }

    private lateinit var serverInfo: ServerInfo
    private var closestServer: ClosestServer? = null
    /**
     * Time in ms of the last save; starting at 0 makes the first mustSaveCache check return true.
     */
    private var cacheSaved: Long = 0
    private lateinit var cache: HashMap<String, CachedResult>
    private lateinit var safeSearchRules: SafeSearchFilterRules

    private var initialized = false
    /**
     * Maps an id returned by the server to the configured category listing it; if two categories
     * list the same id, the one iterated later wins.
     */
    private var linkedCategories: HashMap<Int, SafeSearchCategory> = HashMap()
    private val cacheLock = ReentrantReadWriteLock()

    private val requestAdapter: JsonAdapter<ClassificationRequest> =
        Moshi.Builder().build().adapter(ClassificationRequest::class.java)
    private val resultAdapter: JsonAdapter<ClassificationResult> =
        Moshi.Builder().build().adapter(ClassificationResult::class.java)

    init {
        initialize()
    }

    /**
     * Can run again to pick up new rules; when rules, classification config, device info or server
     * info are missing it returns early and keeps the previous state.
     */
    @Synchronized
    override fun initialize() {
        val safeSearchRules = vpnFirewall.firewallConf?.filterConf?.httpFilterRules?.safeSearchRules
        if (safeSearchRules == null) {
            FirewallLogger.e("ClassificationEngine::initialize: failed (safeSearchRules is null)")
            return
        }

        if (safeSearchRules.classificationConfig == null) {
            FirewallLogger.e("ClassificationEngine::initialize: failed (classificationConfig is null)")
            return
        }

        val deviceInfo = vpnFirewall.deviceInfo
        if (deviceInfo == null) {
            FirewallLogger.e("ClassificationEngine::initialize: failed (deviceInfo is null)")
            return
        }

        this.serverInfo = ServerInfo.build(safeSearchRules, deviceInfo.serialNumber) ?: return
        this.safeSearchRules = safeSearchRules

        run {
            val newLinkedMap = HashMap<Int, SafeSearchCategory>()
            for (category in safeSearchRules.categories.values) {
                if (!category.isZvelo()) {
                    continue
                }

                // A category that passes isZvelo is expected to have a non-null linkedCategories
                // list, and a null list throws here.
                for (linkedCategoryId in category.linkedCategories!!) {
                    newLinkedMap[linkedCategoryId.toInt()] = category
                }
            }
            // The map is built aside and swapped in whole, so lookups see either the old mapping
            // or the new one.
            linkedCategories = newLinkedMap
        }

        // The disk cache is loaded only on the first successful initialize; later calls keep the
        // in-memory entries.
        if (!initialized) {
            initialized = true
            loadCache()
        }

        // find the closest server in the background, pinging every server takes a while
        Thread {
            cacheLock.writeLock().lock()
            try {
                // Pings only when no server has been chosen yet; while the write lock is held,
                // cache misses in classifyUrl wait for the selection to finish.
                closestServer ?: findClosestServer()
            } finally {
                cacheLock.writeLock().unlock()
            }
        }.start()
    }

    private fun mustSaveCache(): Boolean {
        // Example: with a save at 100000 ms, a check at 125000 gives 100000 < 95000, which is
        // false; at 131000 it gives 100000 < 101000, which is true.
        return cacheSaved < (System.currentTimeMillis() - CACHE_UPDATE_MS)
    }

    /**
     * Called from classifyUrl while that thread already holds the write lock; the lock is
     * reentrant, so the thread can take it again here, and the interval is checked again under the
     * lock.
     */
    private fun saveCache() {
        val cacheDir = vpnFirewall.cacheDir ?: return

        cacheLock.writeLock().lock()
        try {
            if (!mustSaveCache()) {
                return
            }

            // remove all expired entries
            val entriesToRemove = LinkedHashMap<String, CachedResult>()
            for (entry in cache) {
                if (entry.value.expires < System.currentTimeMillis()) {
                    entriesToRemove[entry.key] = entry.value
                }
            }
            for (delete in entriesToRemove) {
                cache.remove(delete.key)
            }

            // save the cache
            cacheSaved = System.currentTimeMillis()
            val cacheFile = File(cacheDir, CACHE_FILE)
            ObjectOutputStream(GZIPOutputStream(FileOutputStream(cacheFile))).use { stream ->
                stream.writeObject(cache)
            }
        } catch (e: Exception) {
            FirewallLogger.e("ClassificationEngine::saveCache: " + e.message)
        } finally {
            cacheLock.writeLock().unlock()
        }
    }

    /**
     * On a missing directory or file, a null object or any read error, the cache becomes an empty
     * map, so it is set when this returns.
     */
    private fun loadCache() {
        val cacheDir = vpnFirewall.cacheDir ?: run {
            cache = HashMap()
            return
        }

        cacheLock.writeLock().lock()
        var loaded = false
        try {
            val cacheFile = File(cacheDir, CACHE_FILE)
            if (cacheFile.exists()) {
                ObjectInputStream(GZIPInputStream(FileInputStream(cacheFile))).use { stream ->
                    val data = stream.readObject() as HashMap<String, CachedResult>?
                    if (data != null) {
                        cache = data
                        loaded = true
                    }
                }
            }
        } catch (e: Exception) {
            FirewallLogger.e("ClassificationEngine::loadCache: " + e.message)
        } finally {
            cacheLock.writeLock().unlock()
        }

        if (!loaded) {
            cache = HashMap()
        }
    }

    /**
     * With onError true, a call after a failed query returns true without pinging if the current
     * server was chosen less than SERVER_UPDATE_MS ago. Returns false and clears closestServer
     * when no server could be reached.
     */
    private fun findClosestServer(onError: Boolean = false): Boolean {
        if (onError && closestServer != null && System.currentTimeMillis() < (closestServer!!.pinged + SERVER_UPDATE_MS)) {
            return true
        }

        val pingCount = 3
        // connectTimeout is in seconds; for example, 5 becomes 5000 ms.
        val connectTimeoutMs = safeSearchRules.classificationConfig!!.connectTimeout * 1000
        val fastestServers = TreeMap<Long, InetSocketAddress>()

        // run a pingCount ping test and take the average
        for (server in serverInfo.servers) {
            var socketException: Exception? = null
            val results = ArrayList<Long>()
            try {
                for (i in 1..pingCount) {
                    val startTime = System.currentTimeMillis()
                    Socket().use { socket ->
                        socket.connect(server, connectTimeoutMs)
                    }
                    results.add(System.currentTimeMillis() - startTime)
                }

                // Integer average; connects taking 20, 25 and 33 ms give 78 / 3 = 26.
                val resultTime = (results.sum() / results.size)
                // The TreeMap is keyed by average time, so a server with the same average as an
                // earlier one replaces it, and the first value is the fastest.
                fastestServers[resultTime] = server
            } catch (e: Exception) {
                // One failed connect drops the server from this round, even if earlier pings
                // succeeded.
                socketException = e
            }

            if (socketException != null) {
                FirewallLogger.w("ClassificationEngine::findClosestServer: Ping failed for $server: ${socketException.message}")
            }
        }

        if (fastestServers.isEmpty()) {
            closestServer = null
            FirewallLogger.i("ClassificationEngine::findClosestServer: Could not reach a classification server")
            return false
        }

        val fastestServer = fastestServers.values.first()
        closestServer = ClosestServer(fastestServer)
        FirewallLogger.i("ClassificationEngine::findClosestServer: Closest server is $fastestServer")
        return true
    }

    @Synchronized
    override fun clearCache() {
        if (!initialized) {
            return
        }

        cacheLock.writeLock().lock()
        try {
            cache.clear()

            val cacheDir = vpnFirewall.cacheDir
            if (cacheDir != null) {
                try {
                    val cacheFile = File(cacheDir, CACHE_FILE)
                    if (cacheFile.exists()) {
                        cacheFile.delete()
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
        } finally {
            cacheLock.writeLock().unlock()
        }
    }

    private fun isIpAddress(ip: String): Boolean {
        return InetAddresses.isNumericAddress(ip)
    }

    /**
     * Turns raw ids into configured category ids, then lets each mapped category remove the ids it
     * excludes. Example: raw {5, 9} with 5 linked to A (id 1) and 9 to B (id 2), where B excludes
     * 1, gives final {2}. If nothing maps, the raw ids are returned as final.
     */
    private fun getMappedResult(categoryIds: Set<Int>): ClassificationQueryResult {
        val mappedCategories = HashMap<Int, SafeSearchCategory>()
        for (categoryId in categoryIds) {
            val category = linkedCategories[categoryId] ?: continue
            mappedCategories[category.id] = category
        }

        // exclude
        for (mappedCategory in mappedCategories.values.toList()) {
            val excludedCategories = mappedCategory.excludedCategories ?: continue

            for (excludedCategoryId in excludedCategories) {
                mappedCategories.remove(excludedCategoryId.toInt())
            }
        }

        val finalCategories = if (mappedCategories.isNotEmpty()) mappedCategories.keys else categoryIds
        return ClassificationQueryResult(finalCategories, categoryIds)
    }

    /**
     * The caller must hold cacheLock; an expired entry counts as a miss but is only removed when
     * the cache is saved.
     */
    private fun getCachedCategoryIds(url: String): ClassificationQueryResult? {
        val cacheEntry = cache[url]
        return if (cacheEntry == null || cacheEntry.expired()) {
            null
        } else {
            getMappedResult(cacheEntry.categoryIds)
        }
    }

    /**
     * Not synchronized; concurrent calls rely only on cacheLock.
     */
    override fun classifyUrl(host: String, url: String): ClassificationQueryResult {
        if (!initialized) {
            return getMappedResult(ClassificationQueryResult.UNAVAILABLE)
        }

        if (isIpAddress(host)) {
            return getMappedResult(ClassificationQueryResult.IPADDRESS)
        }

        var fixedUrl = if (url.isNotEmpty()) url.trimEnd('/') else host
        if (fixedUrl.startsWith("www.")) {
            fixedUrl = fixedUrl.substring(4)
        }

        if (fixedUrl.isEmpty()) {
            return getMappedResult(ClassificationQueryResult.UNCLASSIFIED)
        }

        // check cache with read lock first
        cacheLock.readLock().lock()
        try {
            val cached = getCachedCategoryIds(fixedUrl)
            if (cached != null) {
                return cached
            }
        } finally {
            cacheLock.readLock().unlock()
        }

        // not found in cache, get write lock
        cacheLock.writeLock().lock()
        var cacheSet: Set<Int>? = null
        val categoryIds: Set<Int>
        try {
            // Checked again because another thread may have stored the entry between releasing the
            // read lock and taking the write lock, since a read lock cannot be upgraded.
            val cached = getCachedCategoryIds(fixedUrl)
            if (cached != null) {
                return cached
            }

            val retries = safeSearchRules.classificationConfig!!.connectRetries
            // Each pass calls classifyUrlInternal, which has its own retry loop, so connection
            // attempts can reach retries × retries. With retries at 0 or below, no query runs and
            // the result is unavailable.
            for (i in 1..retries) {
                val server = closestServer

                cacheSet = if (server == null) {
                    null
                } else {
                    classifyUrlInternal(fixedUrl, server)
                }

                // Stops on success, or when no server is reachable after a failure.
                if (cacheSet != null || !findClosestServer(true)) {
                    break
                }
            }

            val expires: Long
            if (cacheSet == null) {
                cacheSet = ClassificationQueryResult.UNAVAILABLE
                expires = (System.currentTimeMillis() + UNAVAILABLE_CACHE_MS)
            } else {
                expires = (System.currentTimeMillis() + (safeSearchRules.classificationConfig!!.cacheTimeout * 1000))
            }
            // Failures are stored too, with the short UNAVAILABLE_CACHE_MS expiry.
            cache[fixedUrl] = CachedResult(cacheSet, expires)

            if (mustSaveCache()) {
                saveCache()
            }

            categoryIds = cacheSet
        } finally {
            cacheLock.writeLock().unlock()
        }

        // Mapping runs after the lock is released because it reads only linkedCategories.
        return getMappedResult(categoryIds)
    }

    /**
     * Returns null when every attempt fails; each failed connect waits RETRY_WAIT before the next
     * one.
     */
    private fun classifyUrlInternal(url: String, server: ClosestServer): Set<Int>? {
        val retries = safeSearchRules.classificationConfig!!.connectRetries
        val readTimeoutMs = safeSearchRules.classificationConfig!!.connectTimeout * 1000

        for (i in 1..retries) {
            val socket: Socket? = try {
                Socket().apply {
                    // soTimeout also limits the reads below, so a silent server raises a timeout
                    // that the data-transfer catch handles.
                    soTimeout = readTimeoutMs
                    connect(server.server, readTimeoutMs)
                }
            } catch (e: Exception) {
                FirewallLogger.e("ClassificationEngine::classifyUrl: $i/$retries TCP connection failed using ${closestServer!!.server}: ${e.message}")
                Thread.sleep(RETRY_WAIT)
                null
            }

            if (socket != null) {
                try {
                    val iv = ByteArray(IV_LENGTH)
                    SecureRandom().nextBytes(iv)

                    val aesCipher = Cipher.getInstance("AES/CBC/NoPadding")
                    aesCipher.init(Cipher.ENCRYPT_MODE, serverInfo.clientSecret, IvParameterSpec(iv))

                    val content = requestAdapter.toJson(ClassificationRequest(url))
                    val bytes = content.toByteArray()
                    // Always adds 1 to 16 zero bytes, because NoPadding needs whole blocks: 30
                    // bytes get 2 and become 32, while 32 bytes get a full extra 16 and become 48.
                    val padding = BLOCK_SIZE - (bytes.size % BLOCK_SIZE)
                    val encryptedRequestBytes = aesCipher.doFinal(bytes + ByteArray(padding))
                    // Wire format: the client id bytes, then the 16-byte IV, then the ciphertext.
                    val requestPacket = serverInfo.clientId.toByteArray() + iv + encryptedRequestBytes

                    // Send the data.
                    socket.getOutputStream().apply {
                        write(requestPacket)
                        flush()
                    }

                    // Get the response
                    val inputStream = socket.getInputStream()
                    // The iv array is reused to hold the 16-byte IV that the server sends first.
                    DataInputStream(inputStream).readFully(iv) // read the IV of the response

                    val aesCipherDec = Cipher.getInstance("AES/CBC/NoPadding")
                    aesCipherDec.init(Cipher.DECRYPT_MODE, serverInfo.clientSecret, IvParameterSpec(iv))

                    val buffer = ByteArray(1024)
                    // Reads in chunks of up to 1024 bytes until the received whole blocks decrypt
                    // to a complete response. A stream that ends first is logged as a failed transfer.
                    val received = ByteArrayOutputStream()
                    var result: ClassificationResult? = null
                    while (result == null) {
                        val count = inputStream.read(buffer)
                        if (count == -1) {
                            throw Exception("Error reading data")
                        }
                        received.write(buffer, 0, count)
                        // Decryption runs only when the received bytes form whole blocks. doFinal
                        // resets the cipher, so each try decrypts the full buffer again with the
                        // same IV, and a null parse keeps the loop reading.
                        if (received.size() % BLOCK_SIZE == 0) {
                            result = parseResponse(aesCipherDec.doFinal(received.toByteArray()))
                        }
                    }
                    // Non-positive ids become CATEGORY_ID_UNCLASSIFIED, and duplicates collapse
                    // into one entry of the set.
                    return result.ids.map { if (it <= 0) CATEGORY_ID_UNCLASSIFIED else it }.toSet()
                } catch (e: Exception) {
                    FirewallLogger.e("ClassificationEngine::classifyUrl: $i/$retries Data transfer failed for $url: ${e.message}")
                } finally {
                    socket.closeQuietly()
                }
            }

            if (i == retries) {
                break
            }
        }

        return null
    }

    private fun parseResponse(decrypted: ByteArray): ClassificationResult? {
        // Strips the trailing zero padding before parsing; a parse error gives null, which the
        // read loop treats as an incomplete response.
        val jsonString = decrypted.decodeToString().trimEnd(0.toChar())
        return try {
            resultAdapter.fromJson(jsonString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reports this filter as the ZVELO engine.
     */
    override val engine: SafeSearchConfig.Engine get() {
        return SafeSearchConfig.Engine.ZVELO
    }
}
