// Stand-in for the firm's servers: the in-memory data, seeded from data/*.json, written for tests and local runs.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** One JSON object per area, read from &lt;area&gt;.json in the data folder; changes stay in memory. */
class Data {
    final File dir = findDir();
    private final Map<String, JsonObject> areas = new HashMap<>();

    Data() {
        reload();
    }

    private static File findDir() {
        String given = System.getProperty("standin.data");
        if (given != null) {
            return new File(given).getAbsoluteFile();
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("no stubs/server/data above " + new File("").getAbsolutePath());
    }

    synchronized void reload() {
        areas.clear();
        File[] list = dir.listFiles((d, n) -> n.endsWith(".json"));
        for (File f : list == null ? new File[0] : list) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                areas.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseReader(r).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + f, e);
            }
        }
    }

    synchronized void put(String area, JsonObject value) {
        areas.put(area, value);
    }

    synchronized JsonObject get(String area) {
        return areas.computeIfAbsent(area, k -> new JsonObject());
    }
}
