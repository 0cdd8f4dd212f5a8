// The Android steps that Maven has no plugin for, run as a single-file program (java AndroidBuild.java CMD ...):
//   unpack LIST CLASSES AARS   each AAR named in LIST (dependency:build-classpath output) into AARS/<name>/,
//                              its classes.jar and libs/*.jar merged into CLASSES; AARS/order.txt keeps Maven's order
//   relocate IN OUT            rewrites org/jetbrains/kotlin/com/intellij back to com/intellij in a compiler plugin jar
//   aapt MANIFEST RES AARS GEN OUT [PKG,...]   R.java and the resource apk from RES and the AARs' res, then each
//                              AAR's own R; each PKG gets an R with every symbol, as aapt's --extra-packages gives
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each command works only on the files it is given. aapt reads AARS/order.txt and the res, R.txt
 * and manifest that unpack wrote, so unpack must run first with the same AARS directory.
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack": unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3])); break;
            case "relocate": relocate(Path.of(args[1]), Path.of(args[2])); break;
            // The optional sixth argument is split on commas, so "a.b,c.d" gives two packages;
            // Set.of throws IllegalArgumentException if a package is named twice.
            case "aapt": aapt(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]), Path.of(args[5]),
                args.length > 6 ? Set.of(args[6].split(",")) : Set.of()); break;
            default: throw new IllegalArgumentException(args[0]);
        }
    }

    static void unpack(Path list, Path classes, Path aars) throws IOException {
        List<String> order = new ArrayList<>();
        // LIST holds paths joined by the platform path separator (':' on Unix). trim drops a
        // trailing newline, and entries that don't end in .aar, such as plain jars, are skipped.
        for (String aar : Files.readString(list).trim().split(File.pathSeparator)) {
            if (!aar.endsWith(".aar")) continue;
            String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aars.resolve(name);
            // A name goes into order.txt in classpath order even when its AAR has no res; aapt
            // uses this order for its -S list and to choose which AAR writes a shared package's R.
            order.add(name);
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    byte[] data = zip.readAllBytes();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // Inner jars are all unpacked into the one CLASSES tree, so a path that
                        // appears in two jars keeps the bytes written last.
                        unzip(new ByteArrayInputStream(data), classes);
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        // Only resources, R.txt and the manifest are kept under AARS/<name>. XML
                        // under res/values* goes through stripFormat, and everything else is
                        // copied byte for byte.
                        write(dir.resolve(n), n.startsWith("res/values") ? stripFormat(data) : data);
                    }
                }
            }
        }
        Files.write(aars.resolve("order.txt"), order);
    }

    // aapt v1 rejects a format on a reference to a framework attribute, which newer libraries give.
    static byte[] stripFormat(byte[] xml) {
        String s = new String(xml, StandardCharsets.UTF_8);
        // Only a format that directly follows an android: name is removed: <attr
        // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>,
        // while <attr name="myColor" format="color"/> stays as it is.
        return s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1").getBytes(StandardCharsets.UTF_8);
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                write(to.resolve(e.getName()), zip.readAllBytes());
            }
        }
    }

    static void write(Path p, byte[] data) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }

    static void relocate(Path in, Path out) throws IOException {
        // Closing dst at the end of the try writes the zip's central directory, so OUT is a
        // complete jar only after this block.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream dst = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                byte[] data = zip.readAllBytes();
                if (e.getName().endsWith(".class")) data = relocateClass(data);
                else if (e.getName().startsWith("META-INF/services/")) data = relocate(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                dst.putNextEntry(new ZipEntry(e.getName()));
                dst.write(data);
                dst.closeEntry();
            }
        }
    }

    static String relocate(String s) {
        // The slash form appears in class names and descriptors, and the dotted form in strings
        // and service files; the trailing separator leaves a name such as
        // org.jetbrains.kotlin.com.intellijx unchanged.
        return s.replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/").replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
    }

    // Rewrites the UTF8 entries of a class file's constant pool; the rest of the file is copied as it is.
    static byte[] relocateClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class files,
                // so the new length is written with the string. A changed length shifts all later
                // bytes, which still parse because the class format refers to pool entries by
                // index.
                case 1: out.writeUTF(relocate(in.readUTF())); break;
                // Long and double entries take two slots, so i also skips the next index; without
                // this the loop would read one entry too many.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return buf.toByteArray();
    }

    static void aapt(Path manifest, Path res, Path aars, Path gen, Path out, Set<String> full) throws Exception {
        // -m makes aapt create package directories under GEN, and --auto-add-overlay accepts
        // resources that appear only in a later -S directory. --output-text-symbols writes the
        // OUT/R.txt that is read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest.toString(),
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
            "--output-text-symbols", out.toString(), "-S", res.toString()));
        List<String> order = Files.readAllLines(aars.resolve("order.txt"));
        for (String name : order) {
            if (Files.isDirectory(aars.resolve(name).resolve("res"))) cmd.addAll(List.of("-S", aars.resolve(name).resolve("res").toString()));
        }
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, String> values = new LinkedHashMap<>();
        List<String> all = Files.readAllLines(out.resolve("R.txt"));
        for (String line : all) {
            // A line reads like "int drawable icon 0x7f020000" or "int[] styleable View {
            // 0x7f010000, 0x7f010001 }". The limit of 4 keeps the whole array in the last field,
            // and the key "drawable icon" maps to the full line.
            String[] f = line.split(" ", 4);
            values.put(f[1] + " " + f[2], line);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        // com.privevan counts as written from the start, so an AAR whose manifest names it gets no
        // R here. Packages from the command line are always written and then also block AARs.
        Set<String> done = new HashSet<>(Set.of("com.privevan"));
        for (String pkgName : full) {
            writeR(gen, pkgName, all, values);
            done.add(pkgName);
        }
        for (String name : order) {
            Path rtxt = aars.resolve(name).resolve("R.txt");
            if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
            Matcher m = pkg.matcher(Files.readString(aars.resolve(name).resolve("AndroidManifest.xml")));
            // The first package="..." in the AAR's manifest names its R, and an AAR without one is
            // skipped; done.add lets the earliest AAR in order win a shared package.
            if (!m.find() || !done.add(m.group(1))) continue;
            // The AAR's R.txt picks the symbols and the app's R.txt gives their values, since only
            // the app's file holds the ids aapt has just assigned.
            writeR(gen, m.group(1), Files.readAllLines(rtxt), values);
        }
    }

    // An R class for package pkg with the symbols named in lines, valued as the app's R.txt has them.
    static void writeR(Path gen, String pkg, List<String> lines, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            String app = values.get(f[1] + " " + f[2]);
            if (f.length < 4 || app == null) continue;
            String[] a = app.split(" ", 4);
            // An array becomes a Java initializer: "{ 0x7f010000, 0x7f010001 }" keeps its
            // elements, and an empty "{ }" becomes "{  }". The field type comes from the app's
            // line.
            String value = a[0].equals("int[]") ? "{ " + a[3].replaceAll("[{}]", "").trim() + " }" : a[3];
            // The fields are not final, so code compiled against this R reads the ids at run time
            // instead of inlining them.
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                .append("    public static ").append(a[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        write(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), src.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
