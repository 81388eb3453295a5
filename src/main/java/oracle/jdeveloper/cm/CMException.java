package oracle.jdeveloper.cm;

/**
 * Thrown when the connection manager cannot create, open or deploy a connection.
 */
public class CMException extends Exception {

    public CMException(String message) {
        super(message);
    }

    /**
     * Keeps a lower-level failure, such as an IOException or URISyntaxException, as the cause.
     */
    public CMException(Throwable cause) {
        super(cause);
    }
}
