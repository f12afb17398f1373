/*
 * Picks one implementation of VpnFirewallNativeInterface when the class is first loaded, then
 * forwards each interface call to that one object. Arguments and return values pass through
 * unchanged. It tries to build VpnFirewallNative first and falls back to VpnFirewallNativeDummy if
 * that construction throws. The choice sits in a static final field, so every resolver instance
 * shares the same underlying object and any state it keeps. The choice is made only once, so a
 * native library that could be loaded later is not picked up.
 */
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
   * Assigned once by the static initializer below and read by each delegating method; being
   * static, one chosen object serves every resolver instance.
   */
  private static final VpnFirewallNativeInterface STRATEGY;

  static {
    // A local holds the candidate so that the static final field is assigned in exactly one place
    // after the try/catch; assigning STRATEGY in both branches would not compile, because the
    // field might already have been assigned.
    VpnFirewallNativeInterface processor;
    try {
      // Catching Throwable means Errors such as UnsatisfiedLinkError from this constructor, as
      // well as exceptions, select the dummy instead of failing class initialization.
      processor = new VpnFirewallNative();
    } catch (Throwable e) {
      // The dummy is built inside the catch block with nothing around it, so if its constructor
      // throws as well, the class fails to initialize.
      processor = new VpnFirewallNativeDummy();
    }
    STRATEGY = processor;
  }

  @Override
  public VpnFirewallNative.Listener
      getListener() {
    // Both listener methods go to the shared strategy, so a listener set through any resolver
    // instance is handled by the same object that answers getListener on another.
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
    // initialize and the status queries return the strategy's own answers; the resolver keeps no
    // state besides STRATEGY, so any required call order is that of the chosen implementation.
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
   * tun and mtu are forwarded in the same order; because both are int, swapped arguments at
   * a call site are not caught here.
   */
  @Override
  public void start(int tun, int mtu, boolean resolveAppId) {
    STRATEGY.start(tun, mtu, resolveAppId);
  }

  @Override
  public void interceptConnections(int delta) {
    STRATEGY.interceptConnections(delta);
  }

  @Override
  public void setEncryptedDeviceSerialNumber(String serialNumber, int serialNumberVersion) {
    STRATEGY.setEncryptedDeviceSerialNumber(serialNumber, serialNumberVersion);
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
  public void setTruviewProxyConfiguration(String proxyHost, int proxyPort, String proxyAuth) {
    // The proxyAuth is passed through as given; the resolver keeps no copy.
    STRATEGY.setTruviewProxyConfiguration(proxyHost, proxyPort, proxyAuth);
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
  public boolean startPcapCapturing(String fileName, int fileMaxSize) {
    // The boolean comes straight from the strategy; the resolver checks neither fileName nor
    // fileMaxSize before forwarding them.
    return STRATEGY.startPcapCapturing(fileName, fileMaxSize);
  }

  @Override
  public void stopPcapCapturing() {
    STRATEGY.stopPcapCapturing();
  }

  @Override
  public void setUdpAllowed(int connId, boolean allow) {
    STRATEGY.setUdpAllowed(connId, allow);
  }

  @Override
  public void setTcpAllowed(int connId, String blockPage) {
    STRATEGY.setTcpAllowed(connId, blockPage);
  }

  @Override
  public void allowHttp(int connId, boolean urlFilter, boolean deviceId, boolean truviewProxy) {
    STRATEGY.allowHttp(connId, urlFilter, deviceId, truviewProxy);
  }

  @Override
  public void blockHttp(int connId, String blockPage) {
    STRATEGY.blockHttp(connId, blockPage);
  }

  @Override
  public void setUrlAllowed(int connId, String blockPage) {
    STRATEGY.setUrlAllowed(connId, blockPage);
  }

  @Override
  public void setResponseAllowed(int connId, boolean allow, String response) {
    STRATEGY.setResponseAllowed(connId, allow, response);
  }

  @Override
  public void onUdp(int srcPort, String ipAddr, int port, int appUid, int connId) {
    STRATEGY.onUdp(srcPort, ipAddr, port, appUid, connId);
  }

  @Override
  public void onTcp(int srcPort, String ipAddr, int port, int appId, int connId) {
    STRATEGY.onTcp(srcPort, ipAddr, port, appId, connId);
  }

  @Override
  public boolean onTcpNonSni(int srcPort, String ipAddr, int port, int appUid, int connId) {
    // Among the on… callbacks, only this one and onSocketCreated return a value, and it reaches
    // the caller unchanged.
    return STRATEGY.onTcpNonSni(srcPort, ipAddr, port, appUid, connId);
  }

  @Override
  public void onHttp(int srcPort, String ipAddr, String hostname, int port, boolean ssl, int appUid, int connId) {
    STRATEGY.onHttp(srcPort, ipAddr, hostname, port, ssl, appUid, connId);
  }

  @Override
  public void onUrl(int srcPort, String ipAddr, String hostname, String path, String referer, int port, boolean ssl, int appId, int connId) {
    STRATEGY.onUrl(srcPort, ipAddr, hostname, path, referer, port, ssl, appId, connId);
  }

  @Override
  public void onResponse(int srcPort, String ipAddr, String hostname, String path, String referer, int port, boolean ssl, int appId, byte[] content, String contentType, int connId) {
    // The content array reference is handed on as received; the resolver makes no copy of it.
    STRATEGY.onResponse(srcPort, ipAddr, hostname, path, referer, port, ssl, appId, content, contentType, connId);
  }

  @Override
  public void onSllError(int srcPort, String ipAddr, String hostname, int port, int appId, int connId) {
    STRATEGY.onSllError(srcPort, ipAddr, hostname, port, appId, connId);
  }

  @Override
  public void onClosed(int connId) {
    STRATEGY.onClosed(connId);
  }

  @Override
  public void onStarted() {
    STRATEGY.onStarted();
  }

  @Override
  public void onStopped(String reason) {
    STRATEGY.onStopped(reason);
  }

  @Override
  public boolean onSocketCreated(int socketDescriptor) {
    // The strategy's boolean for the new socket descriptor is returned as is.
    return STRATEGY.onSocketCreated(socketDescriptor);
  }
}
