// Stand-in for ad SDK executor arguments (ad services are not rebuilt): called members only.
package functions;

public class ExecutorArgs {
}
