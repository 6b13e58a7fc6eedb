/*
 * Adapts the OnError interface by keeping a boolean flag and a RestCallback, and passing each
 * reported error along with both to RestfulTool._lambda$doCall$1. Any throwable raised there
 * leaves onError through sneakyThrow, so checked exceptions escape without being declared.
 */
package com.elvario.taoanservice.management.tools;

import com.elvario.taoanservice.management.entity.ErrorInfo;
import com.elvario.taoanservice.management.interfaces.OnError;
import com.elvario.taoanservice.management.interfaces.RestCallback;

public final class ErrorCallbackHandler implements OnError {
    public final boolean flag;
    public final RestCallback callback;

    public ErrorCallbackHandler(boolean flag, RestCallback callback) {
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorInfo error) {
        try{
            RestfulTool._lambda$doCall$1(this.flag,this.callback,error);
        }catch(Throwable e){
            // sneakyThrow never returns normally; the throw keyword is there only so this branch
            // type-checks.
            throw sneakyThrow(e);
        }

    }

    // rethrows the original throwable unchanged, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
