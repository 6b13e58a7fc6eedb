// Stand-in for the face-liveness/ID-compare SDK (library.cdpdata.com.cdplibrary): the init reply,
// listing the products the member may use.
package library.cdpdata.com.cdplibrary.bean;

import java.util.List;

public class CheckUserModel {
    public List<String> interfaceProductOne;
    public List<String> interfaceProductTwo;
}
