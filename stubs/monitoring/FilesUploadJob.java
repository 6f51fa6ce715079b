// Stand-in for SDK internal (not served): called members only.
package monitoring;

public class FilesUploadJob {
    public java.util.concurrent.CountDownLatch latch;
}
