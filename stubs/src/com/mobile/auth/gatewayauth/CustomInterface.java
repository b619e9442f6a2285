// Stand-in for the Aliyun one-click phone sign-in SDK (no registry serves it): a click on a view the
// app adds to the sign-in page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
