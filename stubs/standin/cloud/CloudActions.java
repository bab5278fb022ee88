package standin.cloud;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State of the cloud stand-in and its msdk.do actions (app_action codes), for CloudServer. Each
 * reply is a map written as JSON with the keys of the app's response beans. File URLs are kept
 * relative ("/files/...") and made absolute with the base URL of the request.
 */
public class CloudActions {
    public static final int PAGE_SIZE = 10;
    public static final int SIGN_POINTS = 5, STREAK_BONUS_MAX = 5, PUBLISH_POINTS = 10, SHARE_POINTS = 2;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Topics: id, title, the media type they gather ("0" photo, "1" video). */
    public static final String[][] TOPICS = {{"1", "精彩视频", "1"}, {"2", "随手拍", "0"}};
    static final Set<String> DEVICE_ACTIONS = Set.of("2042", "2043", "2050", "2052", "2053", "2054", "2058");
    static final String[] REASONS = {"色情低俗", "政治敏感", "广告营销", "违法犯罪", "侮辱谩骂", "其他"};
    static final String[] BRANDS = {"大众", "丰田", "本田", "日产", "别克", "宝马", "奔驰", "奥迪"};
    /** Mall goods: id, name, price in points. */
    static final Object[][] GOODS = {{"g1", "车载充电器", 200}, {"g2", "记录仪支架", 300}, {"g3", "16G存储卡", 500}};
    static final String[][] FAQ = {
            {"如何连接记录仪？", "打开记录仪的WiFi，在手机WiFi设置中连接记录仪热点后返回应用。", "0"},
            {"如何绑定记录仪？", "连接记录仪后在首页点击设备并输入名称，或扫描记录仪上的二维码。", "0"},
            {"如何发布视频？", "在本地视频中选择一段视频，剪辑后填写标题即可发布。", "1"},
            {"积分有什么用？", "每日签到、发布和分享作品可获得积分，积分可在商城兑换礼品。", "1"}};

    public static class User {
        public String uid, mobile, mac, nickname, icon = "", sex = "0", signature = "", pushId;
        public boolean systemPush = true, replyPush = true;
        public int balance;
        public final Set<String> following = new LinkedHashSet<>();
        public final List<String> favourites = new ArrayList<>();
        public final TreeSet<LocalDate> signDays = new TreeSet<>();
        /** Points history, oldest first: mode ("0" gain, "1" spend), reason, score, time. */
        public final List<Map<String, Object>> points = new ArrayList<>();
    }

    public static class Media {
        public String id, uid, type, title, location, time, video, cover, duration;
        public long videoBytes;
        public int views, shares;
        public final List<String> images = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id, uid, body, srcId, time;
    }

    public static class Device {
        public String id, name, uid, bindAt, activeAt, iccid, latitude, longitude;
        public long usedBytes;
    }

    public record Report(String uid, String mediaId, List<String> reasons, String time) {}

    public record Notice(String uid, String title, String body, String time) {}

    record Captcha(String code, LocalDateTime expires) {}

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Media> media = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<String[]> feedbacks = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    final Map<String, Captcha> captchas = new LinkedHashMap<>();
    /** The stand-in's clock: check-in days, times and captcha expiry follow it. */
    public Clock clock = Clock.systemDefaultZone();
    final CloudServer server;
    final Random random = new Random();
    int nextUser = 10001, nextId = 1;
    String base = "";

    CloudActions(CloudServer server) {
        this.server = server;
    }

