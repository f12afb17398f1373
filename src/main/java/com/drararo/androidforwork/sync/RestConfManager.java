/*
 * Reads and stores server-synced configuration sections, each keyed by a SyncRequest.SyncType.
 * Every typed getter maps to one sync type and goes through the generic getConf, which reads from
 * the ConfHelper singleton. updateConf writes a response into ConfHelper and records its ETag in
 * the ConfManager singleton. getConfEtag reads that tag back and reports it only while a stored
 * section also exists, so both stores must be kept in step.
 */
package com.drararo.androidforwork.sync;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.models.AppsConf;
import com.drararo.androidforwork.models.Cert;
import com.drararo.androidforwork.models.GeneralSettings;
import com.drararo.androidforwork.models.LegalInfo;
import com.drararo.androidforwork.models.Password;
import com.drararo.androidforwork.models.SoftwareUpdatesConf;
import com.drararo.androidforwork.models.SupportInfo;
import com.drararo.androidforwork.models.UserRestriction;
import com.drararo.androidforwork.models.api.Agreements;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.models.api.RestSystemSettings;
import com.drararo.androidforwork.utils.ConfHelper;
import com.drararo.firewall.models.FirewallConf;

import java.util.List;

public final class RestConfManager {

    /**
     * Fallback cap used while no general settings have been stored.
     */
    private static final int DEFAULT_MAX_RETRIES = 3;

    private final ConfHelper confHelper = ConfHelper.getInstance();

    /**
     * Retry cap taken from the stored general settings; with none stored it returns 3.
     * SyncJobService reads it to decide whether to schedule another retry job.
     */
    int getMaxRetriesCount() {
        GeneralSettings settings = getGeneralConf();
        return (settings != null) ? settings.getMaxAttempts() : DEFAULT_MAX_RETRIES;
    }

    /**
     * Reports false when no apps configuration has been stored yet; otherwise it uses the stored
     * flag.
     */
    public boolean getEnableLogging() {
        if (getAppsConf() == null) {
            return false;
        } else {
            return getAppsConf().getEnableLogging();
        }
    }

    public AppsConf getAppsConf() {
        return getConf(SyncRequest.SyncType.RELOAD_APPS_CONF);
    }

    public List<Cert> getCertsConf() {
        return getConf(SyncRequest.SyncType.RELOAD_CERTS);
    }

    public FirewallConf getFirewallConf() {
        return getConf(SyncRequest.SyncType.RELOAD_FIREWALL_CONF);
    }

    public List<String> getFrpConf() {
        return getConf(SyncRequest.SyncType.RELOAD_FRP_CONF);
    }

    public LegalInfo getLegalInfo() {
        return getConf(SyncRequest.SyncType.RELOAD_LEGAL_INFO);
    }

    public Password getPasswordConf() {
        return getConf(SyncRequest.SyncType.RELOAD_PASSWORD_CONF);
    }

    public RegistrationInfo getRegistrationInfo() {
        return getConf(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO);
    }

    public Agreements getAgreements() {
        return getConf(SyncRequest.SyncType.RELOAD_AGREEMENTS);
    }

    public GeneralSettings getGeneralConf() {
        return getConf(SyncRequest.SyncType.RELOAD_SETTINGS);
    }

    public SoftwareUpdatesConf getSoftwareUpdatesConf() {
        return getConf(SyncRequest.SyncType.RELOAD_SOFTWARE_UPDATES_CONF);
    }

    public SupportInfo getSupportInfo() {
        return getConf(SyncRequest.SyncType.RELOAD_SUPPORT_INFO);
    }

    public RestSystemSettings getSystemSettings() {
        return getConf(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS);
    }

    public List<UserRestriction> getUserRestrictions() {
        return getConf(SyncRequest.SyncType.RELOAD_USER_RESTRICTIONS);
    }

    /**
     * The result type is inferred from the caller's declared return type with no check here, so a
     * stored object of another type fails only where the caller uses it.
     */
    private <T> T getConf(final SyncRequest.SyncType syncType) {
        return confHelper.getConf(syncType);
    }

    /**
     * The response is stored before the tag is written. A null response or a null tag is recorded
     * as an empty string, and getConfEtag then reports no tag for that type; for example,
     * updateConf(RELOAD_SETTINGS, null, "x") stores "".
     */
    public void updateConf(final SyncRequest.SyncType syncType, final Object response, String eTag) {
        confHelper.updateConf(syncType, response);

        if (eTag == null || response == null) {
            eTag = "";
        }

        ConfManager confManager = ConfManager.getInstance();
        confManager.setRouteEtag(syncType, eTag);
    }

    /**
     * Returns null when the recorded tag is empty or no configuration is stored for the type. For
     * example, a tag of "abc" with a cleared section yields null, and only a non-empty tag with
     * stored data is returned.
     */
    public String getConfEtag(final SyncRequest.SyncType syncType) {
        final ConfManager confManager = ConfManager.getInstance();
        String result = confManager.routeEtag(syncType);

        if (result.isEmpty() || (getConf(syncType) == null)) {
            return null;
        } else {
            return result;
        }
    }
}
