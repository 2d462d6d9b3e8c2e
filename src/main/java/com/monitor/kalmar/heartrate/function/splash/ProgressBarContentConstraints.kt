/*
 * Constraint block for the progress bar content box: linking its top and bottom to the parent
 * centres it vertically, with no horizontal constraint.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.constraintlayout.compose.ConstrainScope

object ProgressBarContentConstraints : (ConstrainScope) -> Unit {

    /**
     * 定义进度条内容框的约束布局
     * @param constrain 约束作用域
     */
    override fun invoke(constrain: ConstrainScope) {
        // 设置垂直居中
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
