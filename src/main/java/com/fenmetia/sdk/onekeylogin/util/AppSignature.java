package com.fenmetia.sdk.onekeylogin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

/** The signing certificate an installed package is signed with, as a digest. */
public final class AppSignature {

    private AppSignature() {
    }

    /**
     * @return the MD5 digest (32 lower-case hex digits, see Md5Util) of the first certificate the
     *         package is signed with, read from PackageManager (GET_SIGNING_CERTIFICATES from API
     *         28, GET_SIGNATURES before); "" when the package is not installed or reports no
     *         certificate
     */
    public static String getSignature(Context context, String packageName) {
        Signature[] signatures = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo != null) {
                    signatures = signingInfo.getApkContentsSigners();
                }
                if (signatures == null || signatures.length == 0) {
                    signatures = info.signatures;
                }
            } else {
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (signatures == null || signatures.length == 0 || signatures[0] == null) {
            return "";
        }
        return Md5Util.md5(signatures[0].toByteArray());
    }
}
