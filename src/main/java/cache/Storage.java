package cache;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** Reply cache on disk: one file per URL holding the time it was saved and the body. */
public class Storage {

    private final File dir;

    private Storage(File dir) {
        this.dir = dir;
    }

    public static Storage load(Context context) throws FileNotFoundException {
        File dir = new File(context.getFilesDir(), "reply_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new FileNotFoundException(dir.getPath());
        }
        return new Storage(dir);
    }

    private File file(String url) {
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
    }

    private String[] entry(String url) {
        try {
            return new String(Files.readAllBytes(file(url).toPath()), StandardCharsets.UTF_8).split("\n", 2);
        } catch (IOException e) {
            return null;
        }
    }

    /** The cached body, or null. */
    public String readCache(String url) {
        String[] entry = entry(url);
        return entry == null || entry.length < 2 ? null : entry[1];
    }

    /** When the body was saved, or 0 when nothing is cached. */
    public long cacheTime(String url) {
        String[] entry = entry(url);
        return entry == null || entry.length < 2 ? 0 : Long.parseLong(entry[0]);
    }

    public void writeCache(String url, String body, long time) throws IOException {
        Files.write(file(url).toPath(), (time + "\n" + body).getBytes(StandardCharsets.UTF_8));
    }
}
