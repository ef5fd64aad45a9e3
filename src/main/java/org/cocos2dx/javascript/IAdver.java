/*
 * Defines an ad provider: reward and full-screen ads each get init, show and readiness checks, and
 * loadAds fetches ads.
 */
package org.cocos2dx.javascript;

public interface IAdver {
    public void initRewardAds();
    public void showRewardAds();
    public boolean hasRewardAds();

    public void initFullscreenAds();
    public void showFullscreenAds();
    public boolean hasFullscreenAds();
    public void loadAds();
}
