/*
 * Parses a CIDR rule once at construction, then tests addresses against it bit by bit.
 */
package com.drararo.firewall

/**
 * A network given as "address/prefix-length", IPv4 or IPv6. Throws IllegalArgumentException on a
 * malformed rule.
 */
class Cidr(rule: String) {
    private val network: ByteArray
    private val prefix: Int

    init {
        val slash = rule.indexOf('/')
        require(slash != -1 && IpUtil.isIpV4OrV6CidrAddress(rule)) { "not a CIDR: $rule" }
        // The validation just above makes this assertion hold.
        network = IpUtil.toBytes(rule.substring(0, slash))!!
        prefix = rule.substring(slash + 1).toInt()
    }

    /** True when ip is an address of the same family whose first prefix bits equal the network's. */
    fun isInRange(ip: String?): Boolean {
        val addr = ip?.let { IpUtil.toBytes(it) } ?: return false
        if (addr.size != network.size) return false
        for (bit in 0 until prefix) {
            // Bit 10 lies in byte 1 with mask 0x80 ushr 2 = 0x20. Prefix 0 compares no bits, so
            // every address of the same family matches.
            val mask = 0x80 ushr (bit % 8)
            if ((addr[bit / 8].toInt() and mask) != (network[bit / 8].toInt() and mask)) return false
        }
        return true
    }
}
