// Stand-in for SDK internal (R8-renamed: no served library has this name): called members only.
package monitoring;

public class FilesUploadJob {
    public java.util.concurrent.CountDownLatch latch;
}
