// Stand-in for the star part of the content API's search answer: when a search names a star
// ("starId", or a keyword that is the star's name), the answer also carries that star (stars.json)
// with the works the search found; a keyword search also carries the stars whose names hold the
// keyword, as a cluster of star cards.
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
     * Adds starMediaList (the star "starId", or without one the star whose name is the keyword, as
     * starInfo, the search's page of results as longMediaAssetList) to a search answer body, and
     * without "starId" starClusterInfo (the stars whose names hold the keyword, as starList); a
     * star the data does not know adds nothing.
     */
    static void addStar(JsonObject body, String starId, String keyword) {
        for (JsonElement e : data().getAsJsonArray("stars")) {
            if (starId != null && !starId.isEmpty() ? e.getAsJsonObject().get("starId").getAsString().equals(starId)
                    : e.getAsJsonObject().get("starName").getAsString().equals(keyword)) {
                JsonObject media = new JsonObject();
                media.add("starInfo", e);
                media.add("longMediaAssetList", body.get("searchResult"));
                JsonArray list = new JsonArray();
                list.add(media);
                body.add("starMediaList", list);
            }
        }
        JsonArray stars = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("stars")) {
            if ((starId == null || starId.isEmpty()) && !keyword.isEmpty() && e.getAsJsonObject().get("starName").getAsString().contains(keyword)) {
                stars.add(e);
            }
        }
        if (stars.size() > 0) {
            JsonObject cluster = new JsonObject();
            cluster.addProperty("clusterName", keyword);
            cluster.addProperty("resultNum", stars.size());
            cluster.add("starList", stars);
            body.add("starClusterInfo", cluster);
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
