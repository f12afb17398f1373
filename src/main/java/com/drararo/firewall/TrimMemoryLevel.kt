package com.drararo.firewall

/**
 * How much rules data to release when memory runs short.
 */
enum class TrimMemoryLevel
{
    /**
     * Application is moving into background, all rules data should be freed
     */
    LOW,

    /**
     *  Background application is in jeopardy, some of the rules data should be freed
     */
    MODERATE,

    /**
     * Last chance for rules data to be dumped to file system
     */
    COMPLETE
}
