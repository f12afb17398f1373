package com.drararo.firewall;

/**
 * Resolver of native interface implementation strategy.
 * If native interface library successfully loaded,
 * then uses real implementation,
 * if native interface library could not be loaded,
 * then uses dummy implementation.
 */
public class VpnFirewallNativeResolver
    implements VpnFirewallNativeInterface
{
  /**
   * Chosen once when the class is initialized and shared by every instance, so all resolvers drive
   * the same implementation for as long as the class stays loaded.
   */
  private static final VpnFirewallNativeInterface STRATEGY;

  static {
    VpnFirewallNativeInterface processor;
    // Catching Throwable rather than Exception means Errors thrown while constructing the native
    // implementation also select the dummy instead of failing class initialization; the choice is
    // never retried.
    try {
      processor = new VpnFirewallNative();
    } catch (Throwable e) {
      processor = new VpnFirewallNativeDummy();
    }
    // Assigned exactly once on either path, as the final field requires.
    STRATEGY = processor;
  }

  /**
   * Every method below forwards unchanged to STRATEGY. The resolver adds no checks, state or
   * threading of its own, so null arguments and return values behave as the chosen implementation
   * defines.
   */
  @Override
  public VpnFirewallNative.Listener
      getListener() {
    return STRATEGY.getListener();
  }

  @Override
  public void setListener(VpnFirewallNative.Listener listener) {
    STRATEGY.setListener(listener);
  }

  @Override
  public boolean isInitialized() {
    return STRATEGY.isInitialized();
  }

  @Override
  public boolean initialize() {
    // Callers cannot tell from the resolver which implementation is active; results such as this
    // one come from whichever was chosen.
    return STRATEGY.initialize();
  }

  @Override
  public void dispose() {
    STRATEGY.dispose();
  }

  @Override
  public boolean isRunning() {
    return STRATEGY.isRunning();
  }

  /**
   * uid and surrogate are forwarded in the same order; because both are int, swapped arguments at
   * a call site are not caught here.
   */
  @Override
  public void start(int uid, int surrogate, boolean shouldCaptureTraffic) {
    STRATEGY.start(uid, surrogate, shouldCaptureTraffic);
  }

  @Override
  public void interceptConnections(int uid) {
    STRATEGY.interceptConnections(uid);
  }

  @Override
  public void setEncryptedDeviceSerialNumber(String key, int surrogate) {
    STRATEGY.setEncryptedDeviceSerialNumber(key, surrogate);
  }

  @Override
  public long getVersionCode() {
    return STRATEGY.getVersionCode();
  }

  @Override
  public void setVersionCode(long versionCode) {
    STRATEGY.setVersionCode(versionCode);
  }

  @Override
  public int getSafeSearchEngine() {
    return STRATEGY.getSafeSearchEngine();
  }

  @Override
  public void setSafeSearchEngine(int safeSearchEngine) {
    STRATEGY.setSafeSearchEngine(safeSearchEngine);
  }

  @Override
  public int getResponseFilterContentThreshold() {
    return STRATEGY.getResponseFilterContentThreshold();
  }

  @Override
  public void setResponseFilterContentThreshold(int contentThreshold) {
    STRATEGY.setResponseFilterContentThreshold(contentThreshold);
  }

  @Override
  public String getLocality() {
    return STRATEGY.getLocality();
  }

  @Override
  public void setLocality(String locality) {
    STRATEGY.setLocality(locality);
  }

  @Override
  public void setTruviewProxyConfiguration(String host, int port, String password) {
    // The password is passed through as given; the resolver keeps no copy.
    STRATEGY.setTruviewProxyConfiguration(host, port, password);
  }

  @Override
  public void setInfoLogEnabled(boolean enabled) {
    STRATEGY.setInfoLogEnabled(enabled);
  }

  @Override
  public void setWarnLogEnabled(boolean enabled) {
    STRATEGY.setWarnLogEnabled(enabled);
  }

  @Override
  public void setErrorLogEnabled(boolean enabled) {
    STRATEGY.setErrorLogEnabled(enabled);
  }

  @Override
  public void setDebugLogEnabled(boolean enabled) {
    STRATEGY.setDebugLogEnabled(enabled);
  }

  @Override
  public boolean isPcapCapturingRunning() {
    return STRATEGY.isPcapCapturingRunning();
  }

  @Override
  public boolean startPcapCapturing(String fileName, int maxBufferSize) {
    return STRATEGY.startPcapCapturing(fileName, maxBufferSize);
  }

  @Override
  public void stopPcapCapturing() {
    STRATEGY.stopPcapCapturing();
  }

  @Override
  public void setUdpAllowed(int uid, boolean allowed) {
    STRATEGY.setUdpAllowed(uid, allowed);
  }

  @Override
  public void setTcpAllowed(int uid, String hostName) {
    STRATEGY.setTcpAllowed(uid, hostName);
  }

  @Override
  public void allowHttp(int uid, boolean GET, boolean POST, boolean other) {
    STRATEGY.allowHttp(uid, GET, POST, other);
  }

  @Override
  public void blockHttp(int uid, String httpPayload) {
    STRATEGY.blockHttp(uid, httpPayload);
  }

  @Override
  public void setUrlAllowed(int uid, String urlPattern) {
    STRATEGY.setUrlAllowed(uid, urlPattern);
  }

  @Override
  public void setResponseAllowed(int uid, boolean responseFilterScannerEnabled, String delimitedKeywordPattern) {
    STRATEGY.setResponseAllowed(uid, responseFilterScannerEnabled, delimitedKeywordPattern);
  }

  /**
   * The on* callbacks are forwarded too, so the resolver can stand in wherever the interface's
   * callbacks are invoked.
   */
  @Override
  public void onUdp(int socketDescriptor, String name, int port, int embryonicSocketDescriptor, int uid) {
    STRATEGY.onUdp(socketDescriptor, name, port, embryonicSocketDescriptor, uid);
  }

  @Override
  public void onTcp(int socketDescriptor, String name, int port, int embryonicSocketDescriptor, int uid) {
    STRATEGY.onTcp(socketDescriptor, name, port, embryonicSocketDescriptor, uid);
  }

  @Override
  public boolean onTcpNonSni(int socketDescriptor, String name, int port, int embryonicSocketDescriptor, int uid) {
    return STRATEGY.onTcpNonSni(socketDescriptor, name, port, embryonicSocketDescriptor, uid);
  }

  @Override
  public void onHttp(int socketDescriptor, String uri, String method, int contentLength, boolean compressed, int port, int uid) {
    STRATEGY.onHttp(socketDescriptor, uri, method, contentLength, compressed, port, uid);
  }

  @Override
  public void onUrl(int socketDescriptor, String protocol, String uri, String version, String host, int contentLength, boolean compressed, int port, int uid) {
    STRATEGY.onUrl(socketDescriptor, protocol, uri, version, host, contentLength, compressed, port, uid);
  }

  @Override
  public void onResponse(int socketDescriptor, String protocol, String uri, String version, String host, int contentLength, boolean compressed, int port, byte[] payload, String contentType, int uid) {
    STRATEGY.onResponse(socketDescriptor, protocol, uri, version, host, contentLength, compressed, port, payload, contentType, uid);
  }

  @Override
  public void onSllError(int socketDescriptor, String name, String version, int port, int embryonicSocketDescriptor, int uid) {
    STRATEGY.onSllError(socketDescriptor, name, version, port, embryonicSocketDescriptor, uid);
  }

  @Override
  public void onClosed(int uid) {
    STRATEGY.onClosed(uid);
  }

  @Override
  public void onStarted() {
    STRATEGY.onStarted();
  }

  @Override
  public void onStopped(String result) {
    STRATEGY.onStopped(result);
  }

  @Override
  public boolean onSocketCreated(int socketDescriptor) {
    return STRATEGY.onSocketCreated(socketDescriptor);
  }
}
