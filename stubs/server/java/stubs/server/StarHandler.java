// Stand-in for the star part of the content API's search answer: when a search names a star
// ("starId"), the answer also carries that star (stars.json) with the works the search found.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class StarHandler {

    private static JsonObject data;

    private StarHandler() {
    }

    /**
     * Adds starMediaList (the star "starId" as starInfo, the search's page of results as
     * longMediaAssetList) to a search answer body; a star the data does not know adds nothing.
     */
    static void addStar(JsonObject body, String starId) {
        for (JsonElement e : data().getAsJsonArray("stars")) {
            if (e.getAsJsonObject().get("starId").getAsString().equals(starId)) {
                JsonObject media = new JsonObject();
                media.add("starInfo", e);
                media.add("longMediaAssetList", body.get("searchResult"));
                JsonArray list = new JsonArray();
                list.add(media);
                body.add("starMediaList", list);
            }
        }
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try (InputStreamReader in = new InputStreamReader(
                    StarHandler.class.getResourceAsStream("/stubdata/stars.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }
}
