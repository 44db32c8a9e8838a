/*
 * Drives the whole build from main: it calls aapt through packageCommand and run, reads aapt's
 * text output and R.java with regular expressions, and then patches binary chunks in place. Pass
 * 1's dump must exist before writePins, because a resource is pinned only when its name appears in
 * both dumpResources and readRJava. rewriteApk sends resources.arsc through swapTable, swapPackage
 * and swapTypeEntries, and sends each binary XML entry through swapXml. All of them change ids
 * only through swap and swapValue. swapInSource applies the same exchange as text to the generated
 * R classes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: packages the app's and the Android libraries' resources with Debian's aapt (v1) so
 * that every resource named in the committed R.java gets the id that R.java gives it.
 *
 * aapt v1 always numbers attr as type 0x01, while R.java (made by aapt2) has anim there and attr at
 * 0x03. So: pass 1 finds which resources exist, a public.xml pins each of them to its R.java id
 * (attr and anim with their type bytes swapped), pass 2 packages the apk and writes the libraries'
 * R classes, and then types 0x01 and 0x03 of package 0x7f are swapped back in resources.arsc, in
 * every compiled XML file and in the generated R classes.
 *
 * Usage: java BuildResources.java AAPT FRAMEWORK_APK MANIFEST R_JAVA TARGET_DIR RES_DIR...
 * Writes TARGET_DIR/resources.apk and TARGET_DIR/generated-sources/aapt.
 */
public class BuildResources {

    /**
     * Passed to aapt as --custom-package for pass 2.
     */
    static final String LIBRARY_PACKAGE = "com.viewpagerindicator";
    /**
     * Passed to aapt as --extra-packages for pass 2.
     */
    static final String EXTRA_PACKAGES = "com.handmark.pulltorefresh.library";

