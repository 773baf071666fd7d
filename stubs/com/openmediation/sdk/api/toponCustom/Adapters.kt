/*
 * Stand-in for the OpenMediation SDK's TopOn custom-network bridge (not served here): the base classes
 * that the app's om/topon/adapter classes extend. The mediation SDK loads those subclasses by name; with
 * no SDK here, nothing does, and no ad is served through them.
 */
package com.openmediation.sdk.api.toponCustom

open class BannerAdapter

open class InterstitialAdapter

open class NativeAdapter

open class RewardAdapter

open class SplashAdapter
