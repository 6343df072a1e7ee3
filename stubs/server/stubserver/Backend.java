// Stands in for the app's backend (utils.EndPoints: /login /signup /forgot /change /banners /panels
// /categoryInfo /trending /wallpapers /audios /favorites /searching /UpdateToken and BaseUrl +
// /AddFavoriteImage /RemoveFavoriteImage /AddFavoriteCategory /RemoveFavoriteCategory). Content comes from
// backend.json; users, favourites, reset codes and tokens are kept in memory while it runs. /files/NAME
// serves generated PNGs, WAVs and HTML pages so the app really loads what the data points at.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers the app's HTTP calls from content read once from backend.json, while accounts, liked
 * IDs, reset codes and registration tokens live only in memory. handle is synchronized, so each
 * request runs alone against the shared maps. It serves generated files under files/ and answers
 * names outside CALLS with 404. Otherwise checkCaller requires the service credentials for
 * SERVICE_CALLS and the AppName for every call but categoryInfo, and only then does answer
 * dispatch by name. item looks an ID up in categories, then rows, then images, and that item's
 * AppTypeID picks the reply shape. Lists are cut into zero-based pages.
 */
class Backend implements HttpHandler {
    private static final List<String> SERVICE_CALLS = Arrays.asList("banners", "panels", "categoryInfo",
            "trending", "wallpapers", "audios", "favorites", "UpdateToken");
    private static final List<String> CALLS = Arrays.asList("login", "signup", "forgot", "change", "banners", "panels",
            "categoryInfo", "trending", "wallpapers", "audios", "favorites", "searching", "UpdateToken", "AddFavoriteImage",
            "RemoveFavoriteImage", "AddFavoriteCategory", "RemoveFavoriteCategory");
    private static final int[] TYPES = {1, 2, 3, 4, 6, 7};
    private static final String[] TYPE_TITLES = {"", "Wallpapers", "Videos", "Links", "Web Pages", "", "Collections", "Audio"};

    private final JsonObject data;
    private final String base;
    private final int pageSize;
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> images = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    static final Set<String> tokens = java.util.Collections.synchronizedSet(new HashSet<>());
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId;

    Backend(String base) throws IOException {
        this.base = base;
        data = new JsonParser().parse(Servers.readData("backend.json")).getAsJsonObject();
        pageSize = data.get("pageSize").getAsInt();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("ID").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("AppTypeID", type(categories.get(row.get("CategoryID").getAsInt())));
            rows.put(row.get("id").getAsInt(), row);
        }
        for (JsonElement e : data.getAsJsonArray("images")) {
            e.getAsJsonObject().addProperty("AppTypeID", 1);
            images.put(e.getAsJsonObject().get("ID").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject());
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        if (name.startsWith("files/")) {
            byte[] body = file(name.substring(6));
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "text/html; charset=utf-8";
            Servers.send(ex, body == null ? 404 : 200, type, body == null ? new byte[0] : body);
            return;
        }
        if (!CALLS.contains(name)) {
            Servers.sendJson(ex, 404, result(true, "Unknown call: " + name));
            return;
        }
        Map<String, String> p = Servers.params(ex);
        JsonObject out = checkCaller(name, p);
        Servers.sendJson(ex, 200, out != null ? out : answer(name, p));
    }

    private JsonObject checkCaller(String name, Map<String, String> p) {
        JsonObject service = data.getAsJsonObject("service");
        if (SERVICE_CALLS.contains(name) && !(service.get("UserName").getAsString().equals(p.get("UserName"))
                && service.get("Password").getAsString().equals(p.get("Password")))) {
            return result(true, "Invalid service user or password.");
        }
        if (!name.equals("categoryInfo") && !service.get("AppName").getAsString().equals(p.get("AppName"))) {
            return result(true, "Unknown application.");
        }
        return null;
    }

