// Stand-in for the ad SDK's banner view, which can't be had here; the app only declares a field of it.
package com.qq.e.ads.banner;

public class BannerView {
}
