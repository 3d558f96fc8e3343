/*
 * Instance methods wrapping java.io.File construction, existence checks and length lookups.
 */
package unnamed;

import java.io.File;

class FileHelper {

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File newFile(String path) {
        return new File(path);
    }

    /**
     * File.length returns 0 for a missing file.
     */
    public long fileLength(File file) {
        return file.length();
    }

}
