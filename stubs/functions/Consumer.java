// Stand-in for RxJava's Consumer.
package functions;

public interface Consumer {
    void accept(Object value) throws Exception;
}
