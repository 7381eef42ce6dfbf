/*
 * Puts the group name layerNote into the routes map with ARouter$$Group$$layerNote, whose loadInto
 * then supplies that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route table's root, as ARouter's annotation processor writes it for this module: each
 * route group by name.
 */
public class ARouter$$Root$$module_layer_note implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("layerNote", ARouter$$Group$$layerNote.class);
    }
}
