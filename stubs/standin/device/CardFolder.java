// The dash cam stand-in's memory card: a folder holding CARDV/MOVIE (RO/ = locked), CARDV/PHOTO and
// CARDV/GPS, plus the settings page bundle web_server.7z; sample files are made when CARDV is missing.
package standin.device;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

final class CardFolder {
    static final DateTimeFormatter NAME_TIME = DateTimeFormatter.ofPattern("uuuu_MMdd_HHmmss");
    static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("uuuu/MM/dd HH:mm:ss");
    /**
     * Free space is this fixed 8 GiB minus the bytes of the files under CARDV, not the space left
     * on the disk that holds the folder, unlike a real memory card.
     */
    static final long CAPACITY = 8L << 30;
    private static final String DAY = "2024_0115_";

    final File root;
    final File card;
    final File movie;
    final File locked;
    final File photo;
    final File gps;

    CardFolder(File root) throws IOException {
        this.root = root.getCanonicalFile();
        card = new File(this.root, "CARDV");
        movie = new File(card, "MOVIE");
        locked = new File(movie, "RO");
        photo = new File(card, "PHOTO");
        gps = new File(card, "GPS");
        boolean fresh = !card.exists();
        makeDirs();
        if (fresh) {
            // Front (A) and rear (B) files, a low-res twin (AV) of a front file, a locked video.
            video(movie, "083000_001A", 96 << 10);
            video(movie, "083000_001B", 64 << 10);
            video(movie, "083000_001AV", 16 << 10);
            video(movie, "084000_002A", 128 << 10);
            video(movie, "084000_002B", 80 << 10);
            video(locked, "085000_003A", 112 << 10);
            photo(DAY + "083500_004.JPG");
            photo(DAY + "084500_005.JPG");
            gpsLog(DAY + "083000.GPS");
        }
        File bundle = new File(this.root, "web_server.7z");
        if (!bundle.exists()) {
            try (SevenZOutputFile z = new SevenZOutputFile(bundle)) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName("www/index.html");
                z.putArchiveEntry(entry);
                z.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Settings</title></head>"
                        + "<body><h1>Device settings</h1><p id=\"a\"></p><script>document.getElementById('a')"
                        + ".textContent=location.search;</script></body></html>\n").getBytes(StandardCharsets.UTF_8));
                z.closeArchiveEntry();
            }
        }
    }

    private void makeDirs() {
        locked.mkdirs();
        photo.mkdirs();
        gps.mkdirs();
    }

    /** An ISO media header (ftyp) and an mdat box of zeros, size bytes in all. */
    private void video(File dir, String name, int size) throws IOException {
        // There is no moov box, so players find no tracks or duration in these files, unlike the
        // camera's real recordings.
        ByteBuffer b = ByteBuffer.allocate(size).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII))
                .putInt(size - 24).put("mdat".getBytes(StandardCharsets.US_ASCII));
        write(new File(dir, DAY + name + ".MOV"), b.array());
    }

    File photo(String name) throws IOException {
        File f = new File(photo, name);
        write(f, jpeg(320, 240, new Color(40 + name.hashCode() % 100 & 0xFF, 120, 160)));
        return f;
    }

    /** The track in the LZMA layout GpsFileDecoder reads: JSON header, then one fix per line. */
    private void gpsLog(String name) throws IOException {
        LocalDateTime start = time(name);
        int count = 20;
        StringBuilder fixes = new StringBuilder();
        for (int i = 0; i < count; i++) {
            LocalDateTime t = start.plusSeconds(30L * i);
            fixes.append(String.format(Locale.ROOT, "%d %s N:%.4f E:%.4f %dkm/h\n",
                    t.atZone(ZoneId.systemDefault()).toEpochSecond(), t.format(LIST_TIME),
                    3130.5 + 0.02 * i, 12128.0 + 0.03 * i, 40 + i));
        }
        String rest = ",\"TotalItem\":" + count + ",\"DateTime\":{\"Start\":" + epoch(start) / 1000
                + ",\"Stop\":" + (epoch(start) / 1000 + 30L * (count - 1)) + "},\"CarNumber\":\"A12345\","
                + "\"Distance\":1.2,\"speed\":{\"MaxSpeed\":59,\"MinSpeed\":40,\"AverSpeed\":49},"
                + "\"Behavior\":{\"Acceleration\":1,\"Deceleration\":0,\"SharpTurn\":2},"
                + "\"Time\":{\"Driving\":570,\"IdleSpeed\":0,\"Stall\":0}}";
        // HeadSize is the header's length plus one: the fixes start at offset HeadSize - 1.
        int size = 0;
        String head;
        while ((head = "{\"HeadSize\":" + size + rest).length() + 1 != size) {
            size = head.length() + 1;
        }
        byte[] text = (head + fixes).getBytes(StandardCharsets.US_ASCII);
        File f = new File(gps, name);
        try (OutputStream out = new LZMAOutputStream(new FileOutputStream(f), new LZMA2Options(), text.length)) {
            out.write(text);
        }
        f.setLastModified(epoch(start));
    }

    /** Writes the file and dates it by the time in its name. */
    private static void write(File f, byte[] data) throws IOException {
        Files.write(f.toPath(), data);
        f.setLastModified(epoch(time(f.getName())));
    }

    static byte[] jpeg(int w, int h, Color color) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static LocalDateTime time(String name) {
        return LocalDateTime.parse(name.substring(0, 16), NAME_TIME);
    }

    private static long epoch(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The file a URL path or device path ("A:\CARDV\...") names, or null outside the folder. */
    File resolve(String path) throws IOException {
        String p = path.substring(path.lastIndexOf(':') + 1).replace('\\', '/');
        File f = new File(root, p).getCanonicalFile();
        return f.toPath().startsWith(root.toPath()) ? f : null;
    }

    String fpath(File f) {
        return "A:\\" + root.toPath().relativize(f.toPath()).toString().replace('/', '\\');
    }

    String urlPath(File f) {
        return "/" + root.toPath().relativize(f.toPath()).toString().replace('\\', '/');
    }

    /** Videos and photos, oldest first (names start with the recording time). */
    List<File> media() {
        List<File> list = new ArrayList<>();
        for (File dir : new File[]{movie, locked, photo}) {
            File[] files = dir.listFiles(File::isFile);
            if (files != null) {
                list.addAll(List.of(files));
            }
        }
        list.sort(Comparator.comparing(File::getName));
        return list;
    }

    List<File> gpsFiles() {
        File[] files = gps.listFiles(File::isFile);
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(List.of(files));
        list.sort(Comparator.comparing(File::getName));
        return list;
    }

    /** A file list entry as VideoListParser and GpsListCallback read it (NAME first, ATTR last). */
    String entry(File f) {
        LocalDateTime t = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(f.lastModified()), ZoneId.systemDefault());
        return "<File>" + DashCamServer.tag("NAME", f.getName()) + DashCamServer.tag("FPATH", fpath(f))
                + DashCamServer.tag("SIZE", f.length()) + DashCamServer.tag("TIMECODE", f.lastModified() / 1000)
                + DashCamServer.tag("TIME", t.format(LIST_TIME))
                + DashCamServer.tag("ATTR", f.getParentFile().equals(locked) ? "33" : "32") + "</File>\n";
    }

    List<File> all() throws IOException {
        try (Stream<Path> s = Files.walk(card.toPath())) {
            return s.filter(Files::isRegularFile).map(Path::toFile).sorted().toList();
        }
    }

    long free() throws IOException {
        return CAPACITY - all().stream().mapToLong(File::length).sum();
    }

    void format() throws IOException {
        try (Stream<Path> s = Files.walk(card.toPath())) {
            s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        makeDirs();
    }
}
