/*
 * Accepts only paths where File.isDirectory is true, so regular files and missing paths are
 * rejected.
 */
package app.tasks;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
