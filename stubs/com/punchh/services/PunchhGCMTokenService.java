// Stand-in for the com.punchh SDK's PunchhGCMTokenService: instead of sending the token to the
// SDK's server, it keeps the last token sent.
package com.punchh.services;

public class PunchhGCMTokenService {
    private static String lastSentToken;

    public static void updateUser(String token) {
        lastSentToken = token;
    }

    public static String getLastSentToken() {
        return lastSentToken;
    }
}