    synchronized Map<String, Object> handle(Map<String, String> f, Map<String, CloudServer.Part> parts, String base) {
        this.base = base;
        User u = users.get(f.get("uid"));
        String action = s(f, "app_action");
        switch (action) {
            case "1001": return fail("激活码无效");
            case "2001": return captcha(s(f, "mobile"));
            case "2056": return login(f);
            case "3001": return homePage();
        }
        if (DEVICE_ACTIONS.contains(action)) return device(action, f);
        if (action.equals("2022")) return ok("records", list(REASONS, (i, r) -> map("id", "" + (i + 1), "name", r)));
        if (action.equals("2025")) return feed();
        if (action.equals("2028")) return update(s(f, "version"));
        if (action.equals("2035")) return ok("records", list(FAQ, (i, q) -> map("title", q[0], "body", q[1], "type", q[2])));
        if (action.equals("2036")) return ok("url", base + "/?uid=" + s(f, "uid"));
        if (action.equals("2037")) return ok("records", list(BRANDS, (i, b) -> map("name", b,
                "logo", abs("/files/brand_" + i + "_logo.png"), "image", abs("/files/brand_" + i + ".png"))));
        if (action.equals("2013")) return topic(s(f, "tag_id"), f.get("page"));
        if (action.equals("2027")) return detail(u, media.get(f.get("media_id")), f.get("page"));
        if (action.equals("2026")) {
            if (s(f, "feedback").isBlank()) return fail("请输入反馈内容");
            feedbacks.add(new String[]{f.get("uid"), f.get("feedback"), now()});
            return ok();
        }
        if (action.equals("2030") || action.equals("2031") || action.equals("2011") || action.equals("2012")) {
            return userLists(action, u, f);
        }
        if (u == null) return fail("请先登录");
        return userAction(action, u, f, parts);
    }

    private Map<String, Object> userAction(String action, User u, Map<String, String> f, Map<String, CloudServer.Part> parts) {
        Media m = media.get(f.get("media_id"));
        switch (action) {
            case "2057": return u.mac != null && u.mac.equals(f.get("mac")) ? ok() : fail("登录已失效，请重新登录");
            case "2007": return ok("uid", u.uid, "nickname", u.nickname, "icon", abs(u.icon), "sex", u.sex,
                    "signature", u.signature, "growth", "" + u.balance, "share_count", "" + sum(u, true), "like_count", "" + sum(u, false));
            case "2008":
                if (s(f, "signature").length() > 60) return fail("签名太长");
                u.signature = s(f, "signature");
                return ok();
            case "2009":
                String nick = s(f, "nickname").trim();
                if (nick.isEmpty() || nick.length() > 16) return fail("昵称需为1到16个字");
                u.nickname = nick;
                return ok();
            case "2010":
                if (!s(f, "sex").matches("[012]")) return fail("性别不正确");
                u.sex = f.get("sex");
                return ok();
            case "2004":
                CloudServer.Part icon = parts.get("file1");
                if (icon == null || icon.data().length == 0) return fail("请选择头像");
                u.icon = server.store(icon, "avatar_" + u.uid);
                return ok("icon", abs(u.icon));
            case "2005": case "2006": return publish(action, u, f, parts);
            case "2014": return signMonth(u, s(f, "month"));
            case "2015": return sign(u, s(f, "day"));
            case "2039": return ok("sign_state", u.signDays.contains(today()) ? "1" : "0", "score", "" + u.balance,
                    "continue_sign_day_count", "" + streak(u, today()), "continue_score_point", "" + u.signDays.size());
            case "2038": return ok("records", page(reversed(u.points), f.get("page")));
            case "2016":
                u.pushId = f.get("jpush_id");
                return ok();
            case "2018": return ok("system_push", u.systemPush ? "1" : "0", "reply_push", u.replyPush ? "1" : "0");
            case "2019":
                boolean on = "1".equals(f.get("value"));
                if ("1".equals(f.get("code"))) u.systemPush = on;
                else if ("2".equals(f.get("code"))) u.replyPush = on;
                else return fail("参数错误");
                return ok();
            case "2017":
                User other = users.get(f.get("attention_user_id"));
                if (other == null || other == u) return fail("无法关注该用户");
                boolean follow = u.following.add(other.uid) || !u.following.remove(other.uid);
                return ok("type", follow ? "1" : "0");
            case "2020": return ok("records", page(commentsFor(u), f.get("page")));
            case "2040": {
                List<Object> list = new ArrayList<>();
                for (Notice n : reversed(notices)) {
                    if (n.uid() == null || n.uid().equals(u.uid)) list.add(map("title", n.title(), "body", n.body(), "time", n.time()));
                }
                return ok("records", page(list, f.get("page")));
            }
            case "2059": {
                if (!checkCaptcha(u.mobile, f.get("captcha"))) return fail("验证码错误");
                devices.values().removeIf(d -> d.uid.equals(u.uid));
                return ok();
            }
        }
        if (m == null) return fail("内容不存在或已删除");
        switch (action) {
            case "2021":
                boolean added = !u.favourites.remove(m.id) && u.favourites.add(m.id);
                return ok("type", added ? "1" : "0");
            case "2023": return ok("type", u.favourites.contains(m.id) ? "1" : "0");
            case "2032":
                boolean liked = m.likes.add(u.uid) || !m.likes.remove(u.uid);
                return ok("type", liked ? "1" : "0");
            case "2033":
                if (!s(f, "type").matches("[0-3]")) return fail("参数错误");
                m.shares++;
                addPoints(u, SHARE_POINTS, "分享作品");
                return ok();
            case "2024": {
                List<String> reasons = new ArrayList<>();
                for (String r : s(f, "reason").split(",")) if (!r.isBlank()) reasons.add(r.trim());
                if (reasons.isEmpty()) return fail("请选择举报原因");
                reports.add(new Report(u.uid, m.id, reasons, now()));
                return ok();
            }
            case "2029": {
                String body = s(f, "body").trim(), src = s(f, "src_id");
                if (body.isEmpty()) return fail("请输入评论内容");
                if (!src.isEmpty() && !src.equals("0") && comment(m, src) == null) return fail("回复的评论不存在");
                Comment c = new Comment();
                c.id = "" + nextId++;
                c.uid = u.uid;
                c.body = body;
                c.srcId = src.isEmpty() ? "0" : src;
                c.time = now();
                m.comments.add(c);
                return ok("id", c.id);
            }
            case "2034":
                if (!m.uid.equals(u.uid)) return fail("只能删除自己的作品");
                media.remove(m.id);
                for (User x : users.values()) x.favourites.remove(m.id);
                for (String file : m.images) server.delete(file);
                server.delete(m.video);
                server.delete(m.cover);
                return ok();
        }
        return fail("未知操作 " + action);
    }

