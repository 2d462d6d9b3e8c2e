/*
 * Adapts a quick-adapter list to data binding: every row inflates item_cell_recyclerview, the
 * binding is attached once when its view holder is created, and each later convert looks that
 * binding up and hands it, with the item, to the subclass's bindItem.
 */
package com.monitor.kalmar.heartrate.base

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.monitor.kalmar.heartrate.R

abstract class BaseBindingAdapter<T, Binding : ViewDataBinding> :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_cell_recyclerview) {

    final override fun convert(holder: BaseViewHolder, item: T) {
        val binding = DataBindingUtil.getBinding<Binding>(holder.itemView)
        // Rows whose view has no attached binding are left unbound.
        if (binding != null) {
            bindItem(binding, item)
        }
    }

    // Binds the item view so convert() can find its binding later.
    final override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<Binding>(viewHolder.itemView)
    }

    abstract fun bindItem(binding: Binding, item: T)
}
