/*
 * Loads an express ad for a page from Compose and shows fragment-based ads.
 * rememberExpressFragmentAds starts a waterfall loader inside a LaunchedEffect. AdLoadCallback
 * turns the loader's callback into a CompletableDeferred, which is awaited and then either
 * completes the remembered ExpressFragmentAdsResultImpl or stores an error on it.
 * BannerFragmentAdView takes the ads fragment from a banner state and gives it to
 * AdFragmentLayout. AdFragmentLayout adds that fragment to a FrameLayout container through the
 * FragmentManager and removes it when the view leaves composition.
 */
package com.monitor.kalmar.heartrate.ads.compose

import adsapi.AdsHolder
import adsapi.BannerAdResult
import android.app.Activity
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.loader.WaterfallAdsLoader
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import com.monitor.kalmar.heartrate.function.main.info.DelayedLayoutRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Hosts adsFragment in a FrameLayout; it is added when the view is created, not on
 * recomposition, and removed when this leaves composition.
 */
@Composable
fun AdFragmentLayout(
    modifier: Modifier = Modifier,
    adsFragment: Fragment,
    fragmentManager: FragmentManager
) {
    // The effect is keyed on both the fragment and the manager, so a change to either removes the
    // old fragment before the new one is added.
    DisposableEffect(adsFragment, fragmentManager) {
        onDispose {
            fragmentManager.beginTransaction()
                .remove(adsFragment)
                .commitAllowingStateLoss()
        }
    }
    AndroidView(factory = { ctx ->
        FrameLayout(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // add() finds its container by this id, so the id must be set before the transaction
            // is built; the commit is only scheduled, so by the time it runs the view is already
            // attached.
            id = R.id.banner_container
            fragmentManager.beginTransaction()
                .add(id, adsFragment)
                .commitAllowingStateLoss()
        }
    }, modifier = modifier) {
        // The update block runs on every recomposition, so each one posts a fresh
        // DelayedLayoutRequest to run later on the container's thread.
        it.post(DelayedLayoutRequest(it))
    }

}

/**
 * 横幅封装
 */
@Composable
fun BannerFragmentAdView(
    modifier: Modifier = Modifier,
    ads: BannerAdsState,
    fragmentManager: FragmentManager
) {
    // Nothing is drawn when there is no result yet or the result holds no fragment.
    val f = ads.value?.getAdsFragment()
    if (f != null) {
        Column(
            Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top
        ) {
            // A 5dp white strip sits above the ad, inside the white column background.
            Spacer(Modifier.height(5.dp))
            Box(
                modifier = modifier.fillMaxWidth()
            ) {
                AdFragmentLayout(
                    modifier = Modifier.fillMaxWidth(),
                    adsFragment = f,
                    fragmentManager = fragmentManager
                )
            }
        }
    }
}
/**
 * compose 获取横幅广告
 * 页面名不允许加载广告时，以 BlackListException 结束
 */

@Composable
internal fun rememberExpressFragmentAds(
    adsPageName:String
) : ExpressFragmentAdsResultImpl {

    val lifecycleOwner = LocalLifecycleOwner.current
    // The result is keyed on the page name and the lifecycle owner, so a change to either gives a
    // new, incomplete result object.
    val result by remember(adsPageName,lifecycleOwner) {
        mutableStateOf(ExpressFragmentAdsResultImpl())
    }

    // In preview mode no load starts, so the result stays incomplete.
    if (!LocalInspectionMode.current) {
        val context = LocalContext.current
        // If the context is not an Activity, no load starts and the result is never completed.
        if (context is Activity) {
            LaunchedEffect(adsPageName) {
                val activity = context
                val deferred = CompletableDeferred<BannerAdResult?>()
                if (!isAdsAllowed(null, adsPageName)) {
                    deferred.completeExceptionally(BlackListException())
                } else {
                    val isShowAd =
                        SystemInfo.isActivityValid(activity)
                    // If the activity is no longer valid, the deferred completes with null and no
                    // loader is created.
                    if (isShowAd) {
                        val instance: WaterfallAdsLoader<*>? = AdsHolder.manager.createLoader(
                            adsPageName,
                            UniAds.AdsApiStyle.EXPRESS_ADS
                        )
                        instance?.apply {
                            // The fragment flag is set in the extras only on a loader that has not
                            // started yet.
                            if (!started) {
                                options.extrasMap["fragment"] = true
                            }
                        }
                        // The activity is attached, the loader prepared and the callback set
                        // before load(), so the callback is in place before any result can arrive.
                        val builder = instance?.apply {
                            attachActivity(activity)
                            prepare()
                            setCallback(AdLoadCallback(deferred, activity = activity))
                        }

                        // If createLoader returns null, the deferred completes with null, so the
                        // await below always ends.
                        if (builder == null) {
                            deferred.complete(null)
                        } else {
                            builder.load()
                        }
                    } else {
                        deferred.complete(null)
                    }
                }
                // await suspends until the callback or an earlier branch settles the deferred;
                // BlackListException is rethrown here and handled by the catch.
                try {
                    result.complete(deferred.await())
                } catch (e: Exception) {
                    // CancellationException 也是 Exception, 所以这里得特殊处理下
                    with(result) {
                        // Locking on result keeps the completion check and the error write
                        // together, so an error cannot replace a result that is already complete.
                        synchronized(this) {
                            // 这里不判断，会被复写
                            if (!isComplete.value) {
                                error.value = e
                                completed = true
                            }
                        }
                    }
                }
            }
        }
    }

    return result
}
