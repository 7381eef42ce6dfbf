package com.sy.module_layer_note.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.fragment.NoteEditFragment

/**
 * 笔记页面适配器（ViewPager2数据适配器）
 * 功能：
 * 1. 适配Fragment页面切换（基于FragmentStateAdapter）
 * 2. 加载每页的图层数据，为每页创建NoteEditFragment
 */
class NotePageAdapter(
    private val noteEditActivity: NoteEditActivity // 持有Activity引用
) : FragmentStateAdapter(noteEditActivity) {
    // 页面数据：二维列表（每页包含多个图层）
    private var pageList: List<List<LayerInfo>> = ArrayList()

    /**
     * 创建每页的Fragment（NoteEditFragment）
     * @param position 页面位置（索引）
     * @return 页面对应的Fragment实例
     */
    override fun createFragment(position: Int): Fragment {
        // 通过工厂方法创建Fragment（传递页面图层数据和笔记信息）
        val fragment = NoteEditFragment.newInstance(
            ArrayList(pageList[position]),
            position,
            noteEditActivity.noteEditing
        )
        // 由Activity监听页面数据变化
        fragment.onNoteDataChangeListener = noteEditActivity
        return fragment
    }

    /**
     * 获取页面总数
     * @return 数据列表大小（即页面总数）
     */
    override fun getItemCount(): Int {
        return pageList.size
    }

    /**
     * 获取Item的唯一ID（用于优化Fragment复用）
     * 此处使用第一个图层的ID作为页面唯一标识
     * @param position 页面位置
     * @return 唯一ID
     */
    override fun getItemId(position: Int): Long {
        // The page ID is the first layer's layerId; a page with no layers falls back to its position.
        return pageId(position, pageList[position])
    }

    private fun pageId(index: Int, page: List<LayerInfo>): Long {
        return page.firstOrNull()?.layerId ?: index.toLong()
    }

    /**
     * 判断指定ID的Item是否存在
     * @param itemId Item的唯一ID
     * @return 是否存在
     */
    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId.
        return pageList.withIndex().any { (index, page) -> pageId(index, page) == itemId }
    }

    /**
     * 更新页面数据
     * @param pageList 新的页面数据列表（二维）
     */
    fun updateData(pageList: List<List<LayerInfo>>) {
        this.pageList = pageList
        // A full refresh lets FragmentStateAdapter drop fragments whose IDs are no longer found by
        // containsItem.
        notifyDataSetChanged()
    }


    /**
     * 根据页面位置查找对应的NoteEditFragment实例
     *
     * 实现逻辑：
     * 1. 校验position有效性：确保不超出Adapter中页面的总数量
     * 2. 通过getItemId(position)获取当前位置页面的唯一ID（图层ID）
     * 3. 调用FragmentManager的findFragmentByTag方法，根据标签"f"+itemId查找Fragment
     * 4. 校验找到的Fragment是否为NoteEditFragment类型
     *
     * @param position 页面在ViewPager2中的位置（从0开始）
     * @return 找到的NoteEditFragment实例；若未找到或类型不匹配，返回null
     */
    fun findFragmentByPosition(position: Int): NoteEditFragment? {
        try {
            // 第一步：校验位置有效性
            if (position < 0 || position >= itemCount) {
                return null
            }
            // 第二步：根据Adapter设计获取页面唯一ID
            val itemId = getItemId(position)
            // 第三步：拼接"f"+itemId作为Fragment标签
            val tag = "f$itemId"
            // 第四步：尝试通过标签查找Fragment
            val fragment = noteEditActivity.supportFragmentManager.findFragmentByTag(tag)
            return fragment as? NoteEditFragment
        } catch (e: Exception) {
            // Exceptions are logged and the method returns null.
            e.printStackTrace()
        }
        // 查找失败时返回null
        return null
    }
}
