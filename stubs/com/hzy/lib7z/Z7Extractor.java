// Stand-in for the AndroidUn7zip library: extracts a .7z archive into a folder with
// commons-compress, reporting to the callback on the calling thread.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Z7Extractor {
    /** Error code passed to onError when the archive cannot be read or a file cannot be written. */
    private static final int ERROR_IO = -1;

    public static boolean extractFile(String archive, String outDir, IExtractCallback callback) {
        callback.onStart();
        try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) {
                count++;
            }
            callback.onGetFileNum(count);
            String root = new File(outDir).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            long total = 0;
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = sevenZ.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        total += n;
                    }
                }
                callback.onProgress(entry.getName(), total);
            }
        } catch (IOException e) {
            callback.onError(ERROR_IO, e.getMessage());
            return false;
        }
        callback.onSucceed();
        return true;
    }
}
