/*
 * Holds an action, a component name and an optional intent filter. Construction rejects a null or
 * empty filter unless the action is REMOVE.
 */
package com.drararo.androidforwork.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersistentPreferredActivity(
    @Json(name = "action")
    val action:Action,
    @Json(name = "component_name")
    val componentName:String,
    @Json(name = "intent_filter")
    val intentFilter:String?
) {
    /**
     * check throws IllegalStateException, so reading an ADD action without intent_filter fails
     * during construction.
     */
    init {
        if (action!=Action.REMOVE){
            check(!intentFilter.isNullOrEmpty())
        }
    }
    enum class Action{
        @Json(name = "add")
        ADD,
        @Json(name = "remove")
        REMOVE
    }
}
