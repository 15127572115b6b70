/*
 * Reads a path-separator list of AAR files from the file named by the first argument and keeps
 * those whose path contains "scwang90". It then runs the Jetifier processor with its default
 * config, writing each rewritten copy under its own file name into the directory named by the
 * second argument.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/** Rewrites the support-library references of the SmartRefreshLayout AARs to androidx (build tool only). */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Path out = Path.of(args[1]);
        Files.createDirectories(out);
        Set<FileMapping> files = new HashSet<>();
        // trim drops a trailing newline, so the last entry is still a usable path.
        for (String aar : Files.readString(Path.of(args[0])).trim().split(File.pathSeparator)) {
            if (aar.contains("scwang90")) {
                files.add(new FileMapping(new File(aar), out.resolve(new File(aar).getName()).toFile()));
            }
        }
        Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null)
                .transform(files, true);
    }
}
