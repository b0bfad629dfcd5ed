// Stand-in for the game platform and login server, which cannot be had: a small JDK-only HTTP
// server on localhost for local runs and tests. It answers every endpoint the SDK client calls
// (POST form parameters in, JSON out) from an in-memory state seeded by seed.properties.
// Run: java stubs/server/stubserver/PlatformStubServer.java [port]   (default 18480)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

public class PlatformStubServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Endpoints that need a user (found by token, else uid, else userId). */
    private static final Set<String> USER_ENDPOINTS = new HashSet<String>(Arrays.asList(
            "MemberInfo", "getPlatformPoint", "getSigninReward", "sendVcodeByPhone", "sendVcodeByEmail",
            "bindPhone", "bindEmailByVcode", "getGiftAfterBind", "macBindEfun", "getGiftSerial",
            "giftSerialList", "giftSerialNewStatus", "checkUnReadMsg", "csNewReplyStatus", "getNewRedDot",
            "csAsk", "newOrOldReplyList", "csQuestionDetail", "csReplyReAsk", "playerScoreCsReply"));

    static class User {
        String uid, token, nickName, sex, guest, registPlatform, phone = "", areaCode = "", email = "", name = "";
        int integral, point, signInDays;
        LocalDate signedOn;
        final Map<String, Serial> serials = new LinkedHashMap<String, Serial>();
    }

    static class Serial {
        String id, name, serial, time;
        boolean fresh;
    }

    static class Question {
        String tgppid, uid, title;
        LocalDateTime created, modified;
        final List<Reply> replies = new ArrayList<Reply>();
    }

    static class Reply {
        String id, role, content, img, time;
        int score;
        boolean read;
    }

    private final HttpServer server;
    private final String base;
    private final Properties seed;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final List<Question> questions = new ArrayList<Question>();
    private final Map<String, String> vcodes = new HashMap<String, String>();
    private final Map<String, String> thirdBinds = new HashMap<String, String>();
    private final List<byte[]> pics = new ArrayList<byte[]>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<String, Map<String, String>>();
    private final Random random = new Random();
    private String lastVcode;
    private int nextId = 1000;

    private PlatformStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        seed = loadSeed();
        for (String[] r : rows("user")) {
            User u = new User();
            u.uid = r[0]; u.token = r[1]; u.nickName = r[2]; u.sex = r[3];
            u.integral = Integer.parseInt(r[4]); u.point = Integer.parseInt(r[5]);
            u.signInDays = Integer.parseInt(r[6]); u.guest = r[7]; u.registPlatform = r[8];
            users.put(u.uid, u);
        }
        for (String[] r : rows("question")) {
            Question q = newQuestion(r[0], r[2], LocalDateTime.now().minusDays(Integer.parseInt(r[1])));
            q.replies.add(newReply("player", r[3], "", true, q.created));
            q.replies.add(newReply("cs", r[4], "", true, q.created.plusHours(2)));
            q.modified = q.created.plusHours(2);
        }
        server.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                send(ex, 500, "application/json; charset=utf-8", json(status("9999", "伺服器錯誤：" + e)));
            }
        });
    }

    public static PlatformStubServer start(int port) {
        try {
            PlatformStubServer s = new PlatformStubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException("cannot start the stub server on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18480;
        PlatformStubServer s = start(port);
        System.out.println("Platform stub server running at " + s.base);
    }

    /** Params of the last request to that endpoint ("csAsk" or "csAsk.app"), or null if none came. */
    public synchronized Map<String, String> lastParams(String endpoint) {
        Map<String, String> p = lastParams.get(endpointName(endpoint));
        return p == null ? null : new HashMap<String, String>(p);
    }

    /** The last verification code sent by phone or email. */
    public synchronized String lastVcode() {
        return lastVcode;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/pic/")) {
            byte[] pic = picture(last);
            if (pic != null) {
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(pic));
                send(ex, 200, type == null ? "image/png" : type, pic);
                return;
            }
        }
        Map<String, String> p = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String ep = endpointName(last);
        Object answer;
        synchronized (this) {
            answer = answer(ep, p);
            if (answer != null) lastParams.put(ep, p);
        }
        if (answer != null) {
            send(ex, 200, "application/json; charset=utf-8", json(answer));
        } else if ("GET".equals(ex.getRequestMethod())) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(last) + "</title></head><body><h1>"
                    + esc(last) + "</h1><p>平台頁面（本機替身）：" + esc(path) + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html);
        } else {
            send(ex, 404, "application/json; charset=utf-8", json(status("9404", "未知的介面：" + last)));
        }
    }

    private static String endpointName(String name) {
        if (name.endsWith(".app")) name = name.substring(0, name.length() - 4);
        if (name.endsWith("OfText")) name = name.substring(0, name.length() - 6);
        return name;
    }

    private synchronized byte[] picture(String name) {
        int n = toInt(name.replaceAll("\\..*$", ""), 0);
        return n >= 1 && n <= pics.size() ? pics.get(n - 1) : null;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- endpoints ----

    private Object answer(String ep, Map<String, String> p) {
        if (ep.equals("floatControl")) return floatControl();
        if (ep.equals("getPlatformConfigInfos")) return list(configs(""));
        if (ep.equals("getPhoneAreaCode")) return list(objects("area", "code", "name"));
        if (ep.equals("csGameInfos")) return list(objects("game", "gameCode", "gameName"));
        if (ep.equals("giftNewStatus")) return giftNewStatus();
        if (ep.equals("videoList")) return videoList(p);
        if (ep.equals("upLoadPicToServer")) return upload(p);
        if (ep.equals("bind_thirdParty")) return bindThirdParty(p);
        if (ep.equals("getGiftList")) return giftList(user(p));
        if (!USER_ENDPOINTS.contains(ep)) return null;
        User u = user(p);
        if (u == null) return status("1001", "用戶不存在");
        if (ep.equals("MemberInfo")) return memberInfo(u);
        if (ep.equals("getPlatformPoint")) return obj("code", "0000", "message", "", "sumPoint", "" + u.point);
        if (ep.equals("getSigninReward")) return signIn(u);
        if (ep.equals("sendVcodeByPhone")) return sendVcode(u, g(p, "phone"), "1011", "請輸入手機號碼");
        if (ep.equals("sendVcodeByEmail")) return sendVcode(u, g(p, "email"), "1015", "請輸入電子郵件");
        if (ep.equals("bindPhone")) return bindPhone(u, p);
        if (ep.equals("bindEmailByVcode")) return bindEmail(u, p);
        if (ep.equals("getGiftAfterBind")) return giftAfterBind(u);
        if (ep.equals("macBindEfun")) return macBind(u, p);
        if (ep.equals("getGiftSerial")) return giftSerial(u, g(p, "giftId"));
        if (ep.equals("giftSerialList")) return serialList(u);
        if (ep.equals("giftSerialNewStatus")) return serialNewStatus(u, g(p, "type"));
        if (ep.equals("checkUnReadMsg")) return unread(u);
        if (ep.equals("csNewReplyStatus")) return with(status("1000", ""), "count", unreadReplies(u));
        if (ep.equals("getNewRedDot")) return unreadReplies(u) > 0 || freshSerials(u) > 0
                ? status("1000", "有新消息") : status("1001", "沒有新消息");
        if (ep.equals("csAsk")) return csAsk(u, p);
        if (ep.equals("newOrOldReplyList")) return replyList(u, "1".equals(g(p, "isNew")));
        if (ep.equals("csQuestionDetail")) return questionDetail(u, g(p, "tgppid"));
        if (ep.equals("csReplyReAsk")) return reAsk(u, p);
        return scoreReply(u, g(p, "tcspid"), g(p, "score"));
    }

    private User user(Map<String, String> p) {
        if (!g(p, "token").isEmpty()) {
            for (User u : users.values()) if (u.token.equals(p.get("token"))) return u;
            return null;
        }
        String id = !g(p, "uid").isEmpty() ? p.get("uid") : g(p, "userId");
        return users.get(id);
    }

    private Object floatControl() {
        List<Object> buttons = new ArrayList<Object>();
        for (String[] r : rows("float"))
            buttons.add(obj("itemName", r[1], "itemType", r[0], "webUrl", r[2], "iconUrl", "",
                    "fullHiddenType", Integer.parseInt(r[3])));
        return obj("code", "1000", "message", "", "open", Boolean.parseBoolean(s("float.open")), "buttons", buttons);
    }

    private List<Object> configs(String parent) {
        List<Object> out = new ArrayList<Object>();
        for (String[] r : rows("config"))
            if (r[1].equals(parent)) out.add(obj("id", r[0], "name", r[2], "url", r[3], "children", configs(r[0])));
        return out;
    }

    private Object memberInfo(User u) {
        String ts = "" + System.currentTimeMillis();
        Map<String, Object> userInfo = obj("uid", u.uid, "nickName", u.nickName, "icon", "", "sex", u.sex,
                "phone", u.phone, "email", u.email, "registPlatform", u.registPlatform, "guest", u.guest);
        Map<String, Object> baseInfo = obj("integral", "" + u.integral, "platformPoint", "" + u.point,
                "signInDays", "" + u.signInDays, "signedToday", LocalDate.now().equals(u.signedOn) ? "1" : "0",
                "bindPhone", u.phone, "bindEmail", u.email);
        return obj("code", "1000", "message", "", "token", u.token, "sign", md5(s("appKey") + u.uid + ts),
                "timestamp", ts, "userInfo", userInfo, "baseInfo", baseInfo);
    }

    private Object signIn(User u) {
        if (LocalDate.now().equals(u.signedOn)) return with(status("1002", "今日已簽到"), "count", u.signInDays);
        u.signedOn = LocalDate.now();
        u.signInDays++;
        return with(status("1000", "簽到成功"), "count", u.signInDays);
    }

    private Object sendVcode(User u, String target, String missingCode, String missingMessage) {
        if (target.isEmpty()) return status(missingCode, missingMessage);
        String code = String.format("%06d", random.nextInt(1000000));
        vcodes.put(u.uid + "|" + target, code);
        lastVcode = code;
        return status("1000", "驗證碼已發送：" + code);
    }

    /** True when vcode is the one last sent to target for this user; a matching code is used up. */
    private boolean takeVcode(User u, String target, String vcode) {
        String key = u.uid + "|" + target;
        if (target.isEmpty() || vcode.isEmpty() || !vcode.equals(vcodes.get(key))) return false;
        vcodes.remove(key);
        return true;
    }

    private Object bindPhone(User u, Map<String, String> p) {
        if (g(p, "phone").isEmpty()) return status("1011", "請輸入手機號碼");
        if (!takeVcode(u, p.get("phone"), g(p, "vcode"))) return status("1003", "驗證碼錯誤");
        u.phone = p.get("phone");
        u.areaCode = g(p, "areaCode");
        return status("1000", "手機綁定成功");
    }

    private Object bindEmail(User u, Map<String, String> p) {
        if (g(p, "email").isEmpty()) return status("1015", "請輸入電子郵件");
        if (!takeVcode(u, p.get("email"), g(p, "vcode"))) return status("1003", "驗證碼錯誤");
        u.email = p.get("email");
        return status("1000", "信箱綁定成功");
    }

    private Object giftAfterBind(User u) {
        String[] gift = s("bindGift").split("\\|", -1);
        if (u.phone.isEmpty()) return status("1006", "請先綁定手機");
        if (u.serials.containsKey(gift[0])) return status("1007", "已領取過綁定禮包");
        return with(status("1000", "領取成功"), "value", giveSerial(u, gift[0], gift[1]).serial);
    }

    private Object macBind(User u, Map<String, String> p) {
        if (!"1".equals(u.guest)) return status("1008", "此帳號已綁定");
        String name = g(p, "name");
        if (name.isEmpty()) return status("1009", "請輸入帳號");
        if (g(p, "pwd").isEmpty()) return status("1010", "請輸入密碼");
        if (g(p, "phone").isEmpty() || g(p, "areaCode").isEmpty()) return status("1011", "請輸入手機號碼");
        for (User o : users.values()) if (name.equals(o.name)) return status("1013", "帳號已存在");
        if (!takeVcode(u, p.get("phone"), g(p, "vcode"))) return status("1003", "驗證碼錯誤");
        u.name = name;
        u.phone = p.get("phone");
        u.areaCode = p.get("areaCode");
        u.guest = "0";
        u.registPlatform = "efun";
        return status("1000", "帳號綁定成功");
    }

    private Object giftList(User u) {
        List<Object> out = new ArrayList<Object>();
        for (String[] r : rows("gift")) {
            Serial got = u == null ? null : u.serials.get(r[0]);
            out.add(obj("id", r[0], "name", r[1], "content", r[2], "serial", got == null ? "" : got.serial));
        }
        return list(out);
    }

    private Object giftSerial(User u, String giftId) {
        for (String[] r : rows("gift"))
            if (r[0].equals(giftId)) return with(status("1000", "領取成功"), "value", giveSerial(u, r[0], r[1]).serial);
        return status("1004", "禮包不存在");
    }

    /** The user's serial of that gift, made (and marked new) on first call. */
    private Serial giveSerial(User u, String id, String name) {
        Serial s = u.serials.get(id);
        if (s != null) return s;
        s = new Serial();
        s.id = id; s.name = name; s.time = LocalDateTime.now().format(TIME); s.fresh = true;
        StringBuilder code = new StringBuilder("GIFT-" + id + "-");
        for (int i = 0; i < 8; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        s.serial = code.toString();
        u.serials.put(id, s);
        return s;
    }

    private Object giftNewStatus() {
        long newest = 0;
        for (String[] r : rows("gift")) newest = Math.max(newest, millis(LocalDateTime.parse(r[3], TIME)));
        return with(status("1000", ""), "result", newest);
    }

    private Object serialList(User u) {
        List<Object> out = new ArrayList<Object>();
        for (Serial s : u.serials.values()) out.add(obj("id", s.id, "name", s.name, "serial", s.serial, "time", s.time));
        return list(out);
    }

    private int freshSerials(User u) {
        int n = 0;
        for (Serial s : u.serials.values()) if (s.fresh) n++;
        return n;
    }

    private Object serialNewStatus(User u, String type) {
        if ("u".equals(type)) {
            for (Serial s : u.serials.values()) s.fresh = false;
            return status("1000", "");
        }
        return with(status("1000", ""), "result", (long) freshSerials(u));
    }

    private Object unread(User u) {
        String[] r = seed.getProperty("unread." + u.uid, "0|0|0").split("\\|");
        Map<String, Object> st = with(status("1000", ""), "event", Integer.parseInt(r[0]));
        return with(with(st, "guide", Integer.parseInt(r[1])), "notice", Integer.parseInt(r[2]));
    }

    // ---- customer service ----

    private Question newQuestion(String uid, String title, LocalDateTime created) {
        Question q = new Question();
        q.tgppid = "" + nextId++;
        q.uid = uid; q.title = title; q.created = created; q.modified = created;
        questions.add(q);
        return q;
    }

    private Reply newReply(String role, String content, String img, boolean read, LocalDateTime time) {
        Reply r = new Reply();
        r.id = "" + nextId++;
        r.role = role; r.content = content; r.img = img; r.read = read; r.time = time.format(TIME);
        return r;
    }

    private Question question(User u, String tgppid) {
        for (Question q : questions) if (q.uid.equals(u.uid) && q.tgppid.equals(tgppid)) return q;
        return null;
    }

    private int unreadReplies(User u) {
        int n = 0;
        for (Question q : questions) {
            if (!q.uid.equals(u.uid)) continue;
            for (Reply r : q.replies) if (!r.read) { n++; break; }
        }
        return n;
    }

    private Object csAsk(User u, Map<String, String> p) {
        String content = g(p, "content");
        if (content.isEmpty()) return status("1005", "請輸入問題內容");
        LocalDateTime now = LocalDateTime.now();
        Question q = newQuestion(u.uid, g(p, "questionTitle").isEmpty() ? content : p.get("questionTitle"), now);
        q.replies.add(newReply("player", content, g(p, "filePath"), true, now));
        q.replies.add(newReply("cs", s("csAutoReply"), "", false, now));
        return with(status("1000", "提問成功"), "value", q.tgppid);
    }

    private Object replyList(User u, boolean recent) {
        LocalDateTime limit = LocalDateTime.now().minusDays(15);
        List<Question> mine = new ArrayList<Question>();
        for (Question q : questions)
            if (q.uid.equals(u.uid) && q.modified.isAfter(limit) == recent) mine.add(q);
        List<Object> out = new ArrayList<Object>();
        for (int i = mine.size() - 1; i >= 0; i--) {  // newest first
            Question q = mine.get(i);
            out.add(obj("tgppid", q.tgppid, "questionsTitle", q.title,
                    "createTime", q.created.format(TIME), "modifiedTime", q.modified.format(TIME)));
        }
        return list(out);
    }

    private Object questionDetail(User u, String tgppid) {
        Question q = question(u, tgppid);
        if (q == null) return status("1004", "問題不存在");
        List<Object> out = new ArrayList<Object>();
        for (Reply r : q.replies) {
            r.read = true;
            out.add(obj("content", r.content, "id", r.id, "img", r.img, "replyRole", r.role,
                    "replyTime", r.time, "score", r.score, "icon", ""));
        }
        return list(out);
    }

    private Object reAsk(User u, Map<String, String> p) {
        Question q = question(u, g(p, "tgppid"));
        if (q == null) return status("1004", "問題不存在");
        if (g(p, "content").isEmpty()) return status("1005", "請輸入問題內容");
        q.modified = LocalDateTime.now();
        Reply r = newReply("player", p.get("content"), g(p, "filePath"), true, q.modified);
        q.replies.add(r);
        return with(status("1000", "追問成功"), "value", r.id);
    }

    private Object scoreReply(User u, String tcspid, String score) {
        for (Question q : questions) {
            if (!q.uid.equals(u.uid)) continue;
            for (Reply r : q.replies) {
                if (!r.id.equals(tcspid) || !"cs".equals(r.role)) continue;
                int n = toInt(score, 0);
                if (n < 1 || n > 5) return status("1014", "評分須為1到5");
                r.score = n;
                return status("1000", "感謝您的評分");
            }
        }
        return status("1004", "回覆不存在");
    }

    private Object upload(Map<String, String> p) {
        byte[] bytes;
        try { bytes = Base64.getMimeDecoder().decode(g(p, "fileData")); } catch (IllegalArgumentException e) { bytes = new byte[0]; }
        if (bytes.length == 0) return status("1012", "圖片資料錯誤");
        pics.add(bytes);
        return with(status("1000", "上傳成功"), "value", base + "pic/" + pics.size() + ".png");
    }

    private Object videoList(Map<String, String> p) {
        List<String[]> all = new ArrayList<String[]>();
        for (String[] r : rows("video")) if (r[0].equals(g(p, "category"))) all.add(r);
        int from = Math.max(0, toInt(g(p, "currentPage"), 0)), size = Math.max(1, toInt(g(p, "pageSize"), 6));
        List<Object> out = new ArrayList<Object>();
        for (int i = from; i < all.size() && i < from + size; i++)
            out.add(obj("videoTitle", all.get(i)[1], "videoImagePath", "",
                    "videoUrl", "https://www.youtube.com/embed/" + all.get(i)[2] + "?autoplay=1"));
        return list(out);
    }

    // ---- login server ----

    private Object bindThirdParty(Map<String, String> p) {
        String expected = md5(s("appKey") + g(p, "timestamp") + g(p, "name") + g(p, "pwd") + g(p, "gameCode")
                + g(p, "thirdPlatId") + g(p, "registPlatform"));
        if (!expected.equalsIgnoreCase(g(p, "signature"))) return obj("code", "1002", "message", "簽名錯誤");
        thirdBinds.put(g(p, "thirdPlatId"), g(p, "name"));
        return obj("code", "1000", "message", "綁定成功");
    }

    // ---- seed ----

    private static Properties loadSeed() throws IOException {
        InputStream res = PlatformStubServer.class.getResourceAsStream("seed.properties");
        Properties p = new Properties();
        try (InputStream in = res != null ? res : new FileInputStream("stubs/server/stubserver/seed.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    private String s(String key) {
        return seed.getProperty(key, "").replace("{base}", base);
    }

    /** Seed list key.1, key.2, ... with each entry split on '|'. */
    private List<String[]> rows(String key) {
        List<String[]> out = new ArrayList<String[]>();
        for (int i = 1; seed.containsKey(key + "." + i); i++) out.add(s(key + "." + i).split("\\|", -1));
        return out;
    }

    private List<Object> objects(String key, String... names) {
        List<Object> out = new ArrayList<Object>();
        for (String[] r : rows(key)) {
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            for (int i = 0; i < names.length; i++) o.put(names[i], r[i]);
            out.add(o);
        }
        return out;
    }

    // ---- JSON and small helpers ----

    private static Map<String, Object> status(String code, String message) {
        return obj("code", code, "message", message, "value", "", "count", 0, "result", 0L,
                "event", 0, "guide", 0, "notice", 0);
    }

    private static Map<String, Object> with(Map<String, Object> o, String key, Object value) {
        o.put(key, value);
        return o;
    }

    private static Map<String, Object> list(List<Object> result) {
        return obj("code", "1000", "message", "", "result", result);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                sep = ",";
                write(sb, String.valueOf(e.getKey()));
                write(sb.append(':'), e.getValue());
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (o instanceof Collection) {
            String sep = "[";
            for (Object e : (Collection<?>) o) {
                write(sb.append(sep), e);
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String g(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static int toInt(String s, int fallback) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
