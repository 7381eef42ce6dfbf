/* Stand-in for com.alibaba:arouter-api's IRouteRoot: a generated root files each group's class. */
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
