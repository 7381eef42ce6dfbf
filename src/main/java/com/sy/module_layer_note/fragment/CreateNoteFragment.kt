/*
 * Builds the note-creation screen: the user names a note, picks a cover and a paper from two
 * horizontal lists, and a ViewPager2 previews the chosen pair. When the user confirms, a NoteInfo
 * row is stored and the edit screen opens. The two-slot list noteVpCovers links the lists and the
 * pager: slot 0 holds the cover and slot 1 the paper. Each selection writes its slot and the
 * lazily built noteInfo, then calls notifyCover. Both adapters are lateinit and set in
 * initCoverList and initPaperList, so those must have run before the flows in initData emit.
 */
package com.sy.module_layer_note.fragment

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.fenghuajueli.lib_pictureselect.PhotoSelectorBuilder
import com.fenghuajueli.lib_pictureselect.config.PhotoConfig
import com.torvato.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.sy.module_layer_note.adapter.CreateNoteVpAdapter
import com.sy.module_layer_note.databinding.ModuleItemNoteThumbnailBinding
import com.sy.module_layer_note.databinding.ModuleNoteFragmentCreateBinding
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.resId
import com.sy.module_layer_note.layer.type.PaperSize
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.model.NoteDbViewModelFactory
import com.sy.module_layer_note.mvvm.recycler.BindViewAdapterConfig
import com.sy.module_layer_note.mvvm.recycler.ViewBindAdapter
import com.sy.module_layer_note.mvvm.recycler.bindAdapter
import com.sy.module_layer_note.mvvm.recycler.hide
import com.sy.module_layer_note.mvvm.recycler.show
import com.sy.module_layer_note.mvvm.viewmodel.BaseViewModelFragment2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Uses NoteDbViewModel for the cover and paper flows and ModuleNoteFragmentCreateBinding for its
 * views.
 */
