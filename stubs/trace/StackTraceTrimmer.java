// Stand-in for the coroutine debug stack trace trimmer.
package trace;

public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] trace);
}
