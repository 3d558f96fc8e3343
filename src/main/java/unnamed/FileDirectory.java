/*
 * Wraps a directory, creating it and any missing parents on construction, and lists its files
 * oldest-modified first.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileDirectory {
    private final File directory;
    private final LastModifiedComparator comparator;

    public FileDirectory(File directory) {
        this.directory = directory;
        this.comparator = new LastModifiedComparator();

        ensureDirectoryExists();
    }

    public void ensureDirectoryExists() {
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File[] listFilesByDate() {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory, so callers get an
        // empty array instead.
        if (files == null) return new File[0];
        Arrays.sort(files, comparator);
        return files;
    }

    private static class LastModifiedComparator implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            // Long.compare avoids the overflow that subtracting two timestamps could cause.
            return Long.compare(lhs.lastModified(), rhs.lastModified());
        }
    }
}