    // ---- accounts

    private Map<String, Object> captcha(String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, new Captcha(code, LocalDateTime.now(clock).plusMinutes(10)));
        System.out.println("[cloud stand-in] captcha for " + mobile + ": " + code);
        return ok("msg", "验证码已发送");
    }

    /** The last captcha sent to a mobile number and not used yet, or null. */
    public synchronized String captchaFor(String mobile) {
        Captcha c = captchas.get(mobile);
        return c == null ? null : c.code();
    }

    private boolean checkCaptcha(String mobile, String code) {
        Captcha c = mobile == null ? null : captchas.get(mobile);
        if (c == null || !c.code().equals(code) || LocalDateTime.now(clock).isAfter(c.expires())) return false;
        captchas.remove(mobile);
        return true;
    }

    private Map<String, Object> login(Map<String, String> f) {
        String mobile = s(f, "mobile");
        if (!checkCaptcha(mobile, f.get("captcha"))) return fail("验证码错误或已过期");
        User u = users.values().stream().filter(x -> x.mobile.equals(mobile)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.uid = "" + nextUser++;
            u.mobile = mobile;
            u.nickname = "车友" + mobile.substring(7);
            users.put(u.uid, u);
            notices.add(new Notice(u.uid, "欢迎加入", "欢迎加入车友社区，" + u.nickname + "！每日签到可得积分。", now()));
        }
        u.mac = f.get("mac");
        return ok("uid", u.uid);
    }

    private int sum(User u, boolean shares) {
        int n = 0;
        for (Media m : media.values()) if (m.uid.equals(u.uid)) n += shares ? m.shares : m.likes.size();
        return n;
    }

    // ---- community

    private Map<String, Object> publish(String action, User u, Map<String, String> f, Map<String, CloudServer.Part> parts) {
        Media m = new Media();
        m.uid = u.uid;
        m.location = s(f, "location");
        m.time = now();
        if (action.equals("2005")) {
            CloudServer.Part video = parts.get("file1"), thumb = parts.get("file2");
            if (video == null || thumb == null || video.data().length == 0) return fail("请上传视频和封面");
            m.type = "1";
            m.title = s(f, "title");
            m.duration = s(f, "duration");
            m.videoBytes = video.data().length;
            m.video = server.store(video, "video");
            m.cover = server.store(thumb, "cover");
        } else {
            m.type = "0";
            m.title = s(f, "content");
            for (int i = 1; i <= 9; i++) {
                CloudServer.Part p = parts.get("file" + i);
                if (p != null && p.data().length > 0) m.images.add(server.store(p, "photo"));
            }
            if (m.images.isEmpty()) return fail("请选择图片");
        }
        m.id = "" + nextId++;
        media.put(m.id, m);
        addPoints(u, PUBLISH_POINTS, "发布作品");
        return ok("mid", m.id, "msg", "发布成功");
    }

    private Map<String, Object> feed() {
        List<Object> advs = new ArrayList<>();
        for (String[] t : TOPICS) advs.add(map("image", abs("/files/topic_" + t[0] + ".png"), "title", t[1], "url", base + "/h/tag/" + t[0] + ".jsp"));
        List<Media> all = reversed(new ArrayList<>(media.values()));
        List<Object> latest = new ArrayList<>();
        for (Media m : all.subList(0, Math.min(PAGE_SIZE, all.size()))) {
            latest.add(map("id", m.id, "title", m.title, "user_id", m.uid, "user_nickname", users.get(m.uid).nickname));
        }
        List<Media> hot = new ArrayList<>(all);
        hot.sort((a, b) -> score(b) - score(a));
        List<Object> medias = new ArrayList<>();
        for (Media m : hot.subList(0, Math.min(PAGE_SIZE, hot.size()))) {
            medias.add(map("id", m.id, "type", m.type, "title", m.title, "image", abs(cover(m))));
        }
        return ok("advs", advs, "latest", latest, "medias", medias);
    }

    private static int score(Media m) {
        return m.likes.size() * 3 + m.comments.size() * 2 + m.shares * 2 + m.views;
    }

    /** The topic's title, or null for an unknown id. */
    static String[] topic(String id) {
        for (String[] t : TOPICS) if (t[0].equals(id)) return t;
        return null;
    }

    /** The topic's media, newest first. */
    synchronized List<Media> topicMedia(String[] t) {
        List<Media> list = new ArrayList<>();
        for (Media m : reversed(new ArrayList<>(media.values()))) if (m.type.equals(t[2])) list.add(m);
        return list;
    }

    private Map<String, Object> topic(String tagId, String page) {
        String[] t = topic(tagId);
        if (t == null) return fail("话题不存在");
        List<Object> list = new ArrayList<>();
        for (Media m : topicMedia(t)) {
            User a = users.get(m.uid);
            list.add(map("id", m.id, "uid", m.uid, "nickname", a.nickname, "icon", abs(a.icon), "title", m.title,
                    "type", m.type, "image", abs(cover(m)), "video_url", abs(m.video), "video_file_siez", size(m.videoBytes),
                    "view_count", "" + m.views, "location", m.location, "create_time", m.time));
        }
        return ok("tag_title", t[1], "medias", page(list, page));
    }

    private Map<String, Object> detail(User u, Media m, String page) {
        if (m == null) return fail("内容不存在或已删除");
        if (pageNo(page) == 1) m.views++;
        User a = users.get(m.uid);
        Map<String, Object> d = map("id", m.id, "type", m.type, "title", m.title, "time", m.time, "location", m.location,
                "author_id", a.uid, "author_nickname", a.nickname, "author_icon", abs(a.icon),
                "attention_state", u != null && u.following.contains(a.uid) ? "1" : "0",
                "like_state", u != null && m.likes.contains(u.uid) ? "1" : "0",
                "favorite_state", u != null && u.favourites.contains(m.id) ? "1" : "0",
                "like_count", "" + m.likes.size(), "comment_count", "" + m.comments.size(), "share_count", "" + m.shares,
                "view_count", "" + m.views, "share_url", shareUrl(m), "share_icon", abs(cover(m)));
        if (m.type.equals("0")) {
            d.put("images", list(m.images.toArray(new String[0]), (i, img) -> map("id", m.id + "_" + (i + 1), "big_img", abs(img), "small_img", abs(img))));
        } else {
            d.put("video", map("url", abs(m.video), "image", abs(m.cover), "time", m.time, "file_size", size(m.videoBytes)));
        }
        List<Object> comments = new ArrayList<>();
        for (int i = m.comments.size() - 1; i >= 0; i--) {
            Comment c = m.comments.get(i);
            User w = users.get(c.uid);
            Comment src = comment(m, c.srcId);
            comments.add(map("id", c.id, "author_id", w.uid, "author_nickname", w.nickname, "author_icon", abs(w.icon),
                    "time", c.time, "floor", "" + (i + 1), "body", c.body, "src_name", src == null ? "" : users.get(src.uid).nickname));
        }
        return ok("media", d, "comments", page(comments, page));
    }

    String shareUrl(Media m) {
        return base + "/h/" + (m.type.equals("0") ? "image" : "vedio") + ".jsp?t=0&id=" + m.id;
    }

    static Comment comment(Media m, String id) {
        for (Comment c : m.comments) if (c.id.equals(id)) return c;
        return null;
    }

    /** Comments by others on the user's posts or in reply to the user's comments, newest first. */
    private List<Object> commentsFor(User u) {
        List<Object[]> found = new ArrayList<>();
        for (Media m : media.values()) {
            for (Comment c : m.comments) {
                Comment src = comment(m, c.srcId);
                if (!c.uid.equals(u.uid) && (src != null ? src.uid.equals(u.uid) : m.uid.equals(u.uid))) found.add(new Object[]{m, c});
            }
        }
        found.sort((a, b) -> Integer.parseInt(((Comment) b[1]).id) - Integer.parseInt(((Comment) a[1]).id));
        List<Object> list = new ArrayList<>();
        for (Object[] o : found) {
            Media m = (Media) o[0];
            Comment c = (Comment) o[1];
            User w = users.get(c.uid);
            list.add(map("id", m.id, "nickname", w.nickname, "icon", abs(w.icon), "title", m.title, "comment_body", c.body, "comment_time", c.time));
        }
        return list;
    }

    private Map<String, Object> userLists(String action, User viewer, Map<String, String> f) {
        String other = s(f, "other_uid");
        User t = users.get(action.equals("2011") && !other.isEmpty() ? other : f.get("uid"));
        if (t == null) return fail("用户不存在");
        if (action.equals("2030") || action.equals("2031")) {
            List<Object> list = new ArrayList<>();
            for (User x : users.values()) {
                if (action.equals("2030") ? t.following.contains(x.uid) : x.following.contains(t.uid)) {
                    list.add(map("uid", x.uid, "nickname", x.nickname, "icon", abs(x.icon)));
                }
            }
            return ok("users", page(list, f.get("page")));
        }
        List<Media> own = new ArrayList<>();
        if (action.equals("2012")) {
            for (String id : reversed(t.favourites)) if (media.containsKey(id)) own.add(media.get(id));
        } else {
            for (Media m : reversed(new ArrayList<>(media.values()))) if (m.uid.equals(t.uid)) own.add(m);
        }
        List<Object> medias = new ArrayList<>();
        for (Media m : own) medias.add(map("id", m.id, "title", m.title, "image", abs(cover(m)), "type", m.type));
        if (action.equals("2012")) return ok("medias", page(medias, f.get("page")));
        long fans = users.values().stream().filter(x -> x.following.contains(t.uid)).count();
        return ok("uid", t.uid, "nickname", t.nickname, "icon", abs(t.icon), "sex", t.sex, "signature", t.signature,
                "share_count", "" + sum(t, true), "like_count", "" + sum(t, false),
                "attention_state", viewer != null && viewer.following.contains(t.uid) ? "1" : "0",
                "fans_count", "" + fans, "attention_count", "" + t.following.size(), "growth", "" + t.balance,
                "growth_level", "" + (1 + t.balance / 100), "medias", page(medias, f.get("page")));
    }

    // ---- points

    LocalDate today() {
        return LocalDate.now(clock);
    }

    /** Consecutive check-in days ending on the given day, or on the day before when it is not signed. */
    static int streak(User u, LocalDate day) {
        if (!u.signDays.contains(day)) day = day.minusDays(1);
        int n = 0;
        while (u.signDays.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private Map<String, Object> signMonth(User u, String month) {
        if (!month.matches("\\d{4}-\\d{2}")) return fail("月份不正确");
        StringBuilder days = new StringBuilder();
        for (LocalDate d : u.signDays) {
            if (d.toString().startsWith(month)) days.append(days.length() > 0 ? "," : "").append(d.getDayOfMonth());
        }
        return ok("continue_sign_day_count", "" + streak(u, today()), "continue_score_point", "" + u.signDays.size(), "days", days.toString());
    }

    private Map<String, Object> sign(User u, String day) {
        LocalDate d;
        try {
            d = LocalDate.parse(day);
        } catch (RuntimeException e) {
            return fail("日期不正确");
        }
        // The phone sends its own date; a day either side of the stand-in's date is its time zone.
        if (Math.abs(d.toEpochDay() - today().toEpochDay()) > 1) return fail("日期不正确");
        if (!u.signDays.add(d)) return fail("今天已经签到过了");
        addPoints(u, SIGN_POINTS + Math.min(streak(u, d) - 1, STREAK_BONUS_MAX), "每日签到");
        return ok();
    }

    synchronized void addPoints(User u, int score, String reason) {
        u.balance += score;
        u.points.add(map("mode", score >= 0 ? "0" : "1", "reason", reason, "score", "" + score, "time", now()));
    }

    private Map<String, Object> update(String version) {
        int latest = server.latestVersion;
        if (!version.matches("\\d+")) return fail("版本号不正确");
        if (latest <= Integer.parseInt(version)) return ok("update", "0", "new_version", "" + latest);
        return ok("update", "1", "new_version", "" + latest, "new_url", base + "/apk/" + server.apkName());
    }

    private Map<String, Object> homePage() {
        List<Object> images = new ArrayList<>();
        for (String[] t : TOPICS) images.add(map("image", abs("/files/topic_" + t[0] + ".png"), "url", base + "/h/tag/" + t[0] + ".jsp"));
        return ok("homepage", map("image", abs("/files/home.png"), "url", base + "/"), "adv", map("images", images));
    }

    // ---- bound devices

    private Map<String, Object> device(String action, Map<String, String> f) {
        Device d = devices.get(f.get("device_id"));
        User u = users.get(f.get("user_id"));
        switch (action) {
            case "2042": {
                String id = s(f, "device_id").trim(), name = s(f, "device_name").trim();
                if (u == null) return fail("请先登录");
                if (id.isEmpty() || name.isEmpty()) return fail("设备编号和名称不能为空");
                if (d != null && !d.uid.equals(u.uid)) return fail("该记录仪已被其他用户绑定");
                if (d == null) {
                    d = new Device();
                    d.id = id;
                    d.uid = u.uid;
                    d.bindAt = now();
                    devices.put(id, d);
                }
                d.name = name;
                return ok();
            }
            case "2043": {
                if (u == null) return fail("请先登录");
                List<Object> list = new ArrayList<>();
                for (Device x : devices.values()) {
                    if (x.uid.equals(u.uid)) list.add(map("device_id", x.id, "device_name", x.name, "bind_at", x.bindAt, "user_id", x.uid));
                }
                return ok("records", list);
            }
            case "2058": {
                if (u == null) return fail("请先登录");
                if (!s(f, "mobile").equals(u.mobile)) return fail("手机号与账号不符");
                if (!checkCaptcha(u.mobile, f.get("captcha"))) return fail("验证码错误");
                if (d == null || !d.uid.equals(u.uid)) return fail("设备未绑定");
                devices.remove(d.id);
                return ok();
            }
        }
        if (d == null) return fail("设备未绑定到服务器");
        switch (action) {
            case "2050": case "2053":
                if (server.deviceHttpPort <= 0) return fail("设备不在线");
                if (d.activeAt == null) d.activeAt = now();
                return ok("http_port", "" + server.deviceHttpPort, "rtsp_port", "" + server.deviceRtspPort,
                        "socket_port", "" + server.deviceSocketPort, "video_port", "" + server.deviceRtspPort);
            case "2052": {
                if (d.iccid == null) d.iccid = find(server.deviceGet("custom=1&cmd=8120"), "<Item>ICCID</Item>\\s*<Value>([^<]*)</Value>");
                LocalDate open = LocalDate.parse(d.bindAt.substring(0, 10));
                return ok("iccid", d.iccid == null ? "" : d.iccid, "open_date", open.toString(),
                        "active_date", d.activeAt == null ? "未激活" : d.activeAt.substring(0, 10),
                        "expiration_date", open.plusYears(1).toString(), "used_amount", "" + d.usedBytes, "card_status", "正常");
            }
            case "2054": {
                // The device reports "A date time N:ddmm.mmmm E:dddmm.mmmm speed" while it has a fix.
                String gps = find(server.deviceGet("custom=1&cmd=6005"), "<String>(A [^<]*)</String>");
                String lat = find(gps, "N:([0-9.]+)"), lon = find(gps, "E:([0-9.]+)");
                if (lat != null && lon != null) {
                    d.latitude = lat;
                    d.longitude = lon;
                }
                if (d.latitude == null) return fail("暂无车辆位置");
                return ok("latitude", d.latitude, "longitude", d.longitude);
            }
        }
        return fail("未知操作 " + action);
    }

    // ---- helpers

    public String now() {
        return LocalDateTime.now(clock).format(TIME);
    }

    String abs(String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? (rel == null ? "" : rel) : base + rel;
    }

    static String cover(Media m) {
        return m.type.equals("0") ? m.images.get(0) : m.cover;
    }

    static String size(long bytes) {
        return bytes == 0 ? "" : String.format("%.1fMB", bytes / 1048576.0);
    }

    static String find(String text, String regex) {
        if (text == null) return null;
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    static String s(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    static int pageNo(String page) {
        try {
            return Math.max(1, Integer.parseInt(page));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    static <T> List<T> page(List<T> all, String page) {
        int from = (pageNo(page) - 1) * PAGE_SIZE;
        return new ArrayList<>(from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    interface Row<T> {
        Object of(int index, T item);
    }

    static <T> List<Object> list(T[] items, Row<T> row) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) list.add(row.of(i, items[i]));
        return list;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("result_code", "1", "msg", "成功", "is_success", true);
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return map("result_code", "0", "msg", msg, "is_success", false);
    }
}
