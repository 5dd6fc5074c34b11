/*
 * A checked exception that carries only a message, with no cause.
 */
package exceptions;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
