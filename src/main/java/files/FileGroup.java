/*
 * Holds an array of files alongside a separately supplied count.
 */
package files;

import java.io.File;

public final class FileGroup {
    public final File[] files;
    public final int count;

    public FileGroup(File[] files, int count) {
        this.files = files;
        this.count = count;
    }
}
