// Stand-in for the Unity Ads SDK (com.unity3d.ads): ad events. The plain stand-in UnityAds never
// has an ad, so none of these is called.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message);
}