class CreateNoteFragment :
    BaseViewModelFragment2<NoteDbViewModel, ModuleNoteFragmentCreateBinding>() {

    /**
     * Set in initCoverList; its list is the custom-cover entry followed by the presets from the
     * view model, so the first preset sits at position 1.
     */
    private lateinit var coverAdapter: ViewBindAdapter<MaterialItem, ModuleItemNoteThumbnailBinding>

    //纸张适配器
    private lateinit var paperAdapter: ViewBindAdapter<MaterialItem, ModuleItemNoteThumbnailBinding>

    //纸张
    private var paperItemSelectIndex = 0

    //item顶部margin
    private val itemTopMargin = SizeUtils.dp2px(10f)

    //封面两边外间距
    private val edgeSpacing = SizeUtils.dp2px(20f)

    //封面横向间距
    private val itemSpacing = SizeUtils.dp2px(12f)

    // 自定义封面
    val customCoverItem = MaterialItem("-1", "自定义", "module_note_aa_pic_zjyfm")

    // 默认封面
    private val defaultCoverItem = MaterialItem("-1", "默认封面", "module_note_aa_pic_fm_001")

    //默认纸张
    private val defaultPaperItem = MaterialItem("-1", "默认纸张", "module_note_aa_pic_moren")

    //封面列表选中索引
    private var coverItemSelectIndex = 1

    // VP封面列表数据（与 RecyclerView 联动）
    val noteVpCovers = mutableListOf(defaultCoverItem, defaultPaperItem)

    /**
     * Created with the fragment, before any view exists, and seeded with the default cover and
     * default paper so the pager shows two pages before any flow emits.
     */
    val createNoteVpAdapter =
        CreateNoteVpAdapter().apply {
            submitList(noteVpCovers)
        }

    // 记录自定义封面路径
    var customCoverPath: String = ""

    /**
     * Built on first use from createDefaultNoteInfo; the cover and the paper of pageList[0][0]
     * start out matching defaultCoverItem and defaultPaperItem, so a note confirmed before any
     * flow emits still has both set.
     */
    private val noteInfo:NoteInfo by lazy {
        NoteInfo.createDefaultNoteInfo().apply {
            cover = "module_note_aa_pic_fm_001"
            this.pageList[0][0].paperLayerInfo.paperImg = "module_note_aa_pic_moren"
            this.pageList[0][0].paperLayerInfo.paperSize = PaperSize.SIZE_A4
        }
    }

    /**
     * The factory needs the Application, and the view model is scoped to this fragment.
     */
    override fun createViewModel(): NoteDbViewModel {
        val factory = NoteDbViewModelFactory(requireActivity().application)
        return ViewModelProvider(this, factory).get(NoteDbViewModel::class.java)
    }

    override fun createViewBinding(): ModuleNoteFragmentCreateBinding =
        ModuleNoteFragmentCreateBinding.inflate(layoutInflater)


    override fun initView(containerView: View) {
        binding.include.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        binding.include.tvTitle.text = "创建笔记"
        binding.include.ivRight.hide()
        // The pager is set up first; both lists' click handlers later call notifyCover, which
        // reads the pager's current item.
        initVpFunc()
        initCoverList()
        initPaperList()
        binding.edtNoteName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only non-empty text is copied into noteName; the selected state of tvConfirm tracks
            // whether the field has text.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding.tvConfirm.isSelected = false
                } else {
                    binding.tvConfirm.isSelected = true
                    noteInfo.noteName = s.toString()
                }
            }
        })
        binding.tvConfirm.setOnClickListener {
            if (binding.edtNoteName.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入笔记名称")
            } else {
                // Position 0 is the custom slot; it can be selected without a picture, and an
                // empty customCoverPath here means no gallery pick has completed yet.
                if (coverItemSelectIndex == 0 && customCoverPath.isEmpty()) {
                    ToastUtils.showShort("请上传封面")
                    return@setOnClickListener
                }
                // The count query and the insert run on Dispatchers.Default. An existing note with
                // the same name gives a count of 1 or more, so nothing is inserted and only a
                // toast is shown.
                lifecycleScope.launch(Dispatchers.Default) {
                    val dao = NoteDatabase.getInstance(this@CreateNoteFragment.requireContext()).noteDao()
                    val count = dao.countNoteName(noteInfo.noteName)
                    if (count > 0) {
                        ToastUtils.showShort("该命名已占用")
                    } else {
                        // The row id from the insert is written back into noteInfo and sent as
                        // NOTE_ID; the folder id comes from this fragment's arguments and falls
                        // back to -1 when absent.
                        val noteId = dao.insertNoteInfo(noteInfo)
                        noteInfo.noteId = noteId
                        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT")
                            .withLong("NOTE_ID",noteInfo.noteId)
                            .withBoolean("NOTE_EDITING", true)
                            .withLong("KEY_FOLDER_ID",arguments?.getLong("KEY_FOLDER_ID", -1L) ?: -1L)
                            .navigation()
                        // The hosting activity closes after navigating, so going back from the
                        // edit screen does not return here.
                        requireActivity().finish()
                    }
                }
            }
        }


    }

    /**
     * The paper list gets its items only from PaperListCollector, and the selection is tracked by
     * position in paperItemSelectIndex.
     */
    private fun initPaperList() {
        val recyclerView = binding.rclNotePaper
        // 配置适配器
        val cfg = BindViewAdapterConfig<MaterialItem, ModuleItemNoteThumbnailBinding>().apply {
            // 配置布局管理器
            this.layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this.onBindView { vb, item, pos ->
                Glide.with(vb.ivCover).load(item.cover).into(vb.ivCover)
                vb.tvDescribe.show()
                vb.tvCoverError.hide()
                vb.tvDescribe.text = item.material_name
                // Only the label's selected state marks the chosen paper; position 0 is marked at
                // start because paperItemSelectIndex begins at 0.
                vb.tvDescribe.isSelected = paperItemSelectIndex == pos

            }
            this.onItemClick { vb, item, pos ->
                val lastSelectIndex = paperItemSelectIndex
                paperItemSelectIndex = pos
                // Refreshing the old and new positions repaints only the two labels whose state
                // changed.
                binding.rclNotePaper.adapter?.notifyItemChanged(lastSelectIndex)
                binding.rclNotePaper.adapter?.notifyItemChanged(paperItemSelectIndex)
                // 更新纸张背景
                noteInfo.pageList[0][0].paperLayerInfo.paperImg = item.cover
                noteInfo.pageList[0][0].paperLayerInfo.paperSize = PaperSize.SIZE_A4
                // Slot 1 of the pager list is the paper, so the preview follows the new choice.
                noteVpCovers[1] = item
                notifyCover()
            }
            this.addItemDecoration { outRect: Rect, view: View, parent: RecyclerView, _: RecyclerView.State ->
                initItemDecoration(outRect,parent,view)
            }
        }

        paperAdapter = recyclerView.bindAdapter<MaterialItem, ModuleItemNoteThumbnailBinding>(adapterConfig = cfg)

    }

    private fun initCoverList() {
        val recyclerView = binding.rclNoteCover
        // 配置适配器
        val cfg = BindViewAdapterConfig<MaterialItem, ModuleItemNoteThumbnailBinding>().apply {
            // 配置布局管理器
            this.layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this.onBindView { vb, item, pos ->
                //是否为本地资源类型
                if (item._id == "-1") {
                    // Items with _id "-1" hold a drawable resource name that resId turns into an
                    // id; other items are passed to Glide as given.
                    Glide.with(vb.ivCover)
                        .load(requireContext().resId(item.cover))
                        .into(vb.ivCover)
                } else {
                    Glide.with(vb.ivCover).load(item.cover).into(vb.ivCover)
                }
                // The selected cover gets no top margin and the others get 10 dp, so the chosen
                // one sits higher; because coverItemSelectIndex starts at 1, the first preset is
                // raised at start.
                if (coverItemSelectIndex == pos) {
                    vb.ivCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 0
                    }
                } else {
                    vb.ivCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = itemTopMargin
                    }
                }
            }
            this.onItemClick { vb, item, pos ->
                val lastSelectIndex = coverItemSelectIndex
                coverItemSelectIndex = pos
                coverAdapter.notifyItemChanged(lastSelectIndex)
                coverAdapter.notifyItemChanged(coverItemSelectIndex)
                //自定义封面
                if (pos == 0) {
                    // The custom slot reuses whatever path a gallery pick left, which is empty
                    // before the first pick; a preset clears the adapter's custom path and stores
                    // its own cover name in noteInfo.
                    createNoteVpAdapter.customCoverPath = customCoverPath
                    noteInfo.cover = customCoverPath
                } else {
                    //预设封面
                    noteInfo.cover = item.cover
                    createNoteVpAdapter.customCoverPath = ""
                }
                noteVpCovers[0] = item
                notifyCover()
            }
            this.addItemDecoration { outRect: Rect, view: View, parent: RecyclerView, _: RecyclerView.State ->
                initItemDecoration(outRect,parent,view)
            }
        }

        coverAdapter = recyclerView.bindAdapter<MaterialItem, ModuleItemNoteThumbnailBinding>(adapterConfig = cfg)
    }

    /**
     * Adds 12 dp after each item, with 20 dp before the first and after the last. For items A, B,
     * C the spacing reads 20 dp, A, 12, B, 12, C, 20 dp, and a single item gets 20 dp on both
     * sides.
     */
    private fun initItemDecoration(outRect: Rect, recyclerView: RecyclerView, view: View) {
        outRect.top = 0
        outRect.right = itemSpacing
        outRect.bottom = 0
        outRect.left = 0
        val position = recyclerView.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = edgeSpacing
        }
        if (position == (recyclerView.adapter?.itemCount ?: 0) - 1) {
            outRect.right = edgeSpacing
        }
    }

    /**
     * Resubmits the two-slot list and refreshes the page at the current index, plus the pages two
     * away when the bounds checks allow. With two items, from index 0 the check is 2 < 2 and from
     * index 1 it is -1 > 0, so only the current page is refreshed explicitly.
     */
    fun notifyCover() {
        val selectItemIndex = binding.vpFunc.currentItem
        createNoteVpAdapter.submitList(noteVpCovers)
        //刷新当前Item\前面一个Item\后面一个Item
        createNoteVpAdapter.notifyItemChanged(selectItemIndex)
        if (selectItemIndex + 2 < createNoteVpAdapter.itemCount) {
            createNoteVpAdapter.notifyItemChanged(selectItemIndex + 2)
        }
        if (selectItemIndex - 2 > 0) {
            createNoteVpAdapter.notifyItemChanged(selectItemIndex - 2)
        }
    }

    private fun initVpFunc() {
        // margin
        val margin = SizeUtils.dp2px(20f)
        // A right padding of 28% of the screen width lets the next page show at the edge; on a
        // 1080 px wide screen that is 302 px.
        val nextPage = 0.28f * resources.displayMetrics.widthPixels
        // ViewPager2's first child is its internal RecyclerView; turning clipToPadding off lets
        // pages draw into the padding.
        binding.vpFunc.getChildAt(0).let {
            it as RecyclerView
            it.setPadding(margin, 0, nextPage.toInt(), 0)
            it.clipToPadding = false
        }
        // Adds the same 20 dp gap between neighbouring pages.
        binding.vpFunc.setPageTransformer(MarginPageTransformer(margin))
        createNoteVpAdapter.setOnCoverClickListener {
            // Tapping the pager cover opens the gallery only while the custom slot is selected.
            // Tapping with a preset selected does nothing. The picked picture, copied into the
            // app's files, becomes the custom cover.
            if (coverItemSelectIndex == 0) {
                // The picker opens inside the permission helper's callback and requires exactly
                // one photo. Its targetPath then updates the field, the pager adapter and noteInfo
                // together before the pager is repainted.
                AllowPermissionUseCase.useGalleryImages(this@CreateNoteFragment) {
                    PhotoSelectorBuilder.builder(requireActivity())
                        .mode(PhotoConfig.Mode.PHOTO)
                        .maxCount(1)
                        .minCount(1)
                        .isCopyToPrivate(true)
                        .listener {
                            customCoverPath = it[0].targetPath
                            createNoteVpAdapter.customCoverPath = customCoverPath
                            noteInfo.cover = customCoverPath
                            notifyCover()
                        }
                }
            }
        }
        binding.vpFunc.adapter = createNoteVpAdapter
        binding.vpFunc.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Pages alternate cover, then paper, so even positions show the cover list and odd
            // positions the paper list; with two slots these are page 0 and page 1.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //偶数是封面
                if (position % 2 == 0) {
                    binding.tvCoverTitle.text = "选择封面："
                    binding.rclNoteCover.show()
                    binding.rclNotePaper.hide()
                } else {
                    binding.tvCoverTitle.text = "选择信纸："
                    binding.rclNotePaper.show()
                    binding.rclNoteCover.hide()
                }
            }
        })

    }

    override fun initData() {
        lifecycleScope.launch {
            // Collection starts each time the lifecycle reaches CREATED and is cancelled when it
            // drops below. Covers are collected in a child coroutine through launchIn, so the
            // paper collect, which suspends until its flow ends, runs alongside it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.getNoteCovers().onEach { list ->
                    mergeCoverList(list)
                }.launchIn(this)
                model.getNotePapers().collect(PaperListCollector(this@CreateNoteFragment))

            }

        }
    }

    /**
     * Unless the list is empty, its first cover replaces the pager's slot 0 and becomes the note's
     * cover. Each emission resets this, even after the user has picked another cover. The custom
     * entry then goes in front, so presets start at position 1, matching the initial
     * coverItemSelectIndex.
     */
    private suspend fun mergeCoverList(list: List<MaterialItem>) {
        val coverList = list.toMutableList()
        if (coverList.isNotEmpty()) {
            // 更新默认封面
            noteVpCovers[0] = coverList.first()
            noteInfo.cover = coverList.first().cover
            createNoteVpAdapter.submitList(noteVpCovers)
        }
        coverList.add(0, customCoverItem)
        coverAdapter.submitList(coverList)
    }

    // --- 辅助 Collector 类 ---
    private class PaperListCollector(private val fragment: CreateNoteFragment) : FlowCollector<List<MaterialItem>> {
        /**
         * Each emission is appended to the list already shown, so papers from several emissions
         * accumulate. Only when nothing is shown yet and the emission has items does its first
         * paper become slot 1 and the paper image of pageList[0][0]; later emissions leave the
         * selection alone.
         */
        override suspend fun emit(value: List<MaterialItem>) {
            val paperList = fragment.paperAdapter.currentList.toMutableList()

            if (paperList.isEmpty() && value.isNotEmpty()) {
                fragment.noteVpCovers[1] = value.first()
                fragment.noteInfo.pageList[0][0].paperLayerInfo.paperImg = value.first().cover
                fragment.createNoteVpAdapter.submitList(fragment.noteVpCovers)
            }
            paperList.addAll(value)
            fragment.paperAdapter.submitList(paperList)
        }
    }

}
