// Stand-in for the carrier number-authentication SDK: what a click on an added view calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
