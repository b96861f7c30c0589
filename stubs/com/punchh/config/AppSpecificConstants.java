// Stand-in for the com.punchh SDK's AppSpecificConstants: the settings
// the app hands the SDK at start.
package com.punchh.config;

public class AppSpecificConstants {
    private static String baseApi;
    private static String clientId;
    private static String clientSecret;

    public static void setConfig(String baseApi, String clientId, String clientSecret) {
        AppSpecificConstants.baseApi = baseApi;
        AppSpecificConstants.clientId = clientId;
        AppSpecificConstants.clientSecret = clientSecret;
    }

    public static String getBaseApi() {
        return baseApi;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }
}
