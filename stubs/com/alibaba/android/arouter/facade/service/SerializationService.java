/* Stand-in for com.alibaba:arouter-api's SerializationService: only its type is named here. */
package com.alibaba.android.arouter.facade.service;

/**
 * Declares no methods, unlike arouter-api's SerializationService, which extends IProvider with
 * JSON conversion methods.
 */
public interface SerializationService {
}