    public static void main(String[] args) throws Exception {
        // Fewer than five arguments throws ArrayIndexOutOfBoundsException here.
        String aapt = args[0], framework = args[1], manifest = args[2];
        Path rJava = Paths.get(args[3]), target = Paths.get(args[4]);
        List<String> resDirs = new ArrayList<>();
        // Every argument from the sixth on is a resource directory; with none, aapt gets no -S
        // option.
        for (int i = 5; i < args.length; i++) resDirs.add(args[i]);

        Path work = target.resolve("aapt");
        Path pinned = work.resolve("pinned-res");
        Path gen = target.resolve("generated-sources/aapt");
        // Creating pinned/values also creates the work and pinned directories, which later hold
        // pass1.apk, pass2.apk and the pin files.
        Files.createDirectories(pinned.resolve("values"));
        Files.createDirectories(gen);

        Path pass1 = work.resolve("pass1.apk");
        run(packageCommand(aapt, framework, manifest, resDirs, pass1));
        Map<String, String> existing = dumpResources(aapt, pass1);
        // Both maps are keyed by "type/java_name", so entries line up; R.java entries that pass 1
        // did not produce stay unpinned.
        writePins(readRJava(rJava), existing, pinned.resolve("values"));

        List<String> dirs = new ArrayList<>();
        dirs.add(pinned.toString());
        dirs.addAll(resDirs);
        Path pass2 = work.resolve("pass2.apk");
        List<String> cmd = packageCommand(aapt, framework, manifest, dirs, pass2);
        // -J makes gen the root for the generated R sources.
        cmd.addAll(List.of("-m", "-J", gen.toString(), "--custom-package", LIBRARY_PACKAGE,
                "--extra-packages", EXTRA_PACKAGES));
        run(cmd);

        // Only the pass 2 apk is rewritten; both intermediate apks stay under work.
        rewriteApk(pass2, target.resolve("resources.apk"));
        try (Stream<Path> files = Files.walk(gen)) {
            // The filter keeps any path whose text ends in R.java, and each kept file is rewritten
            // in place.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith("R.java"))::iterator) {
                Files.writeString(p, swapInSource(Files.readString(p)));
            }
        }
    }

    static List<String> packageCommand(String aapt, String framework, String manifest,
            List<String> resDirs, Path out) {
        // Returns a mutable list so main can append pass-2-only options; each directory becomes
        // its own -S pair, in the given order.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest, "-I", framework, "-F", out.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        return cmd;
    }

    static String run(List<String> cmd) throws IOException, InterruptedException {
        // Standard error is merged into standard output, and the whole output is read before
        // waitFor, so the child cannot stall on a full pipe; a nonzero exit throws with the
        // command line and that output.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", cmd) + " failed:\n" + out);
        }
        return out;
    }

    /** "type/java_name" of every resource in the apk's table, mapped to its real name. */
    static Map<String, String> dumpResources(String aapt, Path apk) throws Exception {
        // Insertion order follows the dump; if two names give the same key, such as a.b and a_b of
        // one type, the later one wins.
        Map<String, String> found = new LinkedHashMap<>();
        // Group 1 is the type and group 2 the name up to the next colon, so "spec resource
        // 0x7f020004 pkg:style/Theme.Dark:" yields key style/Theme_Dark with value Theme.Dark.
        Matcher m = Pattern.compile("spec resource 0x7f[0-9a-f]{6} [^:]+:(\\w+)/([^:]+):")
                .matcher(run(List.of(aapt, "dump", "resources", apk.toString())));
        while (m.find()) {
            found.put(m.group(1) + "/" + m.group(2).replace('.', '_'), m.group(2));
        }
        return found;
    }

    /** "type/name" to id, for every int field of R.java outside styleable. */
    static Map<String, Integer> readRJava(Path rJava) throws IOException {
        Map<String, Integer> ids = new LinkedHashMap<>();
        String type = null;
        // Both matchers start on an empty string and are reset for each line, so each pattern is
        // compiled once.
        Matcher cls = Pattern.compile("class (\\w+) \\{").matcher("");
        Matcher field = Pattern.compile("int (\\w+) = 0x([0-9a-fA-F]{8});").matcher("");
        for (String line : Files.readAllLines(rJava)) {
            // A line containing "class X {" sets the type for every field that follows until the
            // next class line; fields before the first class line are ignored.
            if (cls.reset(line).find()) {
                type = cls.group(1);
            } else if (type != null && !type.equals("styleable") && field.reset(line).find()) {
                // Long.parseLong accepts eight hex digits above 0x7fffffff, which Integer.parseInt
                // would reject, and the cast keeps the low 32 bits.
                ids.put(type + "/" + field.group(1), (int) Long.parseLong(field.group(2), 16));
            }
        }
        return ids;
    }

    static void writePins(Map<String, Integer> rIds, Map<String, String> existing, Path values)
            throws IOException {
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : rIds.entrySet()) {
            // Looking up by type and Java name recovers the name as aapt knows it, possibly with
            // dots; skipped entries mean no pin names a resource that pass 1 did not build.
            String name = existing.get(e.getKey());
            if (name == null) continue;
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            // The id is written already swapped: R.java attr 0x7f030005 is pinned as 0x7f010005,
            // and anim 0x7f010002 as 0x7f030002.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                    type, name, swap(e.getValue())));
            if (type.equals("id")) {
                ids.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", name));
            }
        }
        // Both files are rewritten on every run, even when they hold no entries.
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n").toString());
    }

    /** Swaps resource types 0x01 and 0x03 of package 0x7f; other ids stay. */
    static int swap(int id) {
        // Ids of other packages, such as framework ids starting 0x01, pass through unchanged.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >> 16) & 0xff;
        if (type != 1 && type != 3) return id;
        // The mask clears the type byte, and 4 - type turns 1 into 3 and 3 into 1, so applying
        // swap twice restores the id.
        return (id & 0xff00ffff) | ((4 - type) << 16);
    }

    static String swapInSource(String source) {
        // Matches only lowercase 0x7f01 or 0x7f03 followed by four hex digits; for example,
        // 0x7f030012 becomes 0x7f010012.
        Matcher m = Pattern.compile("0x7f0([13])([0-9a-fA-F]{4})").matcher(source);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // The replacement holds only hex digits, so no $ or backslash needs escaping.
            m.appendReplacement(out, "0x7f0" + (4 - Integer.parseInt(m.group(1))) + m.group(2));
        }
        return m.appendTail(out).toString();
    }

    static void rewriteApk(Path in, Path out) throws IOException {
        // Every entry is copied in order under its own name; only resources.arsc and binary XML
        // are changed.
        try (ZipFile zip = new ZipFile(in.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                ZipEntry entry = en.nextElement();
                byte[] data;
                try (InputStream is = zip.getInputStream(entry)) {
                    data = is.readAllBytes();
                }
                // The binary resource formats are little-endian, and writes through buf change
                // data directly.
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapTable(buf);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) {
                    swapXml(buf);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                // Stored entries must carry size, compressed size and CRC before putNextEntry; all
                // other entries get the stream's default compression.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
    }

    static void swapValue(ByteBuffer b, int valueAt) {
        // A typed value holds its size in 2 bytes, one zero byte, the data type at offset 3, and
        // 32-bit data at offset 4.
        int dataType = b.get(valueAt + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            // Only these four data types hold an id; integers, colors and string indexes are left
            // as they are.
            b.putInt(valueAt + 4, swap(b.getInt(valueAt + 4)));
        }
    }

    static void swapTable(ByteBuffer b) {
        // Every chunk starts with its type (2 bytes), header size (2) and total size (4); the loop
        // starts past the table header, steps by each chunk's size, and treats 0x0200 as a
        // package.
        int end = b.getInt(4);
        for (int at = b.getShort(2) & 0xffff; at < end; at += b.getInt(at + 4)) {
            if (b.getShort(at) == 0x0200) swapPackage(b, at);
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        // The package id sits at offset 8, and the 128-char UTF-16 name fills the next 256 bytes,
        // which puts the type-string offset at 268.
        if (b.getInt(pkg + 8) != 0x7f) return;
        // type names are looked up as typeStrings[id - 1]
        int typeStrings = pkg + b.getInt(pkg + 268);
        // The string count is at offset 8 of the pool, and the offsets array follows the pool
        // header; swapping offsets[0] and offsets[2] exchanges the names of types 1 and 3, which
        // needs at least three names.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        if (b.getInt(typeStrings + 8) > 2) {
            int first = b.getInt(offsets);
            b.putInt(offsets, b.getInt(offsets + 8));
            b.putInt(offsets + 8, first);
        }
        int end = pkg + b.getInt(pkg + 4);
        // Both 0x0202 type-spec chunks and 0x0201 type chunks keep their type id at offset 8.
        for (int at = pkg + (b.getShort(pkg + 2) & 0xffff); at < end; at += b.getInt(at + 4)) {
            int chunk = b.getShort(at);
            if (chunk == 0x0202 || chunk == 0x0201) {
                int type = b.get(at + 8) & 0xff;
                if (type == 1 || type == 3) b.put(at + 8, (byte) (4 - type));
            }
            // Only 0x0201 chunks hold entries whose values can refer to ids.
            if (chunk == 0x0201) swapTypeEntries(b, at);
        }
    }

    static void swapTypeEntries(ByteBuffer b, int chunk) {
        // The entry count is at 12 and the entries start at 16; the offset index follows the chunk
        // header, and -1 marks an absent entry.
        int count = b.getInt(chunk + 12);
        int entries = chunk + b.getInt(chunk + 16);
        int index = chunk + (b.getShort(chunk + 2) & 0xffff);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(index + 4 * i);
            if (offset == -1) continue;
            int entry = entries + offset;
            // Each entry begins with its size and flags; when flag bit 0 is clear the entry is
            // simple, and a single typed value follows after size bytes.
            int size = b.getShort(entry) & 0xffff;
            if ((b.getShort(entry + 2) & 0x0001) == 0) {
                swapValue(b, entry + size);
                continue;
            }
            // A complex entry keeps a parent id at offset 8 and a map count at offset 12; each
            // 12-byte map holds an attribute id and then a typed value, and both are swapped.
            b.putInt(entry + 8, swap(b.getInt(entry + 8)));
            int maps = b.getInt(entry + 12);
            for (int m = 0; m < maps; m++) {
                int map = entry + size + 12 * m;
                b.putInt(map, swap(b.getInt(map)));
                swapValue(b, map + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int end = b.getInt(4);
        for (int at = b.getShort(2) & 0xffff; at < end; at += b.getInt(at + 4)) {
            int chunk = b.getShort(at) & 0xffff;
            int header = b.getShort(at + 2) & 0xffff;
            if (chunk == 0x0180) {
                // In a 0x0180 chunk, every 4-byte word from the header end to the chunk end is an
                // attribute id.
                for (int id = at + header; id < at + b.getInt(at + 4); id += 4) {
                    b.putInt(id, swap(b.getInt(id)));
                }
            } else if (chunk == 0x0102) {
                // For a 0x0102 start tag, the extension after the node header gives the attribute
                // start at 8, the attribute size at 10 and the count at 12; each attribute's typed
                // value sits 12 bytes in.
                int ext = at + header;
                int first = ext + (b.getShort(ext + 8) & 0xffff);
                int size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    swapValue(b, first + size * i + 12);
                }
            } else if (chunk == 0x0104) {
                // For 0x0104 character data, the typed value follows a 4-byte string index.
                swapValue(b, at + header + 4);
            }
        }
    }
}
