/*
 * Turns the AAR dependencies that Maven lists into plain class folders and one resource APK that
 * Robolectric can load. main first fills the shared framework set from an aapt dump of the
 * platform's public resources, because every XML rewrite checks names against it. It then copies
 * the app's resources and each main AAR's resources into separate folders under target/aapt-res,
 * rewriting XML on the way and collecting macro definitions into macros. Only after all copying
 * does rewriteMacros substitute @macro/ uses, because a use may be copied before the file that
 * defines it. aapt then packages every folder at once, and its R.txt gives the final ids that
 * writeR turns into R classes.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (Maven puts no AAR on a class path): unpacks the AARs listed in
 * target/aars-main.txt and target/aars-test.txt into target/classes and target/test-classes, rewrites the resources
 * that Debian's aapt (v1, API 29 framework) cannot read, runs aapt, writes the R classes of the app and of every AAR
 * from the merged R.txt, and writes the test_config.properties that Robolectric reads.
 */
public class AarPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:([a-z]+)/)?([\\w.]+)");
    static Path target;
    /**
     * Public framework resources as "type/name", e.g. "attr/textColor"; filled before any rewrite,
     * and every dropMissing check reads it.
     */
    static Set<String> framework = new HashSet<>();
    /**
     * Macro name to value, gathered across all copied files; a later definition of the same name
     * replaces an earlier one.
     */
    static Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        target = base.resolve("target");
        List<String> main = paths("aars-main.txt"), test = paths("aars-test.txt");
        // An AAR on both lists is unpacked only into classes, with its resources; test-only AARs
        // give classes and nothing else.
        test.removeAll(main);
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).start();
        // Each spec line with that flags value adds its type/name pair, e.g. "android:color/white:
        // flags=0x4" adds "color/white".
        Matcher pub = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x4").matcher(
                new String(dump.getInputStream().readAllBytes()));
        while (pub.find()) framework.add(pub.group(1));

        Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        Path resOut = target.resolve("aapt-res");
        // Clears the previous run's copies: copyRes's Files.copy throws on a file already present,
        // and stale folders would be fed to aapt.
        deleteAll(resOut);
        copyRes(base.resolve("src/main/res"), resOut.resolve("app"));
        resDirs.add(resOut.resolve("app"));
        for (String aar : test) unpack(aar, target.resolve("test-classes"), null, null);
        for (String aar : main) {
            // One folder per AAR, named after its file, e.g. "/repo/foo.aar" gives aapt-res/foo.
            Path res = resOut.resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
            if (unpack(aar, target.resolve("classes"), res, symbolsByPackage)) resDirs.add(res);
        }
        for (Path dir : resDirs) rewriteMacros(dir);

        // The attribute is removed only from the copy aapt reads; test_config still points at the
        // unchanged manifest.
        String manifest = read(base.resolve("src/main/AndroidManifest.xml"))
                .replaceAll("\\s+android:enableOnBackInvokedCallback=\"[^\"]*\"", "");
        write(target.resolve("aapt/AndroidManifest.xml"), manifest);
        Path rOut = target.resolve("aapt-r");
        Files.createDirectories(rOut);
        // aapt scans -S folders left to right with the first match taking precedence, so app
        // resources override library ones. --auto-add-overlay lets later folders add resources
        // that earlier ones lack. R.java and R.txt both go to aapt-r, and the APK goes to
        // test-classes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", target.resolve("aapt/AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-J", rOut.toString(), "--output-text-symbols", rOut.toString(),
                "-F", target.resolve("test-classes/app.apk").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base + "/src/main/assets"));
        for (Path dir : resDirs) cmd.addAll(List.of("-S", dir.toString()));
        Files.createDirectories(target.resolve("test-classes"));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A failed aapt stops the build before R.txt is read.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> merged = new LinkedHashMap<>();
        // Keyed by "type name", e.g. "int attr foo 0x7f010001" under "attr foo", keeping the order
        // first seen.
        for (String line : Files.readAllLines(rOut.resolve("R.txt"))) merged.put(key(line), line);
        String appPackage = match("package=\"([\\w.]+)\"", manifest);
        Set<String> appSymbols = new LinkedHashSet<>(merged.values());
        Set<String> navigation = Files.isDirectory(base.resolve("src/main/res/navigation"))
                ? Files.list(base.resolve("src/main/res/navigation")).map(p -> p.getFileName().toString().replace(".xml", ""))
                        .collect(Collectors.toSet()) : Set.of();
        for (String line : merged.values()) {
            String[] part = line.split(" ");
            // copyRes moved navigation files to xml/, so aapt defines only R.xml entries. The app
            // also gets navigation entries with the same id: "int xml nav_graph 0x7f0f0000" adds
            // "int navigation nav_graph 0x7f0f0000".
            if (part[1].equals("xml") && navigation.contains(part[2])) appSymbols.add(line.replace(" xml ", " navigation "));
        }
        writeR(appPackage, appSymbols);
        for (Map.Entry<String, Set<String>> lib : symbolsByPackage.entrySet()) {
            Set<String> lines = new LinkedHashSet<>();
            for (String line : lib.getValue()) {
                // Each library symbol takes its merged line with the final id. Failing that, it
                // takes the merged line for the name with "_android_" shortened to "_", renamed
                // back: "styleable Foo_android_text" falls back to "styleable Foo_text". Failing
                // both, it keeps the library's own line.
                String name = key(line), alias = name.replace("_android_", "_");
                lines.add(merged.getOrDefault(name, merged.getOrDefault(alias, line).replace(alias, name)));
            }
            // A library sharing the app's package would overwrite the app's R.java at the same
            // path, so it is skipped.
            if (!lib.getKey().equals(appPackage)) writeR(lib.getKey(), lines);
        }
        write(target.resolve("test-classes/com/android/tools/test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("test-classes/app.apk") + "\n"
                        + "android_custom_package=" + appPackage + "\n");
    }

    static List<String> paths(String file) throws IOException {
        String text = read(target.resolve(file)).trim();
        // Entries are split on the path separator; an empty file gives an empty list, kept mutable
        // because main removes from it.
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    /** "int[] styleable Foo { ... }" and "int attr foo 0x7f..." give "styleable Foo" and "attr foo". */
    static String key(String line) {
        String[] part = line.split(" ");
        return part[1] + " " + part[2];
    }

    static String match(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        // Group 1 of the first match, or null when nothing matches.
        return m.find() ? m.group(1) : null;
    }

    /** Unpacks classes.jar and libs/*.jar into classes; copies res/ and keeps R.txt's symbols under its package. */
    static boolean unpack(String aar, Path classes, Path res, Map<String, Set<String>> symbols) throws IOException {
        boolean hasRes = false;
        String pkg = null;
        List<String> rTxt = List.of();
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (name.equals("classes.jar") || name.matches("libs/[^/]+\\.jar")) {
                    extractJar(zip.getInputStream(e), classes);
                } else if (name.equals("AndroidManifest.xml")) {
                    pkg = match("package=\"([\\w.]+)\"", new String(zip.getInputStream(e).readAllBytes()));
                } else if (name.equals("R.txt")) {
                    rTxt = new String(zip.getInputStream(e).readAllBytes()).lines().filter(l -> !l.isBlank()).toList();
                } else if (res != null && name.startsWith("res/") && !e.isDirectory()) {
                    String rel = name.substring(4);
                    Matcher v = Pattern.compile("-v(\\d+)/").matcher(rel);
                    // Skips folders qualified above API 29, e.g. values-v31/strings.xml, while
                    // values-v28/ is kept; the version must end the folder name.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    Path out = res.resolve(rel);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // XML is rewritten for aapt, while images and other files are copied as they
                    // are.
                    Files.write(out, name.endsWith(".xml") ? rewrite(new String(data), rel).getBytes() : data);
                    hasRes = true;
                }
            }
        }
        // Symbols are kept only with both a manifest package and a non-empty R.txt; AARs sharing a
        // package pool into one set.
        if (symbols != null && pkg != null && !rTxt.isEmpty()) symbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(rTxt);
        return hasRes;
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Signature files and MANIFEST.MF are left out; a later jar replaces an earlier one's
            // class at the same path.
            if (e.isDirectory() || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA|MF)")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void copyRes(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : files.filter(Files::isRegularFile).toList()) {
                // Only a leading navigation folder is renamed, e.g. navigation-land/a.xml becomes
                // xml-land/a.xml, matching the @xml/ references that rewrite makes.
                String rel = from.relativize(p).toString().replaceFirst("^navigation", "xml");
                Path out = to.resolve(rel);
                Files.createDirectories(out.getParent());
                if (rel.endsWith(".xml")) write(out, rewrite(read(p), rel));
                else Files.copy(p, out);
            }
        }
    }

    /** Rewrites one resource XML so that aapt v1 against the API 29 framework takes it. */
    static String rewrite(String xml, String rel) {
        // @id/ inside a quoted value or element text becomes @+id/, so an id used before any file
        // defines it is created rather than rejected.
        xml = xml.replace("@navigation/", "@xml/").replace("\"@id/", "\"@+id/").replace(">@id/", ">@+id/");
        // Matches a macro whose value has no markup; each is recorded, then removed from the file.
        Matcher macro = Pattern.compile("\\s*<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(xml);
        while (macro.find()) macros.put(macro.group(1), macro.group(2));
        xml = macro.replaceAll("");
        xml = xml.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // A percent dimen becomes a fraction item: <dimen name="w">50%</dimen> gives <item
        // type="dimen" format="fraction" name="w">50%</item>.
        xml = xml.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // Declarations that reuse a framework attribute lose their format, whether it comes before
        // or after the name.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1").replaceAll("(<attr name=\"android:\\w+\") format=\"[^\"]*\"", "$1");
        // Attributes, style items and styleable entries naming framework symbols that API 29 lacks are dropped.
        xml = dropMissing(xml, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), "attr");
        xml = dropMissing(xml, Pattern.compile("\\s*<item name=\"android:(\\w+)\"(?:[^>]*/>|[^>]*>[^<]*</item>)"), "attr");
        xml = dropMissing(xml, Pattern.compile("\\s*<attr name=\"android:(\\w+)\"\\s*/>"), "attr");
        // With no type given, every android: reference inside the value is checked.
        xml = dropMissing(xml, Pattern.compile("\\s+[\\w:]+=\"([^\"]*android:[^\"]*)\""), null);
        xml = dropMissing(xml, Pattern.compile("\\s*<item [^>]*>([^<]*android:[^<]*)</item>"), null);
        return xml;
    }

    static String dropMissing(String xml, Pattern p, String type) {
        return p.matcher(xml).replaceAll(m -> {
            boolean missing;
            if (type != null) {
                // For example, android:foo="x" is dropped when "attr/foo" is not a public
                // framework resource.
                missing = !framework.contains(type + "/" + m.group(1));
            } else {
                Matcher ref = ANDROID_REF.matcher(m.group(1));
                missing = false;
                while (ref.find()) {
                    String t = ref.group(1) == null ? "attr" : ref.group(1);
                    // A single missing reference drops the whole match, even when the value's
                    // other references exist.
                    missing |= !framework.contains(t + "/" + ref.group(2));
                }
            }
            // quoteReplacement keeps any $ or \ in the kept text from being read as group
            // references.
            return missing ? "" : Matcher.quoteReplacement(m.group());
        });
    }

    static void rewriteMacros(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".xml")).toList()) {
                String xml = read(p);
                if (!xml.contains("@macro/")) continue;
                // Each @macro/name becomes its recorded value, e.g. @macro/m with m recorded as
                // "@string/x" gives "@string/x".
                write(p, Pattern.compile("@macro/(\\w+)").matcher(xml).replaceAll(m -> Matcher.quoteReplacement(macros.get(m.group(1)))));
            }
        }
    }

    static void writeR(String pkg, Collection<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            // Four space-separated parts, the last being the value, which may hold spaces, as in
            // "int[] styleable Foo { 0x7f010001, 0x7f010002 }".
            String[] part = line.split(" ", 4);
            String value = part[3].trim();
            // That line gives "public static int[] Foo = new int[]{ 0x7f010001, 0x7f010002 };"
            // inside class styleable, and "int attr foo 0x7f010001" gives "public static int foo =
            // 0x7f010001;".
            types.computeIfAbsent(part[1], k -> new StringBuilder()).append("    public static ").append(part[0])
                    .append(' ').append(part[2]).append(" = ").append(part[0].equals("int[]") ? "new int[]" : "").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // The TreeMap keeps nested classes in alphabetical order.
        types.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        write(target.resolve("generated-sources/r/" + pkg.replace('.', '/') + "/R.java"), java.append("}\n").toString());
    }

    static String read(Path p) throws IOException {
        return Files.readString(p);
    }

    static void write(Path p, String text) throws IOException {
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    static void deleteAll(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts children before their folders, so each folder is empty when it is
            // deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
