// Stands in for the YouTube Data API v3 (https://www.googleapis.com/youtube/v3/playlistItems and /search)
// and the Dailymotion API (https://api.dailymotion.com/playlist/{id}/videos, /videos, /video/{id}) as the
// app calls them; videos and playlists come from apis.json. Served over HTTPS on port 443, routed by path.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * handle routes each request by its path to a builder over the videos in apis.json. It answers
 * 200, or the code held inside the error object when the builder returns one. Playlist and search
 * results are cut into pages by offset.
 */
class Apis implements HttpHandler {
    private final JsonObject youtube;
    private final JsonObject dailymotion;

    Apis() throws IOException {
        JsonObject data = new JsonParser().parse(Servers.readData("apis.json")).getAsJsonObject();
        youtube = data.getAsJsonObject("youtube");
        dailymotion = data.getAsJsonObject("dailymotion");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = Servers.params(ex);
        JsonObject out;
        if (path.startsWith("/youtube/v3/")) {
            out = youtube(path.substring(12), p);
        } else if (path.matches("/playlist/[^/]+/videos")) {
            JsonArray ids = playlist(dailymotion, path.split("/")[2]);
            out = ids == null ? error(404, "This playlist does not exist.", "type", "not_found") : dailymotionList(videos(dailymotion, ids), p);
        } else if (path.equals("/videos")) {
            out = dailymotionList(search(dailymotion, p.get("search")), p);
        } else if (path.startsWith("/video/")) {
            JsonObject video = find(dailymotion, path.substring(7));
            out = video == null ? error(404, "This video does not exist.", "type", "not_found") : dailymotionVideo(video, p.get("fields"));
        } else {
            out = error(404, "Not found: " + path, "type", "not_found");
        }
        Servers.sendJson(ex, out.has("error") ? out.getAsJsonObject("error").get("code").getAsInt() : 200, out);
    }

    // ---- YouTube ----

    private JsonObject youtube(String call, Map<String, String> p) {
        if (p.get("key") == null || p.get("key").isEmpty()) {
            return error(403, "The request is missing a valid API key.", "status", "PERMISSION_DENIED");
        }
        JsonArray found;
        // The real API requires the part parameter, but this code never reads it: every item comes
        // back with a snippet, whatever part asks for.
        boolean playlist = call.equals("playlistItems");
        if (playlist) {
            JsonArray ids = playlist(youtube, p.get("playlistId"));
            if (ids == null) {
                return error(404, "The playlist identified with the request's playlistId parameter cannot be found.", "status", "NOT_FOUND");
            }
            found = videos(youtube, ids);
        } else if (call.equals("search")) {
            found = search(youtube, p.get("q"));
        } else {
            return error(404, "Not found", "status", "NOT_FOUND");
        }
        int max = Math.min(50, Math.max(0, number(p.get("maxResults"), 5)));
        String token = p.get("pageToken");
        // Real YouTube page tokens are opaque strings. Here a token is "PT" plus the offset of the
        // page's first item, so with the default page size of 5 the second page is "PT5".
        int from = token != null && token.startsWith("PT") ? number(token.substring(2), 0) : 0;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + max); i++) {
            JsonObject video = found.get(i).getAsJsonObject();
            JsonObject thumb = new JsonObject();
            thumb.add("url", video.get("thumbnail_url"));
            thumb.addProperty("width", 120);
            thumb.addProperty("height", 90);
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumb);
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.add("videoId", video.get("id"));
            JsonObject snippet = new JsonObject();
            snippet.add("title", video.get("title"));
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.addProperty("kind", playlist ? "youtube#playlistItem" : "youtube#searchResult");
            if (playlist) {
                snippet.addProperty("playlistId", p.get("playlistId"));
                snippet.addProperty("position", i);
                snippet.add("resourceId", id);
                item.addProperty("id", p.get("playlistId") + "." + i);
            } else {
                item.add("id", id);
            }
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", found.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject out = new JsonObject();
        out.addProperty("kind", playlist ? "youtube#playlistItemListResponse" : "youtube#searchListResponse");
        if (from + max < found.size()) {
            out.addProperty("nextPageToken", "PT" + (from + max));
        }
        out.add("pageInfo", pageInfo);
        out.add("items", items);
        return out;
    }

    // ---- Dailymotion ----

    private JsonObject dailymotionList(JsonArray found, Map<String, String> p) {
        int page = Math.max(1, number(p.get("page"), 1));
        int limit = Math.min(100, Math.max(1, number(p.get("limit"), 10)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            list.add(dailymotionVideo(found.get(i).getAsJsonObject(), p.get("fields")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("limit", limit);
        out.addProperty("explicit", false);
        out.addProperty("total", found.size());
        out.addProperty("has_more", page * limit < found.size());
        out.add("list", list);
        return out;
    }

    // Only the asked-for fields (id and title when none are asked for).
    private static JsonObject dailymotionVideo(JsonObject video, String fields) {
        List<String> wanted = Arrays.asList((fields == null || fields.isEmpty() ? "id,title" : fields).split(","));
        JsonObject out = new JsonObject();
        for (String field : wanted) {
            if (video.has(field.trim())) {
                out.add(field.trim(), video.get(field.trim()));
            }
        }
        return out;
    }

    // ---- shared ----

    private static JsonArray playlist(JsonObject api, String playlistId) {
        JsonObject playlists = api.getAsJsonObject("playlists");
        return playlistId != null && playlists.has(playlistId) ? playlists.getAsJsonArray(playlistId) : null;
    }

    private static JsonArray videos(JsonObject api, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject video = find(api, id.getAsString());
            if (video != null) {
                out.add(video);
            }
        }
        return out;
    }

    private static JsonObject find(JsonObject api, String id) {
        for (JsonElement e : api.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // Videos whose title holds any of the words searched for.
    private static JsonArray search(JsonObject api, String words) {
        JsonArray out = new JsonArray();
        for (JsonElement e : api.getAsJsonArray("videos")) {
            String title = e.getAsJsonObject().get("title").getAsString().toLowerCase();
            for (String word : (words == null ? "" : words.toLowerCase()).split("\\s+")) {
                if (!word.isEmpty() && title.contains(word)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static JsonObject error(int code, String message, String kindKey, String kind) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty(kindKey, kind);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return out;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
