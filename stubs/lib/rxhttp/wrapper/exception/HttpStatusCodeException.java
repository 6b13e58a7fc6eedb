/*
 * Stands in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException (not served): a reply
 * whose HTTP status is not 2xx. Only the members the app uses.
 */
package rxhttp.wrapper.exception;

public class HttpStatusCodeException extends RuntimeException {
    private final int statusCode;
    private final String result;

    public HttpStatusCodeException(int statusCode, String statusMessage, String result) {
        super(statusMessage);
        this.statusCode = statusCode;
        this.result = result;
    }

    /**
     * The status code as text, e.g. "404".
     */
    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }

    /**
     * The reply body.
     */
    public String getResult() {
        return result;
    }
}
