/*
 * Reads the four launch extras of a NoteEditActivity's Intent into its fields when inject is
 * called with that activity. The boolean extra and the two long extras fall back to the field's
 * current value, so a field keeps its initialized value when its key is absent.
 */
package com.sy.module_layer_note.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sy.module_layer_note.func_extension.NoteCloudRecord;

/**
 * ARouter参数自动注入类
 *
 * 由ARouter代码生成插件在编译时自动生成，
 * 通过[ARouter.inject]注入Intent传递的参数。
 *
 * 注入的参数包括：
 * - noteEditing：是否为编辑模式标志
 * - noteId：笔记ID
 * - folderId：文件夹ID
 * - noteCloudRecord：云笔记记录信息（Parcelable对象）
 */
public class NoteEditActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * ARouter序列化服务实例
     */
    private SerializationService serializationService;

    /**
     * target must be a NoteEditActivity or the cast throws ClassCastException. The Parcelable
     * extra has no fallback, so a missing NOTE_CLOUD_INFO key sets noteCloudRecord to null.
     */
    @Override
    public void inject(Object target) {
        // 从ARouter容器中获取序列化服务
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        
        // 将目标对象转换为NoteEditActivity类型
        NoteEditActivity substitute = (NoteEditActivity)target;
        
        // 注入编辑模式标志，默认使用当前值
        substitute.noteEditing = substitute.getIntent().getBooleanExtra("NOTE_EDITING", substitute.noteEditing);
        // 注入笔记ID，默认使用当前值
        substitute.noteId = substitute.getIntent().getLongExtra("NOTE_ID", substitute.noteId);
        // 注入文件夹ID，默认使用当前值
        substitute.folderId = substitute.getIntent().getLongExtra("KEY_FOLDER_ID", substitute.folderId);
        // 注入云笔记记录信息，直接强制类型转换
        substitute.noteCloudRecord = (NoteCloudRecord)substitute.getIntent().getParcelableExtra("NOTE_CLOUD_INFO");
    }
}
