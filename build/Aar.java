// Build helper, run by maven-antrun-plugin: unpacks the AARs that maven-dependency-plugin copied to
// target/aars, jetifies SmartRefreshLayout, puts the classes on the class paths, runs Debian's aapt over
// the app's and the AARs' resources (R and resources.ap_) and writes Robolectric's test_config.properties.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Aar {

    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the directory holding src/main and args[1] the build output directory; both
        // are made absolute so the paths handed to aapt and written into the properties file do
        // not depend on the working directory.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = Path.of(args[1]).toAbsolutePath();
        // target/aars must exist, as listFiles gives null for a missing directory; sorting fixes
        // the order of the -S directories and of the package list between runs.
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        // -f overwrites earlier output, -m makes package directories under the -J directory for
        // the R sources, and --auto-add-overlay lets each later -S directory add resources that
        // the ones before it lack.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay"));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path assets = base.resolve("src/main/assets");
        // With no assets in the app, an empty directory under target is made so that -A and the
        // properties file both name a directory that exists.
        if (!Files.isDirectory(assets)) {
            assets = Files.createDirectories(target.resolve("assets"));
        }
        Files.createDirectories(gen);
        // The app's own res is the first -S directory; the loop below appends each AAR's res after
        // it.
        Collections.addAll(command, "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", apk.toString(), "-A", assets.toString(), "-S", base.resolve("src/main/res").toString());
        List<String> packages = new ArrayList<>();
        for (File aar : aars) {
            // For example, "foo.bar.aar" becomes "foo.bar", which is then the name of its
            // extraction directory under target/aar.
            String name = aar.getName().replace(".aar", "");
            Path dir = target.resolve("aar").resolve(name);
            // An existing extraction directory means an earlier run already handled this AAR, so
            // jetifying, unpacking and class copying are skipped; deleting target/aar/<name>
            // forces them again. The manifest and res are still read below on every run.
            if (!Files.isDirectory(dir)) {
                File source = aar;
                // These AARs are rewritten into target/aar/<name>-jetified.aar, and that copy is
                // unpacked in place of the original.
                if (name.startsWith("io.github.scwang90")) {
                    source = target.resolve("aar").resolve(name + "-jetified.aar").toFile();
                    source.getParentFile().mkdirs();
                    jetify(aar, source);
                }
                unzip(source, dir);
                // This must happen before aapt reads the directory; since it runs only on a fresh
                // extraction, each values.xml is rewritten once.
                fixIds(dir.resolve("res/values/values.xml"));
                // Classes of androidx.test AARs are merged into test-classes, all others into
                // classes.
                boolean test = name.startsWith("androidx.test");
                Path classes = target.resolve(test ? "test-classes" : "classes");
                // classes.jar plus every jar under libs/; the Files.exists check below skips a
                // classes.jar the AAR lacks.
                List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (var s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    if (Files.exists(jar)) {
                        // Entries overwrite same-named files already there, so a class in two jars
                        // ends up as the copy from the later jar.
                        unzip(jar.toFile(), classes);
                    }
                }
            }
            // Every AAR needs an AndroidManifest.xml at its root, or readString throws; the first
            // package="..." match is added once, even when several AARs share it.
            String text = Files.readString(dir.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
            if (m.find() && !packages.contains(m.group(1))) {
                packages.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                Collections.addAll(command, "-S", dir.resolve("res").toString());
            }
        }
        // For example, packages a.b and c.d give "a.b:c.d", and aapt writes an R class for each of
        // them as well; with no AARs, an empty string follows the flag.
        Collections.addAll(command, "--extra-packages", String.join(":", packages));
        // inheritIO sends aapt's output into the build log, and a nonzero exit stops the build
        // before the properties are written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Robolectric reads this file from the test class path; it points at the absolute
        // manifest, resources.ap_ and assets paths used above.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=com.evlavan.motion\n");
    }

    private static void jetify(File from, File to) {
        // Jetifier's default configuration is loaded, and the timestamp policy keeps each entry's
        // previous time; transform2 writes the rewritten archive to the mapping's target file.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Collections.singleton(new FileMapping(from, to)), true, false);
    }

    /** aapt v1 does not know the {@code <id name="x"/>} shorthand. */
    private static void fixIds(Path values) throws IOException {
        // A missing values.xml is left alone; otherwise every <id name="x"/> becomes <item
        // type="id" name="x"/> and the file is rewritten in place as UTF-8.
        if (Files.exists(values)) {
            String text = Files.readString(values, StandardCharsets.UTF_8);
            Files.writeString(values, text.replaceAll("<id name=", "<item type=\"id\" name="), StandardCharsets.UTF_8);
        }
    }

    private static void unzip(File zip, Path to) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                // Entries whose normalized path leaves the target directory, such as "../x", are
                // skipped, as are directory entries; each file's parent directories are created on
                // demand.
                Path out = to.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(to)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
