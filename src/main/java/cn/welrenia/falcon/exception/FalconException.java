/*
 * Unchecked exception carrying a message and an array of string parameters alongside it.
 */
package cn.welrenia.falcon.exception;

public class FalconException extends RuntimeException {

    private String[] params;

    public FalconException(String message) {
        super(message);
        // Constructors without params store an empty array rather than null.
        this.params = new String[0];
    }

    public FalconException(String message, String... params) {
        super(message);
        this.params = params;
    }

    public FalconException(String message, Throwable cause) {
        super(message, cause);
        this.params = new String[0];
    }

    public FalconException(String message, Throwable cause, String... params) {
        super(message, cause);
        this.params = params;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getParams() {
        return params;
    }
}
