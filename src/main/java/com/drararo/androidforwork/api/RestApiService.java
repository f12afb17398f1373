/*
 * Declares the Retrofit endpoints of the device-management REST API; Retrofit builds an
 * implementation that turns each method into a Call, with relative paths resolved against its
 * configured base URL. Most configuration reads take an If-None-Match tag, so by HTTP rules the
 * server may answer 304 when nothing changed. Several "get" methods are POSTs because they send
 * the device's current state in the body. Reports such as device info, logs and geolocations
 * return Call<Void>, where only the status matters.
 */
package com.drararo.androidforwork.api;

import com.drararo.androidforwork.models.AccountsAction;
import com.drararo.androidforwork.models.AccountsInfo;
import com.drararo.androidforwork.models.ApkInfo;
import com.drararo.androidforwork.models.AppRestrictionsPackage;
import com.drararo.androidforwork.models.ApproveApp;
import com.drararo.androidforwork.models.ApproveAppResponse;
import com.drararo.androidforwork.models.AppsConf;
import com.drararo.androidforwork.models.AuthRequest;
import com.drararo.androidforwork.models.AuthResponse;
import com.drararo.androidforwork.models.Cert;
import com.drararo.androidforwork.models.FileUploadGenerateUrl;
import com.drararo.androidforwork.models.FileUploadGeneratedUrl;
import com.drararo.androidforwork.models.FirewallLogError;
import com.drararo.androidforwork.models.GcmTokenInfo;
import com.drararo.androidforwork.models.GeneralSettings;
import com.drararo.androidforwork.models.GeolocationConf;
import com.drararo.androidforwork.models.InstalledApp;
import com.drararo.androidforwork.models.InstalledCertificate;
import com.drararo.androidforwork.models.IsAppApproved;
import com.drararo.androidforwork.models.LegalInfo;
import com.drararo.androidforwork.models.Password;
import com.drararo.androidforwork.models.PhoneId;
import com.drararo.androidforwork.models.PhoneInfo;
import com.drararo.androidforwork.models.PhoneInfoResult;
import com.drararo.androidforwork.models.RequestApp;
import com.drararo.androidforwork.models.RequestAppResponse;
import com.drararo.androidforwork.models.RequestData;
import com.drararo.androidforwork.models.RestLogEntry;
import com.drararo.androidforwork.models.SoftwareUpdatesConf;
import com.drararo.androidforwork.models.SupportInfo;
import com.drararo.androidforwork.models.UserRestriction;
import com.drararo.androidforwork.models.api.AgreementResults;
import com.drararo.androidforwork.models.api.Agreements;
import com.drararo.androidforwork.models.api.AppInfo;
import com.drararo.androidforwork.models.api.DeviceInfo;
import com.drararo.androidforwork.models.api.IsAppApprovedResponse;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.models.api.RestGeolocation;
import com.drararo.androidforwork.models.api.RestSystemSettings;
import com.drararo.firewall.models.FirewallConf;
import com.drararo.firewall.models.FirewallExclusionsRequest;
import com.drararo.firewall.models.FirewallExclusionsResponse;
import com.drararo.firewall.models.FirewallLog;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestApiService {

    /**
     * Carries no If-None-Match header, so this is never a conditional request.
     */
    @POST("auth_request")
    Call<AuthResponse> authRequest(@Body AuthRequest request);

    /**
     * emm_registered is sent as the query value true or false; a null eTag makes Retrofit omit the
     * header, which makes the fetch unconditional.
     */
    @GET("registration_info")
    Call<RegistrationInfo> getRegistrationInfo(@Header("If-None-Match") String eTag,
                                               @Query("emm_registered") boolean emmRegistered);

    @GET("settings")
    Call<GeneralSettings> getSettings(@Header("If-None-Match") String eTag);

    @GET("password")
    Call<Password> getPasswordSettings(@Header("If-None-Match") String eTag);

    @GET("user/restrictions")
    Call<List<UserRestriction>> getUserRestrictions(@Header("If-None-Match") String eTag);

    @GET("system_settings")
    Call<RestSystemSettings> getSystemSettings(@Header("If-None-Match") String eTag);

    /**
     * This is a POST rather than a GET because the installed-app list travels in the body
     * alongside the tag.
     */
    @POST("apps")
    Call<AppsConf> getAppsConf(@Header("If-None-Match") String eTag, @Body List<InstalledApp> installed_apps);

    @GET("apps/restrictions")
    Call<List<AppRestrictionsPackage>> getAppsRestrictions(@Header("If-None-Match") String eTag);

    /**
     * Like getAppsConf, this is a conditional POST with the installed CAs in the body.
     */
    @POST("certs")
    Call<List<Cert>> getCertificates(@Header("If-None-Match") String eTag, @Body List<InstalledCertificate> installed_cas);

    @GET("firewall")
    Call<FirewallConf> getFirewallConf(@Header("If-None-Match") String eTag);

    @GET("geolocation")
    Call<GeolocationConf> getGeolocationConf(@Header("If-None-Match") String eTag);

    @GET("agreements")
    Call<Agreements> getAgreements(@Header("If-None-Match") String eTag);

    @GET("legal_info")
    Call<LegalInfo> getLegalInfo(@Header("If-None-Match") String eTag);

    /**
     * With a Void response, Retrofit discards any body, so callers can rely only on the status
     * code.
     */
    @POST("device_info")
    Call<Void> postDeviceInfo(@Body DeviceInfo deviceInfo);

    @POST("app_info")
    Call<Void> postAppInfo(@Body AppInfo appInfo);

    @POST("update_gcm_token")
    Call<Void> postGcmToken(@Body GcmTokenInfo gcmTokenInfo);

    @POST("register")
    Call<PhoneInfoResult> postRegister(@Body PhoneInfo phoneInfo);

    @POST("unregister")
    Call<Void> unregister(@Body PhoneId phoneId);

    @POST("agreements")
    Call<Void> postAgreements(@Body AgreementResults agreementsResults);

    @POST("geolocation")
    Call<Void> postGeolocations(@Body List<RestGeolocation> geolocations);

    /**
     * The four log levels use separate paths with the same List<RestLogEntry> body; the caller
     * chooses the method by level.
     */
    @POST("log/info")
    Call<Void> postInfoLogEntries(@Body List<RestLogEntry> logEntries);

    @POST("log/warn")
    Call<Void> postWarnLogEntries(@Body List<RestLogEntry> logEntries);

    @POST("log/error")
    Call<Void> postErrorLogEntries(@Body List<RestLogEntry> logEntries);

    @POST("log/debug")
    Call<Void> postDebugLogEntries(@Body List<RestLogEntry> logEntries);

    @POST("firewall/exclusions")
    Call<FirewallExclusionsResponse> postFirewallExclusions(@Body FirewallExclusionsRequest exclusionsRequest);

    /**
     * Firewall traffic logs and firewall errors go to their own log paths, using models from the
     * firewall package.
     */
    @POST("log/firewall")
    Call<Void> postFirewallLogEntries(@Body List<FirewallLog> firewallLogs);

    @POST("log/firewall_error")
    Call<Void> postFirewallLogErrorEntries(@Body List<FirewallLogError> firewallLogErrorsArray);

    @GET("software_updates_conf")
    Call<SoftwareUpdatesConf> getSoftwareUpdatesConf(@Header("If-None-Match") String eTag);

    @Headers("Content-Encoding: gzip")
    @PUT
    Call<ResponseBody> uploadPcapLogcatFile(@Url String uploadUrl, @Body RequestBody file);

    /**
     * This is a POST because the file description goes in the body; the reply is parsed as
     * FileUploadGeneratedUrl.
     */
    @POST("file_upload/generate_url")
    Call<FileUploadGeneratedUrl> getLogcatPcapUploadUrl(@Body FileUploadGenerateUrl upload_file_info);

    /**
     * getApk and getApkUpdate take no tag and use different paths, but both parse ApkInfo.
     */
    @GET("apk")
    Call<ApkInfo> getApk();

    @GET("apk_update")
    Call<ApkInfo> getApkUpdate();

    @GET("support_info")
    Call<SupportInfo> getSupportInfo(@Header("If-None-Match") String eTag);

    /**
     * This is a conditional POST whose reply is parsed as AccountsAction.
     */
    @POST("accounts")
    Call<AccountsAction> postAccounts(@Header("If-None-Match") String eTag, @Body AccountsInfo accountsInfo);

    @POST("apps/request")
    Call<RequestAppResponse> requestApp(@Body RequestApp requestApp);

    @GET("requests")
    Call<List<RequestData>> getRequests();

    /**
     * isAppApproved and approveApp each POST a request model and parse a different response type.
     */
    @POST("apps/is_approved")
    Call<IsAppApprovedResponse> isAppApproved(@Body IsAppApproved isAppApproved);

    @POST("apps/approve")
    Call<ApproveAppResponse> approveApp(@Body ApproveApp approveApp);

    /**
     * The reply is a bare JSON array of strings, parsed directly into List<String>.
     */
    @GET("frp")
    Call<List<String>> getFrpAccounts(@Header("If-None-Match") String eTag);
}
