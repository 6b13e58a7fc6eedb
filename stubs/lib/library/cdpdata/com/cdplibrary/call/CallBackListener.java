// Stand-in for the face-liveness/ID-compare SDK (library.cdpdata.com.cdplibrary): the answer
// callback of its calls, with the reply JSON or an error message.
package library.cdpdata.com.cdplibrary.call;

public interface CallBackListener {
    void onSuccess(String result);

    void onFailure(String errorMsg);
}
