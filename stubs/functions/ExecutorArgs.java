// Stand-in for ad SDK executor arguments (not served): called members only.
package functions;

public class ExecutorArgs {
}
