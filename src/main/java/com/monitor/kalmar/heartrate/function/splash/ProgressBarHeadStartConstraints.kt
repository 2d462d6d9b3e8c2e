/*
 * Constraint block for the start head of the progress bar. Its start edge is linked to the start
 * of the given content box, with a 3dp margin, so the head stays just inside that edge. Its top
 * and bottom are linked to the parent to centre it vertically.
 */
package com.monitor.kalmar.heartrate.function.splash

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ProgressBarHeadStartConstraints(
    // 用于连接到进度条内容框的引用ID
    private val progressBarContentIdRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * 定义进度条起始头部的约束布局
     * @param constrain 约束作用域
     */
    override fun invoke(constrain: ConstrainScope) {
        // 设置起始位置约束
        constrain.start.linkTo(
            anchor = progressBarContentIdRef.start,
            margin = 3.dp
        )
        // 设置垂直居中
        constrain.top.linkTo(constrain.parent.top)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
