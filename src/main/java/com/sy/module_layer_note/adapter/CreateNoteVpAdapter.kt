/*
 * Feeds ViewPager2 with full-size ImageViews loaded through Glide, alternating cover and paper
 * pages by position parity. Each bind picks one of three image sources: the custom cover path, a
 * built-in resource id, or the item's cover string. A single cover-click listener is stored and
 * called only from cover pages.
 */
package com.sy.module_layer_note.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.resId

/**
 * 创建笔记的封面/纸张预览（ViewPager2）：偶数页是封面，奇数页是纸张。
 * An item with id "-1" names a built-in mipmap; a cover page shows [customCoverPath] when it is set.
 */
class CreateNoteVpAdapter : ListAdapter<MaterialItem, CreateNoteVpAdapter.Holder>(Diff) {
    // 自定义封面路径
    var customCoverPath: String = ""

    /**
     * Starts as a no-op, so taps before a listener is set do nothing.
     */
    private var onCoverClick: () -> Unit = {}

    fun setOnCoverClickListener(listener: () -> Unit) {
        onCoverClick = listener
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ImageView(parent.context).apply {
            // ViewPager2 pages must fill the pager
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // Parity decides the page kind: positions 0, 2, 4 are covers and 1, 3, 5 are paper.
        val isCover = position % 2 == 0
        // On cover pages a non-empty customCoverPath takes priority over the item itself. Visible
        // pages show a new path only on their next bind.
        val model: Any = when {
            isCover && customCoverPath.isNotEmpty() -> customCoverPath
            item._id == "-1" -> holder.image.context.resId(item.cover)
            else -> item.cover
        }
        Glide.with(holder.image).load(model).into(holder.image)
        // The listener is reset on every bind; on paper pages a tap does nothing.
        holder.image.setOnClickListener { if (isCover) onCoverClick() }
    }

    private object Diff : DiffUtil.ItemCallback<MaterialItem>() {
        /**
         * Identity and content both use equals, so any change to an item is treated as a different
         * item rather than an update in place.
         */
        override fun areItemsTheSame(oldItem: MaterialItem, newItem: MaterialItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: MaterialItem, newItem: MaterialItem) = oldItem == newItem
    }
}
