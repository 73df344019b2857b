// Stand-in for the carrier number-authentication SDK: where its results go, each a JSON text with a
// "code".
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
