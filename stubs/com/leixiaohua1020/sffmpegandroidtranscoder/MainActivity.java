// Plain stand-in for the ffmpeg wrapper: no transcoding. Each call writes its output file as a
// plain copy of its input, so what the callers do next with the output runs. Returns 0 on success,
// 1 on failure, like a command's exit code. The method names are the obfuscated ones the callers
// use.
package com.leixiaohua1020.sffmpegandroidtranscoder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MainActivity {

    /** Runs one "ffmpeg ... -i in ... out" command line: out becomes a copy of the last input. */
    public int a(String command) {
        String[] args = command.trim().split("\\s+");
        String input = null;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-i")) {
                input = args[i + 1];
            }
        }
        return input == null ? 1 : copy(input, args[args.length - 1]);
    }

    /** Compresses in to out. */
    public int a(String in, String out) {
        return copy(in, out);
    }

    /** Trims lengthSec seconds from startSec of in to out. */
    public int a(String in, String out, int startSec, int lengthSec) {
        return copy(in, out);
    }

    private static int copy(String in, String out) {
        try {
            Files.copy(new File(in).toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
