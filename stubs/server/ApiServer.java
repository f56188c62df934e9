// Stand-in for the app's API server (which cannot be had here): a small working server on the
// JDK's HttpServer with Gson, data in memory, seeded from seed.json beside this file. Every call of
// connection/ApiCallBack is a POST to /api/<methodName>; errors are 4xx with {"message": ..}.
// "Today" is the real date plus the System property stub.day_offset (days); store purchases cannot
// be verified here, so nobody is premium unless a test calls setPremium. Run: main [port], or the
// System property stub.port (default 8080; 0 picks a free port, printed).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final int DAYS = 21;

    static class Prefs { List<Integer> goals = new ArrayList<>(), interests = new ArrayList<>(), concentrates = new ArrayList<>(); int dailyTime; }
    static class Guest { String id, uuid, pushToken, reminderTime, timezone; Prefs prefs; }
    static class GuestProgress { String uuid; int challengeId; LocalDate started, day1Done; }
    static class User { int id; String email, firstName, token, pushToken, reminderTime, timezone, plan; LocalDate premiumUntil; Prefs prefs; }
    static class Enrollment {
        int id, userId, challengeId, freezes; LocalDate start, lastFreezeUse; boolean premium, committed;
        final Map<Integer, LocalDate> checkins = new TreeMap<>();
        final List<Integer> frozen = new ArrayList<>();
    }
    static class PaywallEvent { int id, userId; String trigger, outcome; }

    static class ApiError extends RuntimeException {
        final int code; final Map<String, Object> data;
        ApiError(int code, String message) { this(code, message, null); }
        ApiError(int code, String message, Map<String, Object> data) { super(message); this.code = code; this.data = data; }
    }

    private static HttpServer server;
    private static JsonObject seed;
    private static final Map<String, Guest> guests = new LinkedHashMap<>();
    private static final List<GuestProgress> guestProgress = new ArrayList<>();
    private static final Map<Integer, User> users = new LinkedHashMap<>();
    private static final Map<Integer, Enrollment> enrollments = new LinkedHashMap<>();
    private static final Map<Integer, PaywallEvent> paywallEvents = new LinkedHashMap<>();
    private static int nextId = 1;

    private ApiServer() {}

    /** Starts on the loopback address (port 0 = a free port) with fresh seed data; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Moves "today" by a number of days (the System property stub.day_offset, read on each request). */
    public static void setDayOffset(int days) {
        System.setProperty("stub.day_offset", String.valueOf(days));
    }

    /** Test-only: makes the user with this email premium on the plan with this product id (null: not premium). */
    public static synchronized void setPremium(String email, String productId) {
        for (User u : users.values()) {
            if (!u.email.equalsIgnoreCase(email)) continue;
            u.plan = productId;
            u.premiumUntil = productId == null ? null : today().plusMonths(plan(productId).get("months").getAsInt());
        }
    }

    /** Test-only: the push token held for the user with this email (null: none). */
    public static synchronized String pushToken(String email) {
        User u = userByEmail(email);
        return u == null ? null : u.pushToken;
    }

    /** Test-only: the reminder time held for the user with this email (null: none). */
    public static synchronized String reminderTime(String email) {
        User u = userByEmail(email);
        return u == null ? null : u.reminderTime;
    }

    private static User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        System.out.println("API stand-in listening on http://localhost:" + start(port) + "/");
    }

    static LocalDate today() {
        return LocalDate.now().plusDays(Long.parseLong(System.getProperty("stub.day_offset", "0").trim()));
    }

    // ── Data ─────────────────────────────────────────────────────────────────

    private static void reset() {
        seed = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        guests.clear(); guestProgress.clear(); users.clear(); enrollments.clear(); paywallEvents.clear();
        nextId = 1;
        // Other members' enrollments and check-ins, so counts and social proof have something to count.
        for (JsonElement el : seed.getAsJsonArray("members")) {
            JsonObject m = el.getAsJsonObject();
            User u = newUser(m.get("email").getAsString(), m.get("first_name").getAsString());
            Enrollment e = enroll(u, m.get("challenge_id").getAsInt(), today().minusDays(m.get("started_days_ago").getAsInt()));
            for (JsonElement d : m.getAsJsonArray("days_done")) e.checkins.put(d.getAsInt(), e.start.plusDays(d.getAsInt() - 1));
        }
    }

    private static User newUser(String email, String firstName) {
        User u = new User();
        u.id = nextId++; u.email = email; u.firstName = firstName; u.token = UUID.randomUUID().toString();
        users.put(u.id, u);
        return u;
    }

    private static Enrollment enroll(User u, int challengeId, LocalDate start) {
        Enrollment e = new Enrollment();
        e.id = nextId++; e.userId = u.id; e.challengeId = challengeId; e.start = start;
        e.premium = isPremium(u);
        e.freezes = e.premium ? 3 : 0;
        enrollments.put(e.id, e);
        return e;
    }

    private static boolean isPremium(User u) {
        return u != null && u.plan != null && !u.premiumUntil.isBefore(today());
    }

    private static JsonObject challenge(int id) {
        for (JsonElement c : seed.getAsJsonArray("challenges"))
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        throw new ApiError(404, "Challenge not found");
    }

    private static JsonObject day(int challengeId, int n) {
        return challenge(challengeId).getAsJsonArray("days").get(n - 1).getAsJsonObject().deepCopy();
    }

    private static JsonObject plan(String productId) {
        for (Map.Entry<String, JsonElement> p : seed.getAsJsonObject("plans").entrySet())
            if (p.getValue().getAsJsonObject().get("product_id").getAsString().equals(productId)) return p.getValue().getAsJsonObject();
        throw new ApiError(404, "Unknown plan");
    }

    // ── Enrollment arithmetic ────────────────────────────────────────────────

    /** The calendar day of the challenge: day N unlocks N-1 days after enrolling (may pass 21). */
    private static int dayIndex(Enrollment e) {
        return (int) ChronoUnit.DAYS.between(e.start, today()) + 1;
    }

    private static int currentDay(Enrollment e) {
        return Math.max(1, Math.min(DAYS, dayIndex(e)));
    }

    private static String status(Enrollment e) {
        return e.checkins.containsKey(DAYS) || dayIndex(e) > DAYS ? "completed" : "active";
    }

    private static boolean kept(Enrollment e, int d) {
        return e.checkins.containsKey(d) || e.frozen.contains(d);
    }

    /**
     * Consecutive checked-in days up to today, or up to yesterday while today is open; a frozen day
     * does not break it. While only yesterday is missed, it is the streak a freeze can still save.
     */
    private static int streak(Enrollment e) {
        int d = currentDay(e);
        if (!kept(e, d)) d--;
        if (d >= 1 && d == dayIndex(e) - 1 && !kept(e, d)) d--;
        int s = 0;
        for (; d >= 1 && kept(e, d); d--) if (e.checkins.containsKey(d)) s++;
        return s;
    }

    private static boolean missedYesterday(Enrollment e) {
        int y = dayIndex(e) - 1;
        return y >= 1 && y < DAYS && !kept(e, y);
    }

    /** "3 others completed Day 5", counted from other users' check-ins of that day; null when none. */
    private static String socialProof(Enrollment e, int n) {
        int count = 0;
        for (Enrollment o : enrollments.values())
            if (o.userId != e.userId && o.challengeId == e.challengeId && o.checkins.containsKey(n)) count++;
        return count == 0 ? null : count + (count == 1 ? " other person" : " others") + " completed Day " + n;
    }

    // ── HTTP ─────────────────────────────────────────────────────────────────

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<>();
            JsonObject json = null;
            if (body.trim().startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : json.entrySet())
                    if (f.getValue().isJsonPrimitive()) p.put(f.getKey(), f.getValue().getAsString());
            } else {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) continue;
                    String v = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    // A repeated field (guest_id from GuestInterceptor) keeps its last non-empty value.
                    if (!v.isEmpty()) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), v);
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            auth = auth == null ? "" : auth.replaceFirst("^Bearer ", "").trim();
            String name = ex.getRequestURI().getPath().substring("/api/".length());
            if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, "Use POST");
            synchronized (ApiServer.class) {
                User u = null;
                for (User c : users.values()) if (!auth.isEmpty() && auth.equals(c.token)) u = c;
                out = route(name, p, json, u);
            }
        } catch (ApiError e) {
            code = e.code;
            Map<String, Object> err = m("message", e.getMessage());
            if (e.data != null) err.put("data", e.data);
            out = err;
        } catch (RuntimeException e) {
            code = 400;
            out = m("message", "Bad request: " + e.getMessage());
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> p, String key) {
        try { return Integer.parseInt(str(p, key)); }
        catch (NumberFormatException e) { throw new ApiError(400, key + " is required"); }
    }

    private static User needUser(User u) {
        if (u == null) throw new ApiError(401, "Please log in first");
        return u;
    }

    private static Enrollment enrollment(Map<String, String> p, User u) {
        Enrollment e = enrollments.get(num(p, "enrollment_id"));
        if (e == null || (u != null && e.userId != u.id)) throw new ApiError(404, "Enrollment not found");
        return e;
    }

    private static Guest guestOf(Map<String, String> p) {
        for (Guest g : guests.values())
            if (g.id.equals(str(p, "guest_id")) || (!str(p, "uuid").isEmpty() && str(p, "uuid").equals(g.uuid))) return g;
        return null;
    }

    private static Object route(String name, Map<String, String> p, JsonObject json, User u) {
        switch (name) {
            case "guestEntry": return guestEntry(p);
            case "signIn": return signIn(p);
            case "getPreference": return preferences(u, guestOf(p));
            case "submitPreference": return submitPreference(json, u, guestOf(p));
            case "getChallenges": {
                List<Object> list = new ArrayList<>();
                for (JsonElement c : seed.getAsJsonArray("challenges")) list.add(challengeJson(c.getAsJsonObject()));
                return m("challenges", list);
            }
            case "getChallengeDetail": return challengeDetail(num(p, "challenge_id"), u);
            case "getMyEnrollments": {
                needUser(u);
                List<Object> list = new ArrayList<>();
                for (Enrollment e : enrollments.values())
                    if (e.userId == u.id) list.add(m("enrollment_id", e.id, "challenge_id", e.challengeId,
                            "challenge_title", challenge(e.challengeId).get("title").getAsString(), "status", status(e),
                            "current_day", currentDay(e), "cover_color", challenge(e.challengeId).get("cover_color").getAsString()));
                return m("enrollments", list);
            }
            case "enrollChallenge": return enrollChallenge(num(p, "challenge_id"), needUser(u));
            case "saveGuestChallengeProgress": return saveGuestProgress(p);
            case "getTodayCard": return m("data", todayCard(enrollment(p, u)));
            case "getDayContent": return dayContent(enrollment(p, u), num(p, "day_number"));
            case "checkin": return checkin(enrollment(p, needUser(u)), num(p, "day_number"));
            case "useFreeze": return useFreeze(enrollment(p, u));
            case "getProgress": return progress(enrollment(p, u));
            case "grantStreakFreeze": {
                Enrollment e = enrollment(p, u);
                e.freezes++;
                return m("message", "Streak freeze earned", "data", m("freezes_available", e.freezes));
            }
            case "commitToDay7": {
                Enrollment e = enrollment(p, u);
                e.committed = true;
                return m("message", "Committed to Day 7", "data", m("committed_to_day7", true));
            }
            case "updateNotificationTime": {
                needUser(u);
                u.reminderTime = reminderTime(p);
                u.timezone = str(p, "timezone");
                return m("message", "Reminder saved", "data", m("notification_time", u.reminderTime, "timezone", u.timezone));
            }
            case "saveGuestReminder": return saveGuestReminder(p);
            case "updateToken": {
                Guest g = guestOf(p);
                if (u == null && g == null) throw new ApiError(401, "Unknown user");
                if (u != null) u.pushToken = str(p, "device_token"); else g.pushToken = str(p, "device_token");
                return m("message", "Token saved");
            }
            case "getBillingStatus": {
                boolean premium = isPremium(u);
                return m("data", m("is_premium", premium, "subscription_type", premium ? u.plan : "",
                        "expires_at", premium ? u.premiumUntil.toString() : "", "is_lifetime", false));
            }
            case "getBillingOptions": {
                Map<String, Object> d = m("is_premium", isPremium(u));
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("plans").entrySet()) {
                    JsonObject plan = e.getValue().getAsJsonObject().deepCopy();
                    plan.remove("months");
                    d.put(e.getKey(), plan);
                }
                return m("data", d);
            }
            case "verifyPurchase":
                plan(str(p, "product_id"));
                return m("data", m("success", false, "message", "The store cannot be reached to verify this purchase"));
            case "paywallImpression": {
                PaywallEvent ev = new PaywallEvent();
                ev.id = nextId++; ev.userId = needUser(u).id; ev.trigger = str(p, "trigger");
                paywallEvents.put(ev.id, ev);
                return m("data", m("paywall_event_id", ev.id));
            }
            case "paywallOutcome": {
                PaywallEvent ev = paywallEvents.get(num(p, "paywall_event_id"));
                if (ev == null || ev.userId != needUser(u).id) throw new ApiError(404, "Paywall event not found");
                if (ev.outcome != null) throw new ApiError(409, "Outcome already recorded");
                if (str(p, "outcome").isEmpty()) throw new ApiError(400, "outcome is required");
                ev.outcome = str(p, "outcome");
                return m("data", m("paywall_event_id", ev.id, "trigger", ev.trigger, "outcome", ev.outcome));
            }
            default: throw new ApiError(404, "Unknown endpoint " + name);
        }
    }

    // ── Guests, users, preferences ───────────────────────────────────────────

    private static Object guestEntry(Map<String, String> p) {
        Guest g = guestOf(Map.of("uuid", str(p, "uuid")));
        if (g == null) {
            g = new Guest();
            g.id = UUID.randomUUID().toString();
            g.uuid = str(p, "uuid");
            guests.put(g.id, g);
        }
        g.pushToken = str(p, "device_token");
        return m("message", "Welcome", "guest_id", g.id);
    }

    private static Object signIn(Map<String, String> p) {
        String email = str(p, "email").trim();
        if (!email.contains("@")) throw new ApiError(400, "A valid email is required");
        User u = userByEmail(email);
        if (u == null) u = newUser(email, str(p, "first_name"));
        if (!str(p, "first_name").isEmpty()) u.firstName = str(p, "first_name");
        Guest g = guestOf(Map.of("uuid", str(p, "uuid")));
        if (g != null && u.prefs == null) u.prefs = g.prefs;
        if (g != null && u.pushToken == null) u.pushToken = g.pushToken;
        // The device's guest day 1 becomes an enrollment with day 1 done on the day it was done.
        List<Integer> converted = new ArrayList<>();
        for (GuestProgress gp : new ArrayList<>(guestProgress)) {
            if (gp.day1Done == null || str(p, "uuid").isEmpty() || !gp.uuid.equals(str(p, "uuid"))) continue;
            boolean has = false;
            for (Enrollment e : enrollments.values()) has |= e.userId == u.id && e.challengeId == gp.challengeId && "active".equals(status(e));
            if (!has) {
                Enrollment e = enroll(u, gp.challengeId, gp.day1Done);
                e.checkins.put(1, gp.day1Done);
                converted.add(e.id);
            }
            guestProgress.remove(gp);
        }
        return m("id", u.id, "authentication_token", u.token, "first_name", u.firstName, "email", u.email,
                "is_premium", isPremium(u), "converted_enrollment_ids", converted);
    }

    private static Object preferences(User u, Guest g) {
        // A user who has saved none yet gets those the device saved as a guest.
        Prefs prefs = u != null && u.prefs != null ? u.prefs : g != null ? g.prefs : null;
        if (prefs == null) prefs = new Prefs();
        return m("goals", choices("goals", prefs.goals), "interests", choices("interests", prefs.interests),
                "concentrates", choices("concentrates", prefs.concentrates), "daily_time", prefs.dailyTime);
    }

    private static List<Object> choices(String kind, List<Integer> selected) {
        List<Object> out = new ArrayList<>();
        for (JsonElement el : seed.getAsJsonArray(kind)) {
            JsonObject c = el.getAsJsonObject().deepCopy();
            c.addProperty("is_select", selected.contains(c.get("id").getAsInt()));
            out.add(c);
        }
        return out;
    }

    private static Object submitPreference(JsonObject body, User u, Guest g) {
        if (body == null) throw new ApiError(400, "A JSON body is required");
        if (u == null && g == null) throw new ApiError(400, "Unknown guest");
        Prefs prefs = new Prefs();
        String[] kinds = {"goals", "interests", "concentrates"};
        for (String kind : kinds) {
            List<Integer> ids = kind.equals("goals") ? prefs.goals : kind.equals("interests") ? prefs.interests : prefs.concentrates;
            if (body.has(kind) && body.get(kind).isJsonArray())
                for (JsonElement id : body.getAsJsonArray(kind)) ids.add(id.getAsInt());
            if (ids.isEmpty()) throw new ApiError(400, "Choose at least one of the " + kind);
        }
        prefs.dailyTime = body.has("daily_time") ? body.get("daily_time").getAsInt() : 5;
        if (u != null) u.prefs = prefs; else g.prefs = prefs;
        return preferences(u, g);
    }

    private static String reminderTime(Map<String, String> p) {
        String t = str(p, "notification_time");
        if (!t.matches("\\d{1,2}:\\d{2}")) throw new ApiError(400, "notification_time must be HH:mm");
        return t;
    }

    private static Object saveGuestReminder(Map<String, String> p) {
        Guest g = guestOf(p);
        if (g == null) throw new ApiError(404, "Unknown guest");
        if (p.containsKey("notification_time")) { g.reminderTime = reminderTime(p); g.timezone = str(p, "timezone"); }
        if (p.containsKey("device_token")) g.pushToken = str(p, "device_token");
        return m("message", "Reminder saved", "data", m("notification_time", g.reminderTime, "timezone", g.timezone,
                "has_push_token", g.pushToken != null && !g.pushToken.isEmpty()));
    }

    // ── Challenges and enrollments ───────────────────────────────────────────

    private static Map<String, Object> challengeJson(JsonObject c) {
        int id = c.get("id").getAsInt();
        Set<Integer> enrolled = new HashSet<>();
        for (Enrollment e : enrollments.values()) if (e.challengeId == id) enrolled.add(e.userId);
        JsonObject preview = null;
        if (!c.get("is_premium").getAsBoolean()) {
            preview = day(id, 1);
            preview.remove("title");
        }
        return m("id", id, "title", c.get("title").getAsString(), "category", c.get("category").getAsString(),
                "description", c.get("description").getAsString(), "enrolled_count", enrolled.size(),
                "cover_color", c.get("cover_color").getAsString(), "is_premium", c.get("is_premium").getAsBoolean(),
                "total_days", DAYS, "day1_preview", preview);
    }

    private static Object challengeDetail(int id, User u) {
        Map<String, Object> c = challengeJson(challenge(id));
        Integer active = null;
        for (Enrollment e : enrollments.values())
            if (u != null && e.userId == u.id && e.challengeId == id && "active".equals(status(e))) active = e.id;
        c.put("enrollment_id", active);
        return c;
    }

    private static Object enrollChallenge(int id, User u) {
        JsonObject c = challenge(id);
        int active = 0;
        for (Enrollment e : enrollments.values()) {
            if (e.userId != u.id || !"active".equals(status(e))) continue;
            if (e.challengeId == id) return m("message", "Already enrolled", "enrollment_id", e.id);
            active++;
        }
        if (!isPremium(u) && (active >= 1 || c.get("is_premium").getAsBoolean())) {
            String msg = active >= 1 ? "Free members can run one challenge at a time. Upgrade to run more."
                    : "This is a premium challenge. Upgrade to start it.";
            throw new ApiError(403, msg, m("upgrade_prompt", true, "active_challenge_count", active));
        }
        Enrollment e = enroll(u, id, today());
        return m("message", "Enrolled", "enrollment_id", e.id, "current_day", 1);
    }

    private static Object saveGuestProgress(Map<String, String> p) {
        int id = num(p, "challenge_id");
        if (challenge(id).get("is_premium").getAsBoolean()) throw new ApiError(403, "Please log in to start this challenge");
        String key = str(p, "uuid").isEmpty() ? str(p, "guest_id") : str(p, "uuid");
        if (key.isEmpty()) throw new ApiError(400, "uuid is required");
        GuestProgress gp = null;
        for (GuestProgress c : guestProgress) if (c.uuid.equals(key) && c.challengeId == id) gp = c;
        if (gp == null) {
            gp = new GuestProgress();
            gp.uuid = key; gp.challengeId = id; gp.started = today();
            guestProgress.add(gp);
        }
        if ("true".equals(str(p, "completed")) && gp.day1Done == null) gp.day1Done = today();
        return m("message", "Progress saved", "data", m("challenge_id", id, "started_on", gp.started.toString(),
                "day1_completed", gp.day1Done != null));
    }

    // ── Days ─────────────────────────────────────────────────────────────────

    private static Map<String, Object> content(Enrollment e, int n) {
        JsonObject c = challenge(e.challengeId);
        Map<String, Object> out = m("challenge_title", c.get("title").getAsString(), "category", c.get("category").getAsString(),
                "day_number", n);
        for (Map.Entry<String, JsonElement> f : day(e.challengeId, n).entrySet()) out.put(f.getKey(), f.getValue());
        return out;
    }

    private static Object todayCard(Enrollment e) {
        int n = currentDay(e);
        Map<String, Object> out = content(e, n);
        out.put("status", "completed".equals(status(e)) ? "completed" : e.checkins.containsKey(n) ? "already_checked_in" : "ready");
        out.put("current_day", n);
        out.put("streak", streak(e));
        out.put("freezes_left", e.freezes);
        out.put("freeze_used_recently", e.lastFreezeUse != null && !e.lastFreezeUse.isBefore(today().minusDays(1)));
        out.put("is_premium_enrollment", e.premium);
        out.put("missed_yesterday", missedYesterday(e));
        out.put("social_proof", socialProof(e, n));
        out.put("next_day", n < DAYS ? m("day_number", n + 1, "title", day(e.challengeId, n + 1).get("title").getAsString()) : null);
        return out;
    }

    private static Object dayContent(Enrollment e, int n) {
        if (n < 1 || n > currentDay(e)) throw new ApiError(403, "Day " + n + " is locked");
        Map<String, Object> out = content(e, n);
        if (e.checkins.containsKey(n)) out.put("checkin_date", e.checkins.get(n).toString());
        return out;
    }

    private static Object checkin(Enrollment e, int n) {
        if ("completed".equals(status(e))) throw new ApiError(400, "This challenge is already complete");
        int open = dayIndex(e);
        if (e.checkins.containsKey(open)) throw new ApiError(409, "You already checked in today");
        if (n != open) throw new ApiError(400, "Today you can check in for Day " + open + " only");
        e.checkins.put(n, today());
        int streak = streak(e);
        Map<String, Object> out = m("message", "Checked in", "day_number", n, "new_streak", streak,
                "total_done", e.checkins.size(), "enrollment_status", status(e), "committed_to_day7", e.committed,
                "shareable_text", "Day " + n + " of " + DAYS + " done in " + challenge(e.challengeId).get("title").getAsString()
                        + "! " + streak + " day streak.");
        String proof = socialProof(e, n);
        if (proof != null) out.put("social_proof", proof);
        if (n < DAYS) out.put("next_day_info", m("day_number", n + 1, "title", day(e.challengeId, n + 1).get("title").getAsString()));
        List<Object> badges = new ArrayList<>();
        JsonObject milestone = seed.getAsJsonObject("milestones").getAsJsonObject(String.valueOf(n));
        if (milestone != null) {
            out.put("milestone", m("day", n, "message", milestone.get("message").getAsString()));
            badges.add(m("label", milestone.get("badge").getAsString(), "day", n));
        }
        out.put("new_badges", badges);
        return out;
    }

    private static Object useFreeze(Enrollment e) {
        if (e.freezes <= 0) throw new ApiError(400, "You have no streak freezes left");
        if (!missedYesterday(e)) throw new ApiError(400, "There is no missed day to protect");
        int day = dayIndex(e) - 1;
        e.frozen.add(day);
        e.freezes--;
        e.lastFreezeUse = today();
        return m("message", "Streak protected", "data", m("freezes_available", e.freezes, "covered_day", day, "streak", streak(e)));
    }

    private static Object progress(Enrollment e) {
        int idx = dayIndex(e);
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= DAYS; d++) {
            LocalDate done = e.checkins.get(d);
            String st = done != null ? (done.equals(today()) ? "completed_today" : "completed_past")
                    : d == idx ? "today_unrevealed" : d == idx + 1 ? "tomorrow" : d < idx ? "missed" : "locked";
            days.add(m("day_number", d, "status", st, "is_milestone", d % 7 == 0, "title",
                    day(e.challengeId, d).get("title").getAsString(), "completed_date", done == null ? null : done.toString()));
        }
        int doneCount = e.checkins.size();
        return m("enrollment_id", e.id, "status", status(e), "current_day", currentDay(e), "streak", streak(e),
                "days_completed", doneCount, "days_remaining", DAYS - doneCount,
                "progress_percentage", Math.round(doneCount * 100f / DAYS), "freezes_left", e.freezes,
                "cover_color", challenge(e.challengeId).get("cover_color").getAsString(), "days", days,
                "data", m("committed_to_day7", e.committed));
    }
}
