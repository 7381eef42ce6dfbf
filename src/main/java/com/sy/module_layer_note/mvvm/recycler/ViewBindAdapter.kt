/*
 * A small RecyclerView toolkit: a config collects the layout manager and the bind, click and
 * spacing callbacks, and bindAdapter applies them to a list and installs a ListAdapter that
 * inflates each row's view binding, either through a given inflate function or one found by
 * reflection.
 */
package com.sy.module_layer_note.mvvm.recycler

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also drops the view from layout, unlike INVISIBLE.
    visibility = View.GONE
}

/** How a [ViewBindAdapter] lays out, binds and reacts to its items. */
class BindViewAdapterConfig<T, VB : ViewBinding> {
    var layoutManger: RecyclerView.LayoutManager? = null
    /**
     * Binding does nothing until onBindView sets it, and click and offsets stay null when unset,
     * in which case no listener or decoration is added.
     */
    internal var bindView: (VB, T, Int) -> Unit = { _, _, _ -> }
    internal var itemClick: ((VB, T, Int) -> Unit)? = null
    internal var itemOffsets: ((Rect, View, RecyclerView, RecyclerView.State) -> Unit)? = null

    fun onBindView(block: (vb: VB, item: T, position: Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (vb: VB, item: T, position: Int) -> Unit) {
        itemClick = block
    }

    fun addItemDecoration(block: (Rect, View, RecyclerView, RecyclerView.State) -> Unit) {
        itemOffsets = block
    }
}

class ViewBindHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/** A list adapter whose rows are [VB] view bindings, made by [inflate]. */
class ViewBindAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val config: BindViewAdapterConfig<T, VB>
) : ListAdapter<T, ViewBindHolder<VB>>(object : DiffUtil.ItemCallback<T & Any>() {
    /**
     * Identity and contents both use equals, so an item whose fields change counts as removed and
     * inserted rather than updated.
     */
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewBindHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewBindHolder<VB>, position: Int) {
        val item = getItem(position)
        config.bindView(holder.binding, item, position)
        // The listener is set at bind time, and only when a click callback exists.
        config.itemClick?.let { click ->
            holder.binding.root.setOnClickListener {
                // The position is read at click time because rows move after binding; NO_POSITION
                // means the row is being removed, and the click is dropped.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) click(holder.binding, getItem(pos), pos)
            }
        }
    }
}

/** Gives this list a [ViewBindAdapter] of [VB] rows set up by [adapterConfig]. */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    adapterConfig: BindViewAdapterConfig<T, VB>
): ViewBindAdapter<T, VB> {
    // Finds the binding class's static inflate(LayoutInflater, ViewGroup, boolean), and invoke
    // with a null receiver calls it; a class without that method throws NoSuchMethodException
    // here.
    val inflateMethod = VB::class.java.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    return bindAdapter({ inflater, parent, attach -> inflateMethod.invoke(null, inflater, parent, attach) as VB }, adapterConfig)
}

fun <T, VB : ViewBinding> RecyclerView.bindAdapter(
    inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    adapterConfig: BindViewAdapterConfig<T, VB>
): ViewBindAdapter<T, VB> {
    adapterConfig.layoutManger?.let { layoutManager = it }
    // Each call adds another decoration, and RecyclerView sums their offsets, so binding the same
    // list twice doubles the spacing.
    adapterConfig.itemOffsets?.let { offsets ->
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                offsets(outRect, view, parent, state)
            }
        })
    }
    return ViewBindAdapter(inflate, adapterConfig).also { adapter = it }
}
