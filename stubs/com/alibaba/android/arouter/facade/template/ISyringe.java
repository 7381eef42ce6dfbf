/* Stand-in for com.alibaba:arouter-api's ISyringe: a generated class that fills a target's extras. */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
