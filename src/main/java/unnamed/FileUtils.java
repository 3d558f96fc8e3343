/*
 * Creates directories and renames files, turning the boolean failures of java.io.File into
 * IOException subclasses that say what went wrong. mkdirs replaces a plain file standing at the
 * target path before creating the directory chain. rename clears the target first, then on failure
 * inspects both paths to attach a cause.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {

    /**
     * Returns normally once the path is a directory; otherwise throws CreateDirectoryException,
     * with a FileDeleteException cause when a file in the way could not be removed.
     */
    public static void mkdirs(File outputDirectory) throws CreateDirectoryException {
        if (outputDirectory.exists()) {
            if (outputDirectory.isDirectory()) {
                return;
            } else {
                if (!outputDirectory.delete()) {
                    throw new CreateDirectoryException(
                            outputDirectory.getAbsolutePath(),
                            new FileDeleteException(outputDirectory.getAbsolutePath())
                    );
                }
            }
        }
        // mkdirs returns false when the directory already exists, so isDirectory is checked again;
        // a directory created by another thread or process in between counts as success.
        if (!outputDirectory.mkdirs() && !outputDirectory.isDirectory()) {
            throw new CreateDirectoryException(outputDirectory.getAbsolutePath());
        }
    }

    public static void rename(File oldFile, File newFile) throws RenameException {
        java.util.Objects.requireNonNull(oldFile);
        java.util.Objects.requireNonNull(newFile);
        // Make sure the target does not exist before renaming.
        newFile.delete();
        // If the rename fails, diagnose the failure and throw an exception.
        if (!oldFile.renameTo(newFile)) {
            IOException cause = null;
            // With the target absent, a missing parent directory is reported before a missing
            // source file; if both exist the RenameException carries no cause.
            if (!newFile.exists()) {
                if (!oldFile.getParentFile().exists()) {
                    cause = new ParentDirNotFoundException(oldFile.getAbsolutePath());
                } else if (!oldFile.exists()) {
                    cause = new FileNotFoundException(oldFile.getAbsolutePath());
                }
            } else {
                // A target still present means the earlier delete did not remove it.
                cause = new FileDeleteException(newFile.getAbsolutePath());
            }
            throw new RenameException("Unknown error renaming "
                    + oldFile.getAbsolutePath()
                    + " to "
                    + newFile.getAbsolutePath(),
                    cause);
        }
    }

    public static class CreateDirectoryException extends IOException {
        public CreateDirectoryException(String message) {
            super(message);
        }

        public CreateDirectoryException(String message, Throwable cause) {
            super(message);
            initCause(cause);
        }
    }

    public static class RenameException extends IOException {
        public RenameException(String message, Throwable cause) {
            super(message);
            initCause(cause);
        }
    }

    public static class ParentDirNotFoundException extends FileNotFoundException {
        public ParentDirNotFoundException(String message) {
            super(message);
        }
    }

    public static class FileDeleteException extends IOException {
        public FileDeleteException(String message) {
            super(message);
        }
    }
}
