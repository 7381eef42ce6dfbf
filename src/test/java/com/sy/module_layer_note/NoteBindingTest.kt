/*
 * Checks the note module's view bindings by reflection, and checks the RecyclerView adapter
 * helper. Each binding is inflated under an AppCompat light theme, and every public field must sit
 * inside its root. Binding a bare layout must fail. bindAdapter is driven through one measure and
 * layout pass so that it binds its rows and delivers a click.
 */
package com.sy.module_layer_note

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.sy.module_layer_note.databinding.ModuleItemNoteThumbnailBinding
import com.sy.module_layer_note.databinding.ModuleNoteActivityEditBinding
import com.sy.module_layer_note.databinding.ModuleNoteDialogExportBinding
import com.sy.module_layer_note.databinding.ModuleNoteDialogTipBinding
import com.sy.module_layer_note.databinding.ModuleNoteFragmentCreateBinding
import com.sy.module_layer_note.databinding.ModuleNoteLayoutToolbarBinding
import com.sy.module_layer_note.mvvm.recycler.BindViewAdapterConfig
import com.sy.module_layer_note.mvvm.recycler.bindAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteBindingTest {
    /**
     * Inflation goes through this themed context, so layouts resolve attributes from
     * Theme.AppCompat.Light and not from the bare application theme.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    private val inflater = LayoutInflater.from(context)

    /**
     * Walks up the parent chain: true when root is this view or any ancestor, false once a parent
     * is not a View, which is the top of the tree.
     */
    private fun View.isUnder(root: View): Boolean = this === root || (parent as? View)?.isUnder(root) == true

    @Test
    fun everyNoteBindingInflatesItsLayoutAndBindsItsViews() {
        val bindings = listOf(
            ModuleNoteDialogTipBinding.inflate(inflater), ModuleNoteDialogExportBinding.inflate(inflater),
            ModuleItemNoteThumbnailBinding.inflate(inflater), ModuleNoteLayoutToolbarBinding.inflate(inflater),
            ModuleNoteFragmentCreateBinding.inflate(inflater), ModuleNoteActivityEditBinding.inflate(inflater)
        )
        for (binding in bindings) {
            // javaClass.fields lists only public fields, which for a generated binding are its
            // root and its bound views. A nested binding for an included layout is checked through
            // its own root.
            for (field in binding.javaClass.fields) {
                val view = when (val value = field.get(binding)) {
                    is ViewBinding -> value.root
                    else -> value as View
                }
                assertTrue("${binding.javaClass.simpleName}.${field.name}", view.isUnder(binding.root))
            }
        }
        // A layout without the named views is refused with the missing view's name.
        val error = runCatching { ModuleNoteDialogTipBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        // Only the prefix is compared, so the check holds whichever required view is found missing
        // first.
        assertTrue(error!!.message!!.startsWith("Missing required view with ID: "))
    }

    @Test
    fun bindAdapterBindsEachItemAndReportsClicks() {
        val list = androidx.recyclerview.widget.RecyclerView(context)
        val clicked = mutableListOf<String>()
        val config = BindViewAdapterConfig<String, ModuleItemNoteThumbnailBinding>().apply {
            layoutManger = LinearLayoutManager(context)
            onBindView { vb, item, pos -> vb.tvDescribe.text = "$pos:$item" }
            onItemClick { _, item, _ -> clicked += item }
        }
        val adapter = list.bindAdapter<String, ModuleItemNoteThumbnailBinding>(adapterConfig = config)
        adapter.submitList(listOf("a", "b"))
        // A detached RecyclerView lays out no rows until it is measured and laid out. A height of
        // 2000 px leaves room for both items, so childCount is 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 2000)
        assertEquals(2, list.childCount)
        // Rebinding the second row's view reads what onBindView wrote there: position 1 and item b
        // give 1:b.
        val second = ModuleItemNoteThumbnailBinding.bind(list.getChildAt(1))
        assertEquals("1:b", second.tvDescribe.text.toString())
        list.getChildAt(1).performClick()
        assertEquals(listOf("b"), clicked)
    }
}
