/*
 * Prepares Android libraries and resources for an aapt 1 build using only the JDK. main dispatches
 * on the first argument. unpack walks each AAR in name order: it merges the AAR's jars into one
 * class tree through mergeJar, and copies the resource folders that keepFolder accepts, plus the
 * assets. A support-library package then loses its resources; every other library's resources go
 * through rewrite, which uses styleables, and its package is recorded. aapt reads the packages.txt
 * that unpack writes, so unpack must run first over the same RES directory. Both aapt calls go
 * through run, which shows the tool's output and fails on a nonzero exit.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android steps, JDK only (run as `java build/AndroidBuild.java MODE ...` by Maven):
 *   unpack AARS CLASSES RES   merges each AAR's classes.jar and libs/*.jar into CLASSES and lays
 *                             its res/ under RES/NAME/res, rewritten for Debian's aapt 1, and
 *                             its assets/ into RES/assets;
 *                             RES/packages.txt lists the library packages that have resources.
 *   aapt MANIFEST APPRES RES ATTRS GEN AP_
 *                             builds the small "android" attr package in ATTRS, then runs one aapt
 *                             call over the app's res and every library's res and assets,
 *                             R.java into GEN.
 */
public class AndroidBuild {
    /**
     * Given to the main aapt call as the first -I include, so app and library resources resolve
     * framework attrs and styles against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** The project's own packages whose R aapt writes; the committed R classes are not listed. */
    static final String PROJECT_PACKAGES = "com.dev.module_diary:com.dev.module_markwon:com.torvato.module_setting";

    /**
     * Any first argument other than "unpack" selects aapt, which then needs six more arguments;
     * fewer make the array access throw ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        else aapt(args[1], args[2], Paths.get(args[3]), Paths.get(args[4]), args[5], args[6]);
    }

    static void unpack(Path aars, Path classes, Path res) throws IOException {
        Files.createDirectories(classes);
        Files.createDirectories(res);
        List<String> packages = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the order, which matters because later archives overwrite earlier
            // ones' class files and assets under REPLACE_EXISTING.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            // The file name without .aar names the library's resource folder, e.g. foo.aar gives
            // RES/foo/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String pkg = null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and any .jar under libs/ are unpacked into the shared class tree
                    // rather than copied as jars.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        mergeJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package comes from the first package attribute in the manifest text;
                        // with no match pkg stays null, so the resources are kept and rewritten
                        // but not listed in packages.txt.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.startsWith("res/") && keepFolder(n.split("/")[1])) {
                        // n keeps its res/ prefix, so the file lands at RES/NAME/res/..., the
                        // layout that aapt later scans; keepFolder sees the second path segment,
                        // e.g. values-v31 in res/values-v31/values.xml.
                        Path out = res.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                        hasRes = true;
                    } else if (n.startsWith("assets/")) {
                        // Assets from every AAR share one RES/assets tree, so a later archive's
                        // file replaces an earlier one with the same path.
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            // The old support libraries' resources clash with androidx's; only their classes are used.
            if (hasRes && pkg != null && pkg.matches("android\\.(support|arch)\\..*")) {
                // Files.walk yields a directory before its contents, so reverse order deletes
                // children first and each directory is empty by its turn; the whole RES/NAME
                // folder goes, so aapt never sees it.
                try (Stream<Path> s = Files.walk(res.resolve(name))) {
                    s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            } else if (hasRes) {
                rewrite(res.resolve(name).resolve("res"));
                // Each package is listed once, in the order first seen.
                if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
            }
        }
        // Written even when no package was found, because aapt reads this file unconditionally; an
        // empty list gives an empty file.
        Files.write(res.resolve("packages.txt"), String.join(":", packages).getBytes(StandardCharsets.UTF_8));
    }

    /** Folders for API levels past 30 hold nothing aapt 1 can read. */
    static boolean keepFolder(String folder) {
        // Only the first -vN qualifier counts: values-v31 and drawable-v33 are dropped, values-v21
        // is kept, and a folder without one, like layout, is kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) <= 30;
    }

