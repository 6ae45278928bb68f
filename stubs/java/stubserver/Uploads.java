// Stand-in for the app's server, not the real one: uploaded images kept in memory and served at /upload/<name>.
package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Uploads {

    static final int MAX_BYTES = 10 * 1024 * 1024;

    private final Map<String, Multipart.Part> files = new HashMap<>();
    private int next = 1;

    /** True when the part looks like an image (by its content type or its file name). */
    static boolean isImage(Multipart.Part part) {
        String type = part.contentType == null ? "" : part.contentType.toLowerCase(Locale.ROOT);
        return type.startsWith("image/") || extension(part) != null;
    }

    /** Keeps the file and returns its path (/upload/<name>), which replies turn into a URL. */
    String store(Multipart.Part part) {
        String ext = extension(part);
        String name = "up" + (next++) + (ext == null ? ".jpg" : ext);
        files.put(name, part);
        return "/upload/" + name;
    }

    Multipart.Part get(String name) {
        return files.get(name);
    }

    static String contentType(Multipart.Part part, String name) {
        if (part.contentType != null && part.contentType.toLowerCase(Locale.ROOT).startsWith("image/")) {
            return part.contentType;
        }
        return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }

    private static String extension(Multipart.Part part) {
        String n = part.filename == null ? "" : part.filename.toLowerCase(Locale.ROOT);
        for (String ext : new String[] {".jpg", ".jpeg", ".png", ".gif", ".webp"}) {
            if (n.endsWith(ext)) {
                return ext;
            }
        }
        return null;
    }
}
