/*
 * Builds the splash screen's ConstraintSet by creating a reference for each of seven layout ids
 * and then giving each one its constraint block, passing in the references it anchors to.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * Every reference is created before any constrain call, so the progress bar box can link to the
 * agreement box even though the agreement box is constrained last.
 */
internal val constraints: ConstraintSetScope.() -> Unit = {

    val imgBg = createRefFor("bg")

    val headIconRef = createRefFor("headIcon")

    val appNameRef = createRefFor("appName")

    val loadingId = createRefFor("loadingId")

    val progressNumber = createRefFor("progressNumber")

    val progressBarBoxRef = createRefFor("progressBarBox")

    val agreementBoxRef = createRefFor("agreementBox")

    constrain(imgBg, ConstraintsBg)

    constrain(headIconRef, ConstraintsHeadIcon(imgBg))

    constrain(appNameRef, ConstraintsAppName(headIconRef))

    constrain(progressNumber, ConstraintsProgressNumber(progressBarBoxRef))

    constrain(progressBarBoxRef, ConstraintsProgressBarBox(appNameRef, agreementBoxRef))

    constrain(loadingId, ConstraintsLoadingId(progressBarBoxRef))

    constrain(agreementBoxRef, ConstraintsAgreementBox)
}
