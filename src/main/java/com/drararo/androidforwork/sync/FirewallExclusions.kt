/*
 * Keeps a process-wide map from lowercased package name to that package's firewall exclusion
 * rules. The map is loaded from Paper storage when the singleton is first built and written back
 * in full after each change. addExclusion replaces a package's rules, marks exclusions unsynced
 * when the new list is non-empty, and posts an event outside the lock. clearExclusions empties the
 * map only once ConfManager reports the exclusions as synced. getAllExclusions merges the stored
 * hard exclusions with those in a FirewallConf, then drops every package that the conf's filter
 * announce rules name.
 */
package com.drararo.androidforwork.sync

import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.events.FirewallExclusionsEvent
import com.drararo.firewall.filters.FilterImplUtils
import com.drararo.firewall.models.FirewallConf
import com.drararo.firewall.models.FirewallPackageNameHostPortRule

import io.paperdb.Paper

import java.util.Locale

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class FirewallExclusions {
    /**
     * The key is the package name lowercased with Locale.ROOT. The value is the whole rule list
     * last given for that package, and it replaces any earlier list. Every access locks on this
     * map object.
     */
    private var mExclusionsMap: MutableMap<String, List<FirewallPackageNameHostPortRule>>

    companion object {
        private const val EXCLUSIONS_FILE_NAME = "firewallExclusions"
        private var instance: FirewallExclusions? = null

        // Synchronized so that concurrent first calls create only one instance and read storage
        // only once.
        @Synchronized
        fun getInstance(): FirewallExclusions {
            if (FirewallExclusions.instance == null) {
                FirewallExclusions.instance = FirewallExclusions()
            }
            return FirewallExclusions.instance!!
        }
    }


    init {
        mExclusionsMap = try {
            Paper.book().read(EXCLUSIONS_FILE_NAME, LinkedHashMap<String, List<FirewallPackageNameHostPortRule>>())!!
        } catch (e: RuntimeException) {
            Timber.e(e)
            LinkedHashMap<String, List<FirewallPackageNameHostPortRule>>()
        }
    }

    fun addExclusion(packageName: String, exclusions: List<FirewallPackageNameHostPortRule>) {
        synchronized(mExclusionsMap) {
            mExclusionsMap.put(packageName.lowercase(Locale.ROOT), exclusions)
            Paper.book().write(EXCLUSIONS_FILE_NAME, mExclusionsMap)
            if (exclusions.isNotEmpty()) {
                ConfManager.getInstance().isFirewallExclusionsSynced = false
            }
        }
        // The event is posted after the lock is released, so subscribers are not called while the
        // map is held.
        if (exclusions.isNotEmpty()) {
            EventBus.getDefault().post(FirewallExclusionsEvent(exclusions))
        }
    }

    fun hasExclusion(packageName: String): Boolean {
        synchronized(mExclusionsMap) {
            return mExclusionsMap.containsKey(packageName.lowercase(Locale.ROOT))
        }
    }

    fun clearExclusions() {
        synchronized(mExclusionsMap) {
            // While the synced flag is false, neither the map nor the stored file is changed.
            if (!ConfManager.getInstance().isFirewallExclusionsSynced) {
                return
            }
            mExclusionsMap.clear()
            Paper.book().write(EXCLUSIONS_FILE_NAME, mExclusionsMap)
        }
    }

    val exclusions: List<FirewallPackageNameHostPortRule>
        get() {
            synchronized(mExclusionsMap) {
                val list: ArrayList<FirewallPackageNameHostPortRule> = arrayListOf()
                for (l in mExclusionsMap.values) {
                    if (l != null) {
                        list.addAll(l)
                    }
                }
                return list
            }
        }

    /**
     * Example: stored hard rules for packages a and b, plus a conf hard rule for c, plus an
     * announce rule naming b, gives the set {a, c}.
     */
    fun getAllExclusions(firewallConf: FirewallConf?): Set<String> {
        val result = LinkedHashSet<String>()

        for (exclusion in exclusions) {
            if (FilterImplUtils.isHardExclusion(exclusion)) {
                result.addAll(exclusion.packageNames)
            }
        }
        if (firewallConf != null) {
            for (exclusion in firewallConf.exclusions) {
                if (FilterImplUtils.isHardExclusion(exclusion)) {
                    result.addAll(exclusion.packageNames)
                }
            }

            // purge all filter announce rules
            for (filterAnnounceRule in firewallConf.filterAnnounceRules) {
                for (packageName in filterAnnounceRule.packageNames) {
                    result.remove(packageName)
                }
            }
        }
        return result
    }
}
