/*
 * Result of a REST call: success gets an untyped object, failure an ErrorModel.
 */
package com.elvario.taoanservice.management.interfaces;

import com.elvario.taoanservice.management.entity.ErrorModel;

public interface RestCallback {
    void success(Object object);

    void failed(ErrorModel errorModel);
}
