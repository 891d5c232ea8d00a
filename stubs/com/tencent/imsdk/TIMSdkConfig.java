/*
 * Stand-in for the Tencent IM SDK's configuration (the served SDK needs its Android native library).
 */
package com.tencent.imsdk;

public class TIMSdkConfig {

    public TIMSdkConfig(int sdkAppId) {
    }
}
