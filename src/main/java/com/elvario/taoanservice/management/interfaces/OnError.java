/*
 * Adapts an RxJava Consumer<Throwable> so implementers receive each throwable wrapped in an
 * ErrorInfo instead.
 */
package com.elvario.taoanservice.management.interfaces;

import com.elvario.taoanservice.management.entity.ErrorInfo;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
