/*
 * Builds the splash page's ConstraintSet by creating references from string ids and passing each
 * one to its constraint block. The content box reference is created first because both head blocks
 * take it as their horizontal anchor, so the heads move with the box. These string ids are matched
 * against the layout ids on the composables.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstraintSetScope

/*
 * Receiver: ConstraintSetScope
 */
class ProgressBoxConstraintSet(private val page: com.monitor.kalmar.heartrate.function.splash.SplashPage) : (ConstraintSetScope) -> Unit {

    /**
     * 定义并应用约束集
     */
    override fun invoke(constraintSet: ConstraintSetScope) {
        // 创建布局组件引用ID
        val progressBoxId = constraintSet.createRefFor("progressBarContentId")
        // Renaming any of these ids means the layoutId on the matching composable must change too,
        // or the constraints reach no element.
        val progressBarHeadEndId = constraintSet.createRefFor("progressBarHeadEnd")
        val progressBarHeadStartId = constraintSet.createRefFor("progressBarHeadStart")

        // 应用约束到实际组件
        constraintSet.constrain(
            ref = constraintSet.createRefFor("imageHeartLine"),
            constrainBlock = ImageHeartLineConstraints,
        )

        // 约束进度条内容框的位置（垂直居中）
        constraintSet.constrain(
            ref = progressBoxId,
            constrainBlock = ProgressBarContentConstraints
        )

        // 约束进度条头部（结束位置）
        constraintSet.constrain(
            ref = progressBarHeadEndId,
            constrainBlock = ProgressBarHeadEndConstraints(progressBoxId)
        )

        // 约束进度条头部（起始位置）
        constraintSet.constrain(
            ref = progressBarHeadStartId,
            constrainBlock = ProgressBarHeadStartConstraints(progressBoxId)
        )
    }
}
