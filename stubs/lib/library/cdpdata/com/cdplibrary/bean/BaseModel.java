// Stand-in for the face-liveness/ID-compare SDK (library.cdpdata.com.cdplibrary): the reply
// envelope {msg, data}.
package library.cdpdata.com.cdplibrary.bean;

public class BaseModel<T> {
    public String msg;
    public T data;
}
