/*
 * Stands in for RxHttp's rxhttp.wrapper.exception.ParseException (not served): a 2xx reply that
 * cannot be turned into the asked type. Only the members the app uses.
 */
package rxhttp.wrapper.exception;

public class ParseException extends RuntimeException {
    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * The error code as text.
     */
    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
