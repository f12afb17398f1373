// Build step (run by Maven with the JDK's single-file launcher, phase generate-sources):
// unpacks the AARs that copy-dependencies left in target/aar-files, puts their classes on the
// class path, links the app's and the AARs' resources with Debian's aapt2 (ids of
// com.drararo.feedback.R and com.drararo.reportproblem.R pinned through --stable-ids),
// writes each AAR's R class from the linked R.txt, and Robolectric's test_config.properties.
// Usage: java build/Resources.java <project dir> <aapt2> <framework-res.apk>

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Resources {
    static Path base, target;
    static String aapt2, framework;

    public static void main(String[] args) throws Exception {
        // toAbsolutePath makes every path given to aapt2 and written into test_config.properties
        // independent of the working directory. A missing argument throws
        // ArrayIndexOutOfBoundsException before anything is touched.
        base = Paths.get(args[0]).toAbsolutePath();
        aapt2 = args[1];
        framework = args[2];
        target = base.resolve("target");
        Path aarFiles = target.resolve("aar-files");
        List<Path> aarDirs = new ArrayList<>();
        // Scopes run in this fixed order. The test scope extracts into test-classes and the others
        // into classes. unzip replaces existing files, so if two jars carry the same class, the
        // one extracted last wins.
        for (String scope : new String[] {"compile", "runtime", "provided", "test"}) {
            Path dir = aarFiles.resolve(scope);
            // A scope with no directory under aar-files is skipped without error.
            if (!Files.isDirectory(dir)) continue;
            Path classesOut = target.resolve(scope.equals("test") ? "test-classes" : "classes");
            Files.createDirectories(classesOut);
            // Sorting the AARs makes the overwrite order, and so the result, the same on every
            // run.
            for (Path aar : sorted(dir)) {
                // Only a trailing .aar is removed, so foo-1.0.aar unpacks to foo-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar").resolve(scope).resolve(name);
                // The .unpacked marker is created only after unzipping and pruning succeed. A run
                // that fails partway therefore unpacks again, while later runs skip both steps.
                if (!Files.exists(out.resolve(".unpacked"))) {
                    unzip(aar, out, false);
                    dropNewApiFolders(out.resolve("res"));
                    Files.createFile(out.resolve(".unpacked"));
                }
                // Unlike res, the jars are re-extracted on every run, even for an AAR that is
                // already unpacked.
                if (Files.exists(out.resolve("classes.jar"))) unzip(out.resolve("classes.jar"), classesOut, true);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) for (Path jar : sorted(libs)) unzip(jar, classesOut, true);
                // Test-scope AARs contribute classes only: no -R input and no generated R class.
                if (!scope.equals("test")) aarDirs.add(out);
            }
        }
        // Sorting by directory name alone drops the scope from the ordering, so the -R arguments
        // keep one stable order, with the app's own resources appended after all of them.
        aarDirs.sort(Comparator.comparing(p -> p.getFileName().toString()));

        // Compiled resource zips are kept here between runs.
        Path compiled = target.resolve("aapt2");
        Files.createDirectories(compiled);
        // writeStableIds runs while this list is built, so stable-ids.txt exists before link
        // starts. --custom-package places the generated R in com.drararo.androidforwork regardless
        // of the manifest package. R.txt feeds writeLibraryRClasses.
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", framework,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "--auto-add-overlay",
                "--java", target.resolve("generated-sources/aapt").toString(),
                "--custom-package", "com.drararo.androidforwork",
                "--output-text-symbols", target.resolve("R.txt").toString(),
                "-o", target.resolve("resources.ap_").toString(),
                "--stable-ids", writeStableIds().toString()));
        for (Path aar : aarDirs) {
            Path res = aar.resolve("res");
            // An AAR without a res directory, or with an empty one, adds no -R argument.
            if (!Files.isDirectory(res) || isEmpty(res)) continue;
            Path zip = compiled.resolve(aar.getFileName() + ".zip");
            // The cached zip is reused whenever it exists, keyed only by the AAR directory name,
            // so changed AAR resources under the same name are picked up only after target is
            // cleaned.
            if (!Files.exists(zip)) run(aapt2, "compile", "--dir", res.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            Path zip = compiled.resolve("app.zip");
            // The app's zip is deleted first, so every run compiles the current src/main/res.
            Files.deleteIfExists(zip);
            run(aapt2, "compile", "--dir", appRes.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        // The --java output directory is created before link writes R.java into it.
        Files.createDirectories(target.resolve("generated-sources/aapt"));
        // run throws on a non-zero exit, so the next step never reads an R.txt left over from an
        // earlier link.
        run(link.toArray(new String[0]));
        // This must follow the link, because it reads the target/R.txt that the link writes.
        writeLibraryRClasses(aarDirs);

        // The file goes under test-classes at this classpath location, holding three keys: the
        // manifest, the linked resource package and the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.drararo.androidforwork\n");
    }

    /** The manifest's package (the beta build's application id, as MainActivity hands it to the modules); R stays in com.drararo.androidforwork. */
    static final String APPLICATION_ID = "com.drararo.beta.s3afw";

    /** One line a resource of the two checked-in R classes: com.drararo.beta.s3afw:type/name = 0x7f... */
    static Path writeStableIds() throws IOException {
        // The TreeMap writes the ids sorted by key. If both modules declare the same type/name,
        // the reportproblem value, read second, replaces the feedback one.
        Map<String, String> ids = new TreeMap<>();
        Pattern type = Pattern.compile("public static final class (\\w+) \\{");
        // Only fields written exactly as public static int with a hex literal match; any other
        // form is ignored.
        Pattern field = Pattern.compile("public static int (\\w+) = (0x[0-9a-fA-F]+);");
        for (String module : new String[] {"feedback", "reportproblem"}) {
            String current = null;
            for (String line : Files.readAllLines(base.resolve("src/main/java/com/drararo/" + module + "/R.java"))) {
                Matcher t = type.matcher(line);
                // A class header sets the type for the fields that follow. Closing braces are not
                // tracked, so each field is assigned to the last header seen.
                if (t.find()) {
                    current = t.group(1);
                    continue;
                }
                Matcher f = field.matcher(line);
                // styleable fields are skipped, as are lines before the first class header and
                // lines that are not matching fields.
                if (current == null || current.equals("styleable") || !f.find()) continue;
                // Style fields turn every underscore into a dot: a field AppTheme_Dark under class
                // style becomes style/AppTheme.Dark.
                String name = current.equals("style") ? f.group(1).replace('_', '.') : f.group(1);
                // For example, public static int accent = 0x7f060001; under class color yields the
                // key APPLICATION_ID:color/accent with value 0x7f060001.
                ids.put(APPLICATION_ID + ":" + current + "/" + name, f.group(2));
            }
        }
        Path out = target.resolve("stable-ids.txt");
        // Each line of the file reads key = value, in key order.
        Files.write(out, ids.entrySet().stream().map(e -> e.getKey() + " = " + e.getValue()).collect(Collectors.toList()));
        return out;
    }

    /** Each AAR's package gets an R holding the symbols of its own R.txt, valued from the app's. */
    static void writeLibraryRClasses(List<Path> aarDirs) throws IOException {
        // Indexes the linked R.txt by "type name". A line such as int color accent 0x7f060001
        // splits into int, color, accent and 0x7f060001. The limit of 4 keeps an int[] value like
        // { 0x1, 0x2 } whole in the last part.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            // Lines with fewer than four parts are not indexed.
            if (p.length == 4) values.put(p[1] + " " + p[2], line);
        }
        // Seeding done with the app's and the two modules' packages stops an R being written for
        // them. add also returns false for a second AAR with an already-seen package, so the first
        // one in sorted order wins.
        Set<String> done = new HashSet<>(Set.of("com.drararo.androidforwork", "com.drararo.feedback", "com.drararo.reportproblem"));
        Pattern pkgAttr = Pattern.compile("package=\"([^\"]+)\"");
        for (Path aar : aarDirs) {
            Path rtxt = aar.resolve("R.txt");
            Path manifest = aar.resolve("AndroidManifest.xml");
            // An AAR without R.txt or a manifest, or with an empty R.txt, gets no R class.
            if (!Files.exists(rtxt) || !Files.exists(manifest) || Files.size(rtxt) == 0) continue;
            Matcher m = pkgAttr.matcher(Files.readString(manifest));
            // Only the first package="..." attribute in the manifest text is used.
            if (!m.find() || !done.add(m.group(1))) continue;
            String pkg = m.group(1);
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Only the type and name are taken from the AAR's own R.txt; its values are
                // ignored in favour of the linked ones.
                if (p.length < 3) continue;
                String linked = values.get(p[1] + " " + p[2]);
                // Symbols that are missing from the linked table are dropped from the generated
                // class.
                if (linked == null) continue;
                String[] l = linked.split(" ", 4);
                // The Java type comes from the linked line. For int[] values the braces are
                // stripped and added back, so { 0x1, 0x2 } is written as { 0x1, 0x2 }.
                String value = l[0].equals("int[]") ? "{ " + l[3].replaceAll("[{}]", "").trim() + " }" : l[3];
                // The TreeMap sorts the inner classes by type name, while fields keep their R.txt
                // order.
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static final ").append(l[0]).append(' ').append(p[2])
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n")
                    .append(body).append("  }\n"));
            src.append("}\n");
            Path file = target.resolve("generated-sources/aapt").resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            // The file is overwritten on every run, at generated-sources/aapt/<package
            // path>/R.java.
            Files.writeString(file, src);
        }
    }

    static void run(String... cmd) throws Exception {
        // inheritIO sends aapt2's output straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit throws, with the full command line in the message, and stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static List<Path> sorted(Path dir) throws IOException {
        // The listing stream is closed to release the directory handle; entries come back in
        // natural path order.
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            // A directory counts as empty when listing it yields no entry at all.
            return s.findAny().isEmpty();
        }
    }

    /** aapt2 with API 29's framework-res can't read resources for API 30 and later. */
    static void dropNewApiFolders(Path res) throws IOException {
        // An AAR without res is left alone.
        if (!Files.isDirectory(res)) return;
        for (Path dir : sorted(res)) {
            // Only a -vNN qualifier at the end of the folder name counts: values-v30 and
            // drawable-v31 are deleted, while values-v29 and values-v21 are kept.
            Matcher m = Pattern.compile("-v(\\d+)$").matcher(dir.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) {
                try (Stream<Path> s = Files.walk(dir)) {
                    // Reverse order deletes the files before their parent directories, so each
                    // delete meets an empty directory.
                    for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
                }
            }
        }
    }

    static void unzip(Path zip, Path out, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because parents are created on demand. When
                // extracting classes, each jar's MANIFEST.MF is skipped, so jars do not overwrite
                // one another's manifest in the classes directory.
                if (e.isDirectory() || (classesOnly && e.getName().equals("META-INF/MANIFEST.MF"))) continue;
                Path dest = out.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside out, such as ../x, are not written.
                if (!dest.startsWith(out.normalize())) continue;
                Files.createDirectories(dest.getParent());
                // Files.copy reads only up to the end of the current entry, and REPLACE_EXISTING
                // lets later archives overwrite earlier files.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