    static void mergeJar(InputStream in, Path classes) throws IOException {
        // Reads the nested jar straight from the AAR's entry stream; each Files.copy from zin
        // copies only the current entry, because the stream ends at the entry's end.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Signature and manifest files are skipped, e.g. META-INF/MANIFEST.MF or
            // META-INF/CERT.RSA, as are module-info classes, so merged jars don't bring in each
            // other's signatures.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/.*\\.(SF|RSA|DSA|MF)")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String read(InputStream in) throws IOException {
        // Decodes the whole stream as UTF-8.
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** What aapt 1 rejects in newer library resources, rewritten into forms it reads. */
    static void rewrite(Path res) throws IOException {
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) {
            xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macro definitions are collected from every XML file first, so a macro defined in one
        // file still expands where another file uses it in the second pass.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path p : xml) {
            String t = Files.readString(p);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xml) {
            String t = Files.readString(p), o = t;
            // Definitions are stripped, then each @macro/NAME is replaced by the trimmed text
            // collected for it.
            t = macro.matcher(t).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
            // The parent folder decides: values and qualified folders such as values-night get the
            // values rewrites, while folders such as layout or drawable get only the id rewrite.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // e.g. <id name="x"/> becomes <item type="id" name="x"/>, and a dimen whose text
                // ends in %, such as 50%, becomes an item with format fraction.
                t = t.replaceAll("<id name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>");
                t = t.replaceAll("<id name=(\"[^\"]+\")>([^<]*)</id>", "<item type=\"id\" name=$1>$2</item>");
                t = t.replaceAll("<dimen name=(\"[^\"]+\")>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=$1>$2</item>");
                t = styleables(t);
            } else {
                // Turns each "@id/x" reference into "@+id/x", so aapt creates the id where no
                // values file declares it.
                t = t.replaceAll("\"@id/", "\"@+id/");
            }
            // A file is written back only when some rewrite changed it.
            if (!t.equals(o)) Files.writeString(p, t);
        }
    }

    static String styleables(String t) {
        // Within each declare-styleable, only the first <attr> of a name is kept; later ones are
        // blanked. android: attrs also lose any format, e.g. <attr name="android:textSize"
        // format="dimension"/> becomes <attr name="android:textSize"/>.
        Matcher m = Pattern.compile("(?s)(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)").matcher(t);
        StringBuilder sb = new StringBuilder();
        // Matches an attr that is either self-closed or has a body up to the first </attr>, so its
        // enum or flag children stay with it.
        Pattern attr = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)");
        while (m.find()) {
            // seen restarts for each styleable, so the same attr name can still appear once in
            // each styleable.
            Set<String> seen = new HashSet<>();
            Matcher a = attr.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String one = a.group();
                if (!seen.add(a.group(1))) one = "";
                else if (a.group(1).startsWith("android:")) one = one.replaceAll("\\s+format=\"[^\"]*\"", "");
                // quoteReplacement keeps any $ or backslash in the text literal.
                a.appendReplacement(body, Matcher.quoteReplacement(one));
            }
            a.appendTail(body);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void aapt(String manifest, String appRes, Path res, Path attrs, String gen, String ap) throws Exception {
        Path attrsApk = res.resolve("android-attrs.apk");
        // The attr package is built into RES as android-attrs.apk before the main call, which
        // needs it as its second -I include.
        run(List.of("aapt", "package", "-f", "-x", "-M", attrs.resolve("AndroidManifest.xml").toString(),
                "-S", attrs.resolve("res").toString(), "-F", attrsApk.toString()));
        Files.createDirectories(Paths.get(gen));
        // -m with -J writes R.java under GEN, and --auto-add-overlay lets the later -S folders add
        // resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest, "-I", FRAMEWORK, "-I", attrsApk.toString(),
                "-J", gen, "-F", ap, "-S", appRes));
        try (Stream<Path> s = Files.list(res)) {
            // Each subfolder of RES that holds a res/ folder is added in name order; assets and
            // packages.txt never pass the isDirectory check.
            for (Path d : s.sorted().collect(Collectors.toList())) {
                if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
            }
        }
        if (Files.isDirectory(res.resolve("assets"))) { cmd.add("-A"); cmd.add(res.resolve("assets").toString()); }
        String libs = Files.readString(res.resolve("packages.txt")).trim();
        cmd.add("--extra-packages");
        // --extra-packages makes aapt write the same R class for each listed package: the three
        // project packages, then the libraries from packages.txt, joined by colons; an empty list
        // adds no trailing colon.
        cmd.add(PROJECT_PACKAGES + (libs.isEmpty() ? "" : ":" + libs));
        run(cmd);
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout so one reader drains everything, and reading to the end
        // before waitFor keeps the tool from blocking on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // aapt warns once per use of an attr from the second android package; the rest is shown.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            r.lines().filter(l -> !l.contains("ResourceType W")).forEach(System.out::println);
        }
        // The message names only the first two words of the command, e.g. failed: aapt package.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
