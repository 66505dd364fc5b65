/*
 * Decides whether a service-based deep-link feature can be used: its flag must be on, the signed
 * store package must meet a minimum version, and some installed service must answer the intent
 * built by HsdpDeepLinkServiceFactory. The checks run in that order and stop at the first failure.
 */
package com.google.android.play.core.hsdp.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import unnamed.FeatureFlags;
import unnamed.SignatureConfig;
import unnamed.SignatureVerifier;

public final class HsdpFeatureHelper {

  private HsdpFeatureHelper() {
  }

  public static boolean isFeatureEnabled(Context context, HsdpFeature hsdpFeature) {
    boolean isEnabled = false;
    switch (hsdpFeature) {
      case SERVICE_BASED_HSDP:
        isEnabled = FeatureFlags.isFlagEnabled(context, "flag_enable_hsdp_service");
        break;
      case SERVICE_BASED_HSDP_PREWARM:
        isEnabled = FeatureFlags.isFlagEnabled(context, "flag_enable_hsdp_service_prewarm");
        break;
      default:
        // A feature constant without a case here throws instead of returning false.
        throw new RuntimeException(null, null);
    }
    // Short-circuiting means the package lookup runs only once the flag is on, and the service
    // query only after both pass.
    if (!isEnabled || !isServiceBasedHsdpSupported(context)) {
      return false;
    }
    return isServiceAvailable(context);
  }

  private static boolean isServiceAvailable(Context context) {
    Intent intent = HsdpDeepLinkServiceFactory.createHsdpServiceIntent();
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> infoList = pm.queryIntentServices(intent, 0);
    // A null or empty result means no installed service can handle the intent.
    return infoList != null && !infoList.isEmpty();
  }

  private static boolean isServiceBasedHsdpSupported(Context context) {
    SignatureConfig signatureConfig = SignatureVerifier.config;
    // Version of an enabled, correctly signed Play Store, or 0 if there is none.
    int versionCode = 0;
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
      ApplicationInfo applicationInfo = packageInfo.applicationInfo;
      // A disabled package or failed signature check leaves versionCode at 0, so it fails exactly
      // like a missing package.
      if (applicationInfo != null
          && applicationInfo.enabled
          && SignatureVerifier.isSignatureValid(packageInfo.signatures)) {
        versionCode = packageInfo.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      versionCode = 0;
    }
    return versionCode >= 80512000;
  }

}
