/*
 * Parses address text into bytes. toBytes picks IPv6 when the text contains a colon and IPv4
 * otherwise, and the validity and CIDR checks build on it. An IPv6 address is assembled from the
 * groups before and after a single "::", with the gap filled with zeros.
 */
package com.drararo.firewall

/**
 * IPv4 and IPv6 literals, parsed without any name lookup.
 */
object IpUtil {
    fun isValidIpAddress(ip: String): Boolean = toBytes(ip) != null

    /** "a.b.c.d/n" (n up to 32) or "ipv6/n" (n up to 128). */
    fun isIpV4OrV6CidrAddress(rule: String): Boolean {
        val slash = rule.indexOf('/')
        if (slash == -1) return false
        val addr = toBytes(rule.substring(0, slash)) ?: return false
        val prefix = rule.substring(slash + 1).toIntOrNull() ?: return false
        // /0 is allowed. The upper limit comes from the byte count: 32 for IPv4, 128 for IPv6.
        return prefix in 0..addr.size * 8
    }

    /** 4 bytes for IPv4, 16 for IPv6 (an embedded dotted IPv4 tail is allowed), else null. */
    fun toBytes(ip: String): ByteArray? = if (ip.contains(':')) ipv6ToBytes(ip) else ipv4ToBytes(ip)

    private fun ipv4ToBytes(ip: String): ByteArray? {
        val parts = ip.split('.')
        if (parts.size != 4) return null
        return ByteArray(4) {
            val part = parts[it]
            // Each part must have one to three digits, so "1.2.3" and "1..2.3" fail, while a
            // leading zero such as "010" reads as 10.
            if (part.isEmpty() || part.length > 3 || !part.all(Char::isDigit)) return null
            val v = part.toInt()
            if (v > 255) return null
            v.toByte()
        }
    }

    private fun ipv6ToBytes(ip: String): ByteArray? {
        val halves = ip.split("::")
        if (halves.size > 2) return null
        val groups = halves.map { half -> if (half.isEmpty()) emptyList() else half.split(':') }
        val bytes = ArrayList<Byte>()
        val tails = ArrayList<List<Byte>>()
        for ((h, list) in groups.withIndex()) {
            val out = ArrayList<Byte>()
            for ((i, g) in list.withIndex()) {
                // A dotted IPv4 tail is accepted only as the very last group, and it adds 4 bytes.
                if (g.contains('.') && h == groups.size - 1 && i == list.size - 1) {
                    out.addAll((ipv4ToBytes(g) ?: return null).toList())
                } else {
                    if (g.isEmpty() || g.length > 4) return null
                    val v = g.toIntOrNull(16) ?: return null
                    out.add((v shr 8).toByte()); out.add(v.toByte())
                }
            }
            tails.add(out)
        }
        bytes.addAll(tails[0])
        if (tails.size == 2) {
            // "::" must stand for at least one group. In "fe80::1" each side gives 2 bytes, so 12
            // zero bytes are inserted.
            val missing = 16 - tails[0].size - tails[1].size
            if (missing < 2) return null
            repeat(missing) { bytes.add(0) }
            bytes.addAll(tails[1])
        }
        return if (bytes.size == 16) bytes.toByteArray() else null
    }
}
