/*
 * Constraint block for the end head of the progress bar. Its end edge is linked to the end of the
 * content box passed in, with a 3dp margin, so it sits just inside that edge. Its top and bottom
 * are linked to the parent to centre it vertically.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ProgressBarHeadEndConstraints(
    // 用于连接到进度条内容框的引用ID
    private val progressBarContentIdRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * 定义进度条结束头部的约束布局
     * @param constrain 约束作用域
     */
    override fun invoke(constrain: ConstrainScope) {
        // 设置结束位置约束
        constrain.end.linkTo(
            anchor = progressBarContentIdRef.end,
            margin = 3.dp
        )
        // 设置垂直居中
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
