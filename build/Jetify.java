// Rewrites android.support references in the given folder's .aar and .jar files to AndroidX, in place,
// as the Android Gradle plugin's Jetifier does (ARouter 1.5.2 still names the support library).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File[] files = new File(args[0]).listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (!(name.endsWith(".aar") || name.endsWith(".jar")) || name.startsWith("androidx.")) continue;
            File out = new File(f.getParentFile(), name + ".jetified");
            Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null);
            p.transform2(Collections.singleton(new FileMapping(f, out)), true, true);
            Files.move(out.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + name);
        }
    }
}
