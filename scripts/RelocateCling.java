/*
 * Hands Cling on to jUPnP: the code imports Cling (org.fourthline.cling.*, org.seamless.util.MimeType), which is
 * not on Maven Central; jUPnP is the same library under other package names. This copies the classes of the
 * jUPnP jars into the output folder, renamed org.jupnp.* -> org.fourthline.cling.* and
 * org.jupnp.util.MimeType -> org.seamless.util.MimeType (class references and class-name strings alike).
 * A class whose source is in the stubs folder (the Cling 1.x forms the code calls) is left to that source.
 * SubscriptionCallback's logger field gets back its Cling name, log: as "logger" it would hide the field of that
 * name of the classes that subclass it inline (VSRendererController).
 * Run by Maven (pom.xml, execution relocate-cling):
 *   java -cp asm.jar:asm-commons.jar scripts/RelocateCling.java <output folder> <stubs folder> <jUPnP jar>...
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RelocateCling {

    static String relocate(String name) {
        for (char sep : new char[]{'/', '.'}) {
            String from = "org" + sep + "jupnp" + sep, mime = from + "util" + sep + "MimeType";
            if (name.equals(mime) || name.startsWith(mime + "$"))
                return "org" + sep + "seamless" + sep + "util" + sep + "MimeType" + name.substring(mime.length());
            if (name.startsWith(from)) return "org" + sep + "fourthline" + sep + "cling" + sep + name.substring(from.length());
        }
        return name;
    }

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[0]), stubs = Paths.get(args[1]), marker = out.resolve("org/fourthline/cling/.relocated");
        boolean fresh = Files.exists(marker);
        for (int i = 2; i < args.length; i++)
            fresh = fresh && Files.getLastModifiedTime(Paths.get(args[i])).compareTo(Files.getLastModifiedTime(marker)) < 0;
        if (fresh) return;
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String internalName) {
                return relocate(internalName);
            }

            @Override
            public String mapFieldName(String owner, String name, String descriptor) {
                return owner.equals("org/jupnp/controlpoint/SubscriptionCallback") && name.equals("logger") ? "log" : name;
            }

            @Override
            public Object mapValue(Object value) {
                return value instanceof String ? relocate((String) value) : super.mapValue(value);
            }
        };
        int classes = 0;
        for (int i = 2; i < args.length; i++)
            try (ZipInputStream jar = new ZipInputStream(new FileInputStream(args[i]))) {
                for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                    if (!e.getName().startsWith("org/jupnp/") || !e.getName().endsWith(".class")) continue;
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(jar.readAllBytes()).accept(new ClassRemapper(writer, remapper), 0);
                    String name = relocate(e.getName().substring(0, e.getName().length() - 6));
                    if (Files.exists(stubs.resolve(name.replaceFirst("\\$.*", "") + ".java"))) continue;
                    Path target = out.resolve(name + ".class");
                    Files.createDirectories(target.getParent());
                    Files.write(target, writer.toByteArray());
                    classes++;
                }
            }
        Files.write(marker, new byte[0]);
        System.out.println("RelocateCling: " + classes + " jUPnP classes as org.fourthline.cling into " + out);
    }
}
