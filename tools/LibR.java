import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes one small R.java per AAR package (like the Android Gradle Plugin does):
 * only the symbols listed in that library's R.txt, with the values aapt assigned in the app's R.txt.
 * Usage: java LibR.java <app R.txt> <dir of exploded AARs> <output source dir> <app package> <classpath containing android-all> [own packages]
 * Styleables that lost an android: attr unknown to aapt's API-29 framework (e.g. android:lStar) are rebuilt
 * with the attr id taken from android-all, so library code finds every R.styleable field it was compiled against.
 */
public class LibR {
    static int missing = 0;

    /** Android attr id from android-all (knows attrs newer than the API-29 framework aapt links against). */
    static Integer androidAttr(ClassLoader android, String name) {
        try { return Class.forName("android.R$attr", false, android).getField(name).getInt(null); }
        catch (ReflectiveOperationException e) { return null; }
    }

    /** Styleable from the app table if it has every attr; otherwise rebuilt (ids sorted, indexes recomputed). */
    static void styleable(String name, List<String> kids, Map<String, String[]> app, ClassLoader android, TreeMap<String, String[]> out) {
        String[] arr = app.get("styleable " + name);
        boolean complete = arr != null;
        for (String k : kids) if (app.get("styleable " + k) == null) complete = false;
        if (complete) {
            out.put(name, arr);
            for (String k : kids) out.put(k, app.get("styleable " + k));
            return;
        }
        TreeMap<Long, String> byId = new TreeMap<>();
        for (String k : kids) {
            String attr = k.substring(name.length() + 1);
            Long id = null;
            if (attr.startsWith("android_")) {
                Integer v = androidAttr(android, attr.substring(8));
                if (v != null) id = v & 0xffffffffL;
            } else {
                String[] v = app.get("attr " + attr);
                if (v != null) id = Long.decode(v[1]);
            }
            if (id == null) { missing++; continue; }
            byId.put(id, k);
        }
        StringBuilder sb = new StringBuilder("{");
        int idx = 0;
        for (Map.Entry<Long, String> e : byId.entrySet()) {
            sb.append(idx == 0 ? "" : ",").append(String.format("0x%08x", e.getKey()));
            out.put(e.getValue(), new String[]{"int", Integer.toString(idx++)});
        }
        out.put(name, new String[]{"int[]", sb.append("}").toString()});
    }

    public static void main(String[] a) throws IOException {
        Path appRtxt = Paths.get(a[0]), aars = Paths.get(a[1]), out = Paths.get(a[2]);
        String appPkg = a[3];
        List<java.net.URL> cp = new ArrayList<>();
        for (String e : a[4].split(java.io.File.pathSeparator)) if (e.contains("android-all")) cp.add(Paths.get(e).toUri().toURL());
        if (cp.isEmpty()) throw new IllegalArgumentException("android-all jar not found in " + a[4]);
        ClassLoader android = new java.net.URLClassLoader(cp.toArray(new java.net.URL[0]), null);
        Map<String, String[]> app = new HashMap<>(); // "type name" -> {javaType, value}
        for (String l : Files.readAllLines(appRtxt, StandardCharsets.UTF_8)) {
            String[] p = l.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], new String[]{p[0], p[3]});
        }
        Pattern pkgP = Pattern.compile("\\spackage=\"([^\"]+)\"");
        Map<String, TreeMap<String, TreeMap<String, String[]>>> byPkg = new TreeMap<>();
        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) { libs = s.sorted().collect(Collectors.toList()); }
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0 || !Files.isRegularFile(man)) continue;
            Matcher m = pkgP.matcher(new String(Files.readAllBytes(man), StandardCharsets.UTF_8));
            if (!m.find() || m.group(1).equals(appPkg)) continue;
            TreeMap<String, TreeMap<String, String[]>> types = byPkg.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            List<String> lines = Files.readAllLines(rtxt, StandardCharsets.UTF_8);
            for (int i = 0; i < lines.size(); i++) {
                String[] p = lines.get(i).split(" ", 4);
                if (p.length < 3) continue;
                if (p[0].equals("int[]") && p[1].equals("styleable")) {
                    // the array line is followed by its index lines
                    List<String> kids = new ArrayList<>();
                    while (i + 1 < lines.size() && lines.get(i + 1).startsWith("int styleable " + p[2] + "_")) kids.add(lines.get(++i).split(" ")[2]);
                    styleable(p[2], kids, app, android, types.computeIfAbsent("styleable", k -> new TreeMap<>()));
                    continue;
                }
                String[] v = app.get(p[1] + " " + p[2]);
                if (v == null) { missing++; continue; }   // e.g. dropped API 30+ resources
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], v);
            }
        }
        // the project's own packages (a[5], comma-separated): each gets the app symbols that the selected sources name as R.type.name
        if (a.length > 5) {
            TreeMap<String, TreeMap<String, String[]>> used = new TreeMap<>();
            Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
            List<Path> srcs;
            try (Stream<Path> s = Files.walk(out)) { srcs = s.filter(f -> f.toString().matches(".*\\.(kt|java)")).collect(Collectors.toList()); }
            for (Path f : srcs) {
                Matcher m = ref.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) {
                    String[] v = app.get(m.group(1) + " " + m.group(2));
                    if (v != null) used.computeIfAbsent(m.group(1), k -> new TreeMap<>()).put(m.group(2), v);
                }
            }
            for (String pkg : a[5].split(",")) if (!pkg.isBlank() && !pkg.equals(appPkg)) byPkg.put(pkg.trim(), used);
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String[]>>> e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("/* generated by tools/LibR.java */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String[]>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (Map.Entry<String, String[]> f : t.getValue().entrySet()) {
                    String[] v = f.getValue();
                    String val = v[0].equals("int[]") ? v[1].replace("{ ", "{").replace(" }", "}") : v[1];
                    sb.append("    public static ").append(v[0].equals("int[]") ? "final int[] " : "final int ")
                      .append(f.getKey()).append(" = ").append(val).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path dst = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(dst.getParent());
            Files.write(dst, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("LibR: wrote R for " + byPkg.size() + " library packages (" + missing + " symbols not in the app table skipped)");
    }
}
