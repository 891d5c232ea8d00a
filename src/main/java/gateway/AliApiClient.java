/*
 * One client instance, created eagerly and shared by every caller of getInstance.
 */
package gateway;

import com.alibaba.cloudapi.sdk.client.OkHttp3Client;

/**
 * 阿里云API网关客户端
 */
public class AliApiClient extends OkHttp3Client {
    private static final AliApiClient instance = new AliApiClient();

    public static AliApiClient getInstance() {
        return instance;
    }
}
