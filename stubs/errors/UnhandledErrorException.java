// Stand-in for RxJava's UndeliverableException.
package errors;

public class UnhandledErrorException extends IllegalStateException {
    public UnhandledErrorException(Throwable cause) {
        super("The exception could not be delivered to the consumer", cause);
    }
}
