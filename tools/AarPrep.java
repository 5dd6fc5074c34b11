/*
 * Prepares Android libraries for a Maven build that packages resources with aapt v1. main splits
 * the key=value arguments, unpacks the main AARs and then the test AARs into separate folders,
 * merging their jars into the matching class output directory, and finally runs aapt once over the
 * app and main-AAR resources. Unpacking and aapt share two static sets: main AARs with a non-empty
 * R.txt register their manifest package as an R-class candidate, and every class file unzipped
 * later, test classes included, is scanned for those candidates. aapt then writes R.java for each
 * referenced package, so main's unpackAll must run before aapt.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/** generate-sources step, run by exec-maven-plugin as: java tools/AarPrep.java key=value ... (keys: see pom.xml). */
public class AarPrep {
  static final Map<String, String> arg = new HashMap<>();
  static final Map<String, String> rCandidates = new TreeMap<>(); // "androidx/core/R$" -> "androidx.core"
  /**
   * Filled by unzip and read by aapt for --extra-packages.
   */
  static final Set<String> rPackages = new TreeSet<>();           // candidates that AAR bytecode references

  public static void main(String[] args) throws Exception {
    // Splits at the first '=', so a value may itself contain '='. A repeated key keeps its last
    // value, and an argument without '=' throws StringIndexOutOfBoundsException.
    for (String s : args) arg.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    Path unpack = Path.of(arg.get("unpack"));
    List<Path> main = unpackAll(Path.of(arg.get("aars")), unpack.resolve("main"), Path.of(arg.get("classes")), true);
    // The test result is dropped, so test AAR resources never reach aapt.
    unpackAll(Path.of(arg.get("testAars")), unpack.resolve("test"), Path.of(arg.get("testClasses")), false);
    aapt(main);
  }

  /** Unzips each AAR, then merges its classes.jar and libs/*.jar into classesOut (a Maven output directory). */
  static List<Path> unpackAll(Path aarDir, Path unpackDir, Path classesOut, boolean main) throws IOException {
    List<Path> dirs = new ArrayList<>();
    // A missing AAR directory is not an error: nothing is unpacked and aapt gets no library
    // resources.
    if (!Files.isDirectory(aarDir)) return dirs;
    try (Stream<Path> s = Files.list(aarDir)) {
      for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
        Path dir = unpackDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        // Clears the previous unpack so files dropped from a newer archive don't linger.
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        Path rTxt = dir.resolve("R.txt");
        if (main && Files.exists(rTxt) && Files.size(rTxt) > 0) {
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
          // For example, package="androidx.core" maps "androidx/core/R$", the prefix of internal
          // names such as R$string, to "androidx.core".
          if (m.find()) rCandidates.put(m.group(1).replace('.', '/') + "/R$", m.group(1));
        }
        dirs.add(dir);
      }
    }
    // A second pass, run once every candidate is known, so class scanning can match code against a
    // library that sorts later.
    for (Path dir : dirs) {
      List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
      if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
      // classes.jar goes first, then libs jars in name order. A later jar, or a later AAR,
      // overwrites an entry at the same path.
      for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classesOut, n -> !n.equals("META-INF/MANIFEST.MF")
          && !n.endsWith("module-info.class") && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
      // Only main AARs are patched, since only their res folders are passed to aapt.
      if (main && Files.isDirectory(dir.resolve("res"))) patchForAapt1(dir.resolve("res"));
    }
    System.out.println("[aar] " + dirs.size() + " AARs from " + aarDir + " -> classes in " + classesOut);
    return dirs;
  }

  /** Debian's aapt (v1) rejects aapt2-era constructs found in AndroidX and Material resources. */
  static void patchForAapt1(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      // Covers folders such as values-v21 or layout-land.
      files = s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().matches("(values|layout).*"))
          .collect(Collectors.toList());
    }
    for (Path f : files) {
      String t = Files.readString(f);
      String u = t.replaceAll("=\"@id/", "=\"@+id/")                                                 // layout: an id
          .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")     // <id> tag
          .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")     // format= on an
          .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");    // android: attr
      // Writes only changed files; patched text no longer matches, so a rerun leaves them alone.
      if (!u.equals(t)) Files.writeString(f, u);
    }
  }

  /** One aapt run: R.java (app + library packages, non-constant ids) and the resource APK. */
  static void aapt(List<Path> aars) throws Exception {
    Path rJava = Path.of(arg.get("rJava")), apk = Path.of(arg.get("apk"));
    // Removes R.java files for packages no longer referenced.
    deleteTree(rJava);
    Files.createDirectories(rJava);
    Files.createDirectories(apk.toAbsolutePath().getParent());
    // With no aapt key, "aapt" is found on the PATH.
    List<String> cmd = new ArrayList<>(List.of(arg.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--non-constant-id", "-M", arg.get("manifest"), "-I", arg.get("framework"),
        "-J", rJava.toString(), "-F", apk.toString(), "-S", arg.get("res")));
    if (arg.containsKey("rPackage")) { cmd.add("--custom-package"); cmd.add(arg.get("rPackage")); } // R package != application id
    // aapt lets the leftmost -S directory win, so the app's res overrides the AARs.
    for (Path d : aars) if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
    String assets = arg.get("assets");
    if (assets != null && Files.isDirectory(Path.of(assets))) { cmd.add("-A"); cmd.add(assets); }
    Set<String> pkgs = new TreeSet<>(rPackages);
    // Splits on commas, colons or whitespace; "a.b, c.d" gives a.b and c.d, and an empty value
    // adds nothing.
    for (String p : arg.getOrDefault("extraRPackages", "").split("[,:\\s]+")) if (!p.isEmpty()) pkgs.add(p);
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    // inheritIO puts aapt's output in the build log; a non-zero exit aborts with the full command.
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
    System.out.println("[aar] aapt: R.java for app + " + pkgs + " -> " + rJava + "; resource APK " + apk);
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!filter.accept(e.getName())) continue;
        Path target = root.resolve(e.getName()).normalize();
        // An entry such as "../x" resolves outside root and fails the whole unzip.
        if (!target.startsWith(root)) throw new IOException("bad entry " + e.getName() + " in " + zip);
        if (e.isDirectory()) { Files.createDirectories(target); continue; }
        // Parents are created here because zips may omit directory entries.
        Files.createDirectories(target.getParent());
        byte[] bytes = in.readAllBytes();
        Files.write(target, bytes);
        if (e.getName().endsWith(".class")) {          // which library R classes does AAR code use?
          // ISO-8859-1 maps each byte to one char, so any class decodes. A match anywhere in the
          // bytes counts, string constants included.
          String s = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
          rCandidates.forEach((ref, pkg) -> { if (s.contains(ref)) rPackages.add(pkg); });
        }
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their parents, so each directory is empty when it is
      // deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
