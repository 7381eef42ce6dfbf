/*
 * Registers the one route of group layerNote into the atlas that loadInto receives. The path maps
 * to a RouteMeta for NoteEditActivity together with the type codes of its four extras. The atlas
 * key keeps its mixed case, while the path and group stored inside the RouteMeta are lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sy.module_layer_note.activity.NoteEditActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "layerNote", as ARouter's annotation processor writes them from each
 * activity's @Route; the map gives each extra's type (0 boolean, 4 long, 10 Parcelable).
 */
public class ARouter$$Group$$layerNote implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> extras = new HashMap<>();
        extras.put("NOTE_EDITING", 0);
        extras.put("NOTE_ID", 4);
        extras.put("KEY_FOLDER_ID", 4);
        extras.put("NOTE_CLOUD_INFO", 10);
        atlas.put("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT", RouteMeta.build(RouteType.ACTIVITY, NoteEditActivity.class,
                "/layernote/route/activity_layer_note_edit", "layernote", extras, -1, -2147483648));
    }
}
