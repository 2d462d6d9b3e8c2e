/*
 * Shows natively loaded express ads in Compose. The public entry points pick a big (4:3) or small
 * (3:1) frame and a matching loading placeholder, then hand off to ExpressViewInner, which shows
 * the placeholder until the ads state yields a view. ExpressAdsView gets its state from
 * rememberExpressAds, which starts the load in a LaunchedEffect and resolves it through a
 * CompletableDeferred into complete or fail on the remembered result object. AdContent hosts the
 * loaded Android View.
 */
package com.monitor.kalmar.heartrate.ads.compose

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zenralix.matrix.SystemInfo
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.ExpressAdsLoadCallback
import com.monitor.kalmar.heartrate.ads.isAdsAllowed
import kotlinx.coroutines.CompletableDeferred

/**
 * Starts from a fresh full-width 4:3 Modifier and appends the receiver afterwards, so caller
 * modifiers such as padding apply inside that sizing; a 360dp-wide slot becomes 270dp tall.
 */
fun Modifier.applyBigAspectRatio(): Modifier {
    return Modifier.fillMaxWidth()
        .aspectRatio(4f / 3f)
        .then(this)
}

/**
 * The key defaults to the page name, and a different key gives a separate remembered state and a
 * new load even for the same page.
 */
@Composable
fun BigNativeExpress(
    adsPageName: String,
    activity: Activity,
    key: Any? = adsPageName,
    modifier: Modifier = Modifier
) = ExpressAdsView(
    adsPageName,
    activity,
    modifier.applyBigAspectRatio(),
    key = key,
    loadingContent = {
        BigLoadingLottie()
    },
    adViewContent = { view ->
        AdContent(adView = view)
    }
)

/**
 * Uses a state the caller already holds, so no load is started and no black-list check is made
 * here.
 */
@Composable
fun BigNativeExpress(
    expressAds: ExpressAdsState,
    modifier: Modifier = Modifier
) {
    ExpressViewInner(
        expressAds = expressAds,
        modifier = modifier.applyBigAspectRatio(),
        loadingContent = {
            BigLoadingLottie()
        },
        adViewContent = { view ->
            AdContent(adView = view)
        }
    )
}

/**
 * Same ordering as the big variant but 3:1, so a 360dp-wide slot is 120dp tall.
 */
fun Modifier.applySmallAspectRatio(): Modifier {
    return Modifier.fillMaxWidth()
        .aspectRatio(3f)
        .then(this)
}

/**
 * Has no key parameter, so ExpressAdsView keys the state on adsPageName.
 */
@Composable
fun SmallNativeExpress(
    adsPageName: String,
    activity: Activity,
    modifier: Modifier = Modifier
) = ExpressAdsView(
    adsPageName,
    activity,
    modifier.applySmallAspectRatio(),
    loadingContent = {
        SmallLoadingLottie()
    },
    adViewContent = { view ->
        AdContent(adView = view)
    }
)

@Composable
fun SmallExpressAdView(
    expressAds: ExpressAdsState,
    modifier: Modifier
) {
    ExpressViewInner(
        expressAds = expressAds,
        modifier = modifier.applySmallAspectRatio(),
        loadingContent = {
            SmallLoadingLottie()
        },
        adViewContent = { view ->
            AdContent(adView = view)
        }
    )
}

/**
 * The fractions size the placeholder image relative to the 4:3 frame, e.g. about 312x236dp in a
 * 360x270dp frame.
 */
@Composable
fun BigLoadingLottie() = LoadingLottie(
    modifier = Modifier,
    imgModifier = Modifier
        .fillMaxWidth(0.8666667f)
        .fillMaxHeight(0.8740741f),
    imgResId = R.drawable.placement_ads_bg_big
)

@Composable
fun SmallLoadingLottie() = LoadingLottie(
    modifier = Modifier,
    imgModifier = Modifier
        .fillMaxWidth(0.9268293f)
        .fillMaxHeight(0.7798165f),
    imgResId = R.drawable.placement_ads_bg_small
)

@Composable
fun ExpressAdsView(
    adsPageName: String,
    activity: Activity,
    modifier: Modifier = Modifier,
    key: Any? = adsPageName,
    loadingContent: @Composable () -> Unit,
    adViewContent: @Composable (adView: View) -> Unit
) {
    val expressAds = rememberExpressAds(
        adsPageName = adsPageName,
        pageName = key,
        activity = activity
    )

    // Returning here leaves no box at all, so not even the placeholder's space is taken.
    if (expressAds.isOnTheBlackList()) {
        return
    }
    ExpressViewInner(
        expressAds = expressAds,
        modifier = modifier,
        loadingContent = loadingContent,
        adViewContent = adViewContent
    )
}

@Composable
fun ExpressViewInner(
    expressAds: ExpressAdsState,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit,
    adViewContent: @Composable (adView: View) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Either no value yet or a null result from f() keeps the loading content on screen.
        val loadedView = expressAds.value?.f()
        if (loadedView == null) {
            loadingContent()
        } else {
            adViewContent(loadedView)
        }
    }
}

@Composable
private fun LoadingLottie(
    modifier: Modifier = Modifier,
    imgModifier: Modifier = Modifier,
    @DrawableRes imgResId: Int
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(imgResId),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .then(imgModifier)
        )
        // The animation below is sized by width at a ratio of about 0.81, so in a 360dp-wide 4:3
        // frame it would be about 442dp tall; clipping keeps it inside the 270dp frame.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
        ) {
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.loading_lottie)
            )
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .aspectRatio(0.81447965f)
            )
        }
    }
}

@Composable
internal fun rememberExpressAds(
    adsPageName: String,
    activity: Activity,
    pageName: Any? = adsPageName
): ExpressAdsResultImpl {
    // A new result object is created only when pageName changes, so recompositions reuse the same
    // one.
    val expressAds = remember(pageName) {
        mutableStateOf(ExpressAdsResultImpl())
    }

    // Previews and inspection skip loading, so the state stays as first created.
    if (!LocalInspectionMode.current) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // The effect restarts, and so loads again, when either the page key or the lifecycle owner
        // changes.
        LaunchedEffect(
            key1 = pageName,
            key2 = lifecycleOwner
        ) {
            val completableDeferred = CompletableDeferred<s5.a_2?>()
            if (!isAdsAllowed(null, adsPageName)) {
                // A blocked page makes await throw, which routes it to fail below.
                completableDeferred.completeExceptionally(BlackListException())
            } else {
                // An invalid activity or a missing loader both resolve to null, which is completed
                // as a result rather than treated as a failure.
                if (SystemInfo.isActivityValid(activity)) {
                    val loader = s5.h.a.j(adsPageName)
                    if (loader != null) {
                        loader.b(activity)
                        loader.p()
                        // The deferred is handed to ExpressAdsLoadCallback, and the await below
                        // suspends until it is completed.
                        loader.a(ExpressAdsLoadCallback(completableDeferred, activity))
                        loader.load()
                    } else {
                        completableDeferred.complete(null)
                    }
                } else {
                    completableDeferred.complete(null)
                }
            }

            // await rethrows an exceptional completion, so the BlackListException lands in the
            // catch.
            try {
                expressAds.value.complete(completableDeferred.await())
            } catch (e: Exception) {
                expressAds.value.fail(e)
            }
        }
    }

    return expressAds.value
}

@Composable
fun AdContent(
    adView: View,
) {
    AndroidView(
        modifier = Modifier
            .fillMaxSize(),
        factory = {
            (adView.parent as? ViewGroup)?.removeView(adView)
            adView
        }
    )
}
