/*
 * Unchecked exception for a failed API call; the constructor accepts a code but keeps only the
 * message.
 */
package net.valnerel.nascommon.callback;

public class ApiException extends RuntimeException {

    public ApiException(int code, String message) {
        super(message);
    }
}