    private JsonObject answer(String name, Map<String, String> p) {
        String userId = p.containsKey("UserID") ? p.get("UserID") : "";
        switch (name) {
            case "login": return login(p);
            case "signup": return signup(p);
            case "forgot": return forgot(p.get("email"));
            case "change": return change(p);
            case "UpdateToken": return updateToken(p.get("RegistrationID"));
            case "AddFavoriteImage":
            case "RemoveFavoriteImage":
            case "AddFavoriteCategory":
            case "RemoveFavoriteCategory": return favourite(name, p);
            case "banners": return banners(p);
            case "panels": return panels(p, userId);
            case "categoryInfo": return categoryInfo(p, userId);
            case "trending": return trending(p, userId);
            case "wallpapers": return wallpapers(p, userId);
            case "audios": return audios(userId);
            case "favorites": return favorites(p, userId);
            default: return searching(p.get("keyword"));
        }
    }

    // ---- users ----

    private JsonObject addUser(JsonObject user) {
        lastUserId = Math.max(lastUserId, user.get("UserID").getAsInt());
        users.put(user.get("Email").getAsString().toLowerCase(), user);
        return user;
    }

    private JsonObject newUser(String email, String password, int type) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", "" + (lastUserId + 1));
        user.addProperty("Email", email);
        user.addProperty("Password", password);
        user.addProperty("Type", type);
        return addUser(user);
    }

    private JsonObject login(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        String password = p.getOrDefault("Password", "");
        String type = p.getOrDefault("type", "1");
        if (email.isEmpty() || password.isEmpty()) {
            return result(true, "Email and password are required.");
        }
        JsonObject user = users.get(email.toLowerCase());
        if (type.equals("1")) {
            if (user == null || !user.get("Password").getAsString().equals(password)) {
                return result(true, "Invalid email or password.");
            }
        } else if (type.equals("2") || type.equals("3")) {
            if (user == null) {
                user = newUser(email, password, Integer.parseInt(type));
            }
        } else {
            return result(true, "Unknown login type.");
        }
        JsonObject out = result(false, "Login successful.");
        out.addProperty("UserID", user.get("UserID").getAsString());
        out.addProperty("Email", user.get("Email").getAsString());
        out.addProperty("Password", password);
        return out;
    }

    private JsonObject signup(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        String password = p.getOrDefault("Password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return result(true, "Email and password are required.");
        }
        if (users.containsKey(email.toLowerCase())) {
            return result(true, "This email is already registered.");
        }
        JsonObject user = newUser(email, password, 1);
        user.addProperty("FullName", p.get("fullname"));
        user.addProperty("Age", p.get("age"));
        user.addProperty("Gender", p.get("gender"));
        user.addProperty("Token", p.get("token"));
        updateToken(p.get("token"));
        return result(false, "Registered successfully. Please log in.");
    }

    private JsonObject forgot(String email) {
        JsonObject user = users.get(email == null ? "" : email.trim().toLowerCase());
        if (user == null) {
            return result(true, "No account found for this email.");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        resetCodes.put(code, user.get("Email").getAsString());
        String line = "[backend] password reset code for " + user.get("Email").getAsString() + ": " + code;
        System.out.println(line);
        try (FileWriter mailbox = new FileWriter(System.getProperty("drama.mailbox", "target/mailbox.txt"), true)) {
            mailbox.write(line + "\n");
        } catch (IOException e) {
            System.out.println("[backend] mailbox not written: " + e.getMessage());
        }
        return result(false, "A verification code has been sent to your email.");
    }

    // Code mode (from ForgotActivity): confirmCode = the code, OldPassword = the confirmation, email may be empty.
    // Old-password mode: confirmCode empty, email = the signed-in user, OldPassword = the current password.
    private JsonObject change(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim().toLowerCase();
        String oldPassword = p.getOrDefault("OldPassword", "");
        String newPassword = p.getOrDefault("NewPassword", "");
        String code = p.getOrDefault("confirmCode", "").trim();
        if (newPassword.isEmpty()) {
            return result(true, "New password is required.");
        }
        JsonObject user;
        if (!code.isEmpty()) {
            String owner = resetCodes.get(code);
            if (owner == null || !(email.isEmpty() || email.equals(owner.toLowerCase()))) {
                return result(true, "Invalid verification code.");
            }
            if (!oldPassword.equals(newPassword)) {
                return result(true, "Passwords do not match.");
            }
            resetCodes.remove(code);
            user = users.get(owner.toLowerCase());
        } else {
            user = users.get(email);
            if (user == null || !user.get("Password").getAsString().equals(oldPassword)) {
                return result(true, "Old password is not correct.");
            }
        }
        user.addProperty("Password", newPassword);
        return result(false, "Password changed successfully.");
    }

    private JsonObject updateToken(String token) {
        if (token == null || token.isEmpty()) {
            return result(true, "No token given.");
        }
        tokens.add(token);
        return result(false, "Token saved.");
    }

    private JsonObject user(String userId) {
        for (JsonObject user : users.values()) {
            if (user.get("UserID").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject favourite(String call, Map<String, String> p) {
        String userId = p.getOrDefault("UserID", "");
        if (user(userId) == null) {
            return result(true, "Please log in first.");
        }
        boolean image = call.endsWith("Image");
        int id = number(p.get(image ? "ImageID" : "CategoryID"));
        JsonObject item = image ? images.get(id) : item(id);
        if (item == null || (!image && type(item) != number(p.get("AppTypeID")))) {
            return result(true, "No data Found.");
        }
        Set<Integer> set = likes.computeIfAbsent(userId, k -> new HashSet<>());
        if (call.startsWith("Add")) {
            set.add(id);
            return result(false, "Added to favorites.");
        }
        set.remove(id);
        return result(false, "Removed from favorites.");
    }

    private boolean liked(String userId, int id) {
        return likes.containsKey(userId) && likes.get(userId).contains(id);
    }

    // ---- content ----

    private JsonObject banners(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : page(data.getAsJsonArray("banners"), p.get("page"), pageSize)) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            JsonObject category = categories.get(number(banner.has("CategoryID") ? banner.get("CategoryID").getAsString() : "0"));
            if (category != null) {
                JsonObject c = new JsonObject();
                for (String key : new String[]{"ID", "Name", "Keyword", "Image", "AppTypeID"}) {
                    c.add(key, category.get(key));
                }
                banner.add("Category", c);
            }
            list.add(banner);
        }
        JsonObject out = result(list.size() == 0, list.size() == 0 ? "No data Found." : "");
        out.add("ListAppBanner", list);
        out.add("AppAds", data.get("AppAds"));
        JsonObject info = data.getAsJsonObject("AppInfo").deepCopy();
        if (System.getProperty("drama.suspend") != null) {
            info.addProperty("IsSuspend", Boolean.getBoolean("drama.suspend"));
        }
        out.add("AppInfo", info);
        return out;
    }

    private JsonObject panels(Map<String, String> p, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : page(data.getAsJsonArray("panels"), p.get("page"), data.get("panelPageSize").getAsInt())) {
            JsonObject panel = e.getAsJsonObject();
            JsonObject out = result(false, "");
            out.add("ID", panel.get("ID"));
            out.add("PanelStyleID", panel.get("PanelStyleID"));
            out.add("Name", panel.get("Name"));
            out.add("ListPanelCategories", cards(panel.getAsJsonArray("Categories"), userId));
            list.add(out);
        }
        return listAnswer("ListAppPanel", list);
    }

    private JsonObject trending(Map<String, String> p, String userId) {
        for (JsonElement e : data.getAsJsonArray("panels")) {
            JsonObject panel = e.getAsJsonObject();
            if (panel.get("ID").getAsInt() == number(p.get("PanelID"))) {
                JsonArray ids = page(panel.getAsJsonArray("Categories"), p.get("page"), pageSize);
                JsonObject out = listAnswer("ListPanelCategories", cards(ids, userId));
                out.add("Name", panel.get("Name"));
                return out;
            }
        }
        return result(true, "No data Found.");
    }

    // Without a CategoryID: the wallpaper categories; with one: that category's images. Both as ListImages.
    private JsonObject wallpapers(Map<String, String> p, String userId) {
        int categoryId = number(p.get("CategoryID"));
        if (categoryId > 0) {
            JsonObject category = categories.get(categoryId);
            return category == null || type(category) != 1 ? result(true, "No data Found.") : imageList(category, p.get("page"), userId);
        }
        return listAnswer("ListImages", cards(page(categoriesOfType(1), p.get("page"), pageSize), userId));
    }

    private JsonObject audios(String userId) {
        return listAnswer("ListAudios", cards(categoriesOfType(7), userId));
    }

    private JsonArray categoriesOfType(int type) {
        JsonArray ids = new JsonArray();
        for (JsonObject category : categories.values()) {
            if (type(category) == type) {
                ids.add(category.get("ID"));
            }
        }
        return ids;
    }

    private JsonObject searching(String keyword) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        if (word.isEmpty()) {
            return result(true, "Please type something to search.");
        }
        JsonArray ids = new JsonArray();
        for (JsonObject category : categories.values()) {
            if ((category.get("Name").getAsString() + " " + category.get("Keyword").getAsString()).toLowerCase().contains(word)) {
                ids.add(category.get("ID"));
            }
        }
        JsonObject out = listAnswer("ListCategories", cards(ids, ""));
        if (ids.size() == 0) {
            out.addProperty("msg", "No results found for \"" + keyword.trim() + "\".");
        }
        return out;
    }

    private JsonObject favorites(Map<String, String> p, String userId) {
        if (user(userId) == null) {
            return result(true, "Please log in first.");
        }
        String theme = "2".equals(p.get("themeid")) ? "light" : "dark";
        JsonArray groups = new JsonArray();
        for (int type : TYPES) {
            if (p.containsKey("typeid") && number(p.get("typeid")) != type) {
                continue;
            }
            JsonArray ids = new JsonArray();
            for (int id : new TreeSet<>(likes.getOrDefault(userId, new HashSet<Integer>()))) {
                if (type(item(id)) == type) {
                    ids.add(id);
                }
            }
            if (ids.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("Title", TYPE_TITLES[type]);
                group.addProperty("TypeID", type);
                group.addProperty("Icon", base + "/files/favorites-" + type + "-" + theme + "-48x48.png");
                group.add("ListCategory", cards(ids, userId));
                groups.add(group);
            }
        }
        JsonObject out = listAnswer("Data", groups);
        if (groups.size() == 0) {
            out.addProperty("msg", "No favorites yet.");
        }
        return out;
    }

    // The shape BaseActivity.HandleResponse reads for the item's AppTypeID.
    private JsonObject categoryInfo(Map<String, String> p, String userId) {
        int id = number(p.get("CategoryID"));
        JsonObject item = item(id);
        if (item == null || type(item) != number(p.get("AppTypeID"))) {
            return result(true, "No data Found.");
        }
        if (images.containsKey(id)) {
            JsonObject out = listAnswer("ListImages", single(wallpaper(item, userId)));
            out.add("CategoryName", item.get("Name"));
            out.add("CategoryImage", item.get("Image"));
            return out;
        }
        if (rows.containsKey(id)) {
            JsonObject out = listAnswer("ListCategory", single(row(item, userId)));
            out.add("CategoryName", item.get("name"));
            out.add("CategoryImage", item.get("image"));
            return out;
        }
        if (type(item) == 1) {
            return imageList(item, p.get("page"), userId);
        }
        JsonObject out;
        if (type(item) == 6 || type(item) == 7) {
            JsonArray list = new JsonArray();
            for (JsonObject row : rows.values()) {
                if (row.get("CategoryID").getAsInt() == id) {
                    list.add(row(row, userId));
                }
            }
            out = listAnswer("ListCategory", list);
        } else {
            out = result(false, "");
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("Info").entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        out.add("CategoryName", item.get("Name"));
        out.add("CategoryImage", item.get("Image"));
        return out;
    }

    private JsonObject imageList(JsonObject category, String page, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject image : images.values()) {
            if (image.get("CategoryID").getAsInt() == category.get("ID").getAsInt()) {
                list.add(wallpaper(image, userId));
            }
        }
        JsonObject out = listAnswer("ListImages", page(list, page, pageSize));
        out.add("CategoryName", category.get("Name"));
        out.add("CategoryImage", category.get("Image"));
        return out;
    }

    private JsonObject wallpaper(JsonObject image, String userId) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"ID", "Thumbnail", "Image", "Name", "AppTypeID"}) {
            out.add(key, image.get(key));
        }
        out.addProperty("IsLike", liked(userId, image.get("ID").getAsInt()));
        return out;
    }

    private JsonObject row(JsonObject row, String userId) {
        JsonObject out = row.deepCopy();
        out.addProperty("IsLike", liked(userId, row.get("id").getAsInt()));
        return out;
    }

    // ListPanelCategories cards for categories, multilevel rows or images, by ID.
    private JsonArray cards(JsonArray ids, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ids) {
            int id = e.getAsInt();
            JsonObject item = item(id);
            JsonObject card = new JsonObject();
            card.addProperty("ID", id);
            card.addProperty("AppTypeID", type(item));
            if (categories.containsKey(id)) {
                for (String key : new String[]{"Name", "Keyword", "Image"}) {
                    card.add(key, item.get(key));
                }
                int count = 0;
                for (JsonObject child : type(item) == 1 ? images.values() : rows.values()) {
                    count += child.get("CategoryID").getAsInt() == id ? 1 : 0;
                }
                card.addProperty("Count", count);
            } else {
                card.add("Name", item.has("Name") ? item.get("Name") : item.get("name"));
                card.add("Image", item.has("Thumbnail") ? item.get("Thumbnail") : item.get("image"));
            }
            card.addProperty("IsLike", liked(userId, id));
            list.add(card);
        }
        return list;
    }

    private JsonObject item(int id) {
        return categories.containsKey(id) ? categories.get(id) : rows.containsKey(id) ? rows.get(id) : images.get(id);
    }

    private static int type(JsonObject item) {
        return item == null ? 0 : item.get("AppTypeID").getAsInt();
    }

    // ---- helpers ----

    private static JsonObject result(boolean error, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("Error", error);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject listAnswer(String key, JsonArray list) {
        JsonObject out = result(list.size() == 0, list.size() == 0 ? "No data Found." : "");
        out.add(key, list);
        return out;
    }

    private static JsonArray single(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    // Pages are numbered from 0, as the app's first requests send page=0.
    private static JsonArray page(JsonArray all, String page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, number(page)) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- generated files ----

    private byte[] file(String name) throws IOException {
        if (!files.containsKey(name)) {
            String title = name.replaceAll("\\.[a-z]+$", "");
            if (name.endsWith(".png")) {
                files.put(name, png(title));
            } else if (name.endsWith(".wav")) {
                files.put(name, wav(title));
            } else if (name.endsWith(".html")) {
                files.put(name, ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>Page served by the stand-in backend.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                return null;
            }
        }
        return files.get(name);
    }

    // A solid colour picked from the name; a WIDTHxHEIGHT part in the name sets the size (else 128x128).
    private static byte[] png(String name) throws IOException {
        Matcher size = Pattern.compile("(\\d+)x(\\d+)").matcher(name);
        int width = 128;
        int height = 128;
        if (size.find()) {
            width = Integer.parseInt(size.group(1));
            height = Integer.parseInt(size.group(2));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // One second of a sine tone (pitch picked from the name), 8 kHz mono 16-bit PCM.
    private static byte[] wav(String name) {
        int rate = 8000;
        int samples = rate;
        double hz = 300 + (name.hashCode() & 0x1ff);
        byte[] out = new byte[44 + samples * 2];
        ByteBuffer b = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        }
        return out;
    }
}
