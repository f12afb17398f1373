/*
 * Recognizes YouTube watch and shorts page requests by exact hostname and path prefix, and pulls a
 * channel ID out of a response body by plain string search.
 */
package com.drararo.firewall.filters

class YoutubeFilter {
    fun isYoutubeVideo(hostname: String, path: String): Boolean {

        // Only exact matches count: other subdomains or a trailing dot fail, and hostname case is
        // not folded.
        val byHostname =
            hostname == "youtube.com" ||
                    hostname == "youtube-nocookie.com" ||
                    hostname == "www.youtube.com" ||
                    hostname == "www.youtube-nocookie.com" ||
                    hostname == "m.youtube.com" ||
                    hostname == "m.youtube-nocookie.com"

        val byPath = path.startsWith("/watch") || path.startsWith("/shorts/")
        return byHostname && byPath
    }

    fun getChannelId(response: String): String? {
        val index = response.indexOf("\"channelId\":\"")
        if (index == -1) {
            return null
        }

        // Only the first "channelId" occurrence is used. The value runs from just after the key
        // text up to the next double quote. For example, "channelId":"UCabc" gives UCabc.
        val index2 = response.indexOf("\"", index + "\"channelId\":\"".length)
        // Something went wrong if we've had to go this far!
        if (index2 == -1 || (index2 - index > "\"channelId\":\"".length + 50)) {
            return null
        }

        return response.substring(index + "\"channelId\":\"".length, index2)
    }

    fun getChannelUrl(channelId: String): String {
        return "youtube.com/channel/$channelId"
    }
}
