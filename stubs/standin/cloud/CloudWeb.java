/*
 * Builds the HTML pages and service replies that CloudServer routes here, reading and changing the
 * shared CloudActions state under its lock; its reverse geocoder differs from Baidu's, since it
 * only ever names one of the fixed PLACES.
 */
package standin.cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudActions.Comment;
import standin.cloud.CloudActions.Media;
import standin.cloud.CloudActions.User;

/**
 * The cloud stand-in's web pages (portal, media, topic, points rules, agreement, mall), whose links
 * call the app's "android" JS bridge (MJsCallBack), and the third-party services the app names:
 * the traffic-violation configuration and query, and the reverse geocoder.
 */
public class CloudWeb {
    /** One recorded traffic violation, with the vehicle's engine and frame (class) numbers. */
    public record Violation(String plate, String engineNo, String classNo, int cityId, String date, String area,
                            String info, int fen, int money, boolean handled) {}

    /** Provinces: name, short name, then cities as "id,name,plate prefix,engine digits,frame digits". */
    static final String[][] PROVINCES = {
            {"北京", "京", "1101,北京,京A,6,0"}, {"上海", "沪", "3101,上海,沪A,0,6"},
            {"广东", "粤", "4401,广州,粤A,6,6", "4403,深圳,粤B,0,6"}, {"浙江", "浙", "3301,杭州,浙A,6,0"},
            {"四川", "川", "5101,成都,川A,6,0"}, {"湖北", "鄂", "4201,武汉,鄂A,0,6"},
            {"江苏", "苏", "3201,南京,苏A,6,0"}, {"陕西", "陕", "6101,西安,陕A,0,0"}, {"重庆", "渝", "5001,重庆,渝A,0,6"}};
    /** Places for the reverse geocoder: province, city, district, street, latitude, longitude. */
    static final String[][] PLACES = {
            {"北京市", "北京市", "东城区", "东长安街", "39.9087", "116.3975"}, {"上海市", "上海市", "黄浦区", "南京东路", "31.2397", "121.4998"},
            {"广东省", "广州市", "天河区", "天河路", "23.1322", "113.3245"}, {"广东省", "深圳市", "福田区", "深南大道", "22.5431", "114.0579"},
            {"浙江省", "杭州市", "西湖区", "北山街", "30.2592", "120.1483"}, {"四川省", "成都市", "锦江区", "春熙路", "30.6570", "104.0817"},
            {"湖北省", "武汉市", "江汉区", "江汉路", "30.5850", "114.2867"}, {"江苏省", "南京市", "玄武区", "中山路", "32.0473", "118.7844"},
            {"陕西省", "西安市", "碑林区", "南大街", "34.2583", "108.9470"}, {"重庆市", "重庆市", "渝中区", "民族路", "29.5587", "106.5770"}};

    public final List<Violation> violations = new ArrayList<>();
    final CloudServer server;
    final CloudActions state;

    CloudWeb(CloudServer server) {
        this.server = server;
        this.state = server.actions;
    }

    /** {status, content type, body} for a page or service path, or null when there is none. */
    String[] serve(String path, Map<String, String> q, String base) {
        String json = "application/json;charset=utf-8";
        switch (path) {
            case "/api/weizhang/get_all_config": return new String[]{"200", json, config()};
            case "/api/weizhang/query_task": return new String[]{"200", json, query(q.get("car_info"))};
            case "/geocoder/v2/": case "/geocoder/v2": return new String[]{"200", "text/javascript;charset=utf-8", geocode(q)};
        }
        String html;
        synchronized (state) {
            state.base = base;
            if (path.equals("/h/index.jsp")) html = portal(q);
            else if (path.equals("/h/image.jsp") || path.equals("/h/vedio.jsp")) html = mediaPage(q);
            else if (path.matches("/h/tag/\\w+\\.jsp")) html = topicPage(path.substring(7, path.length() - 4), q);
            else if (path.equals("/doc/jf.html")) html = rules();
            else if (path.equals("/protocol_zx.html")) html = agreement();
            else if (path.equals("/")) html = mall(q);
            else return null;
        }
        return html == null ? null : new String[]{"200", "text/html;charset=utf-8", html};
    }

    // ---- pages

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + h(title) + "</title><style>body{font-family:sans-serif;margin:8px}img{max-width:100%}"
                + ".item{border-bottom:1px solid #ddd;padding:6px 0}.avatar{width:32px;height:32px;border-radius:16px}"
                + "a{color:#1a73e8;text-decoration:none}.meta{color:#888;font-size:12px}</style></head><body>"
                + body + "</body></html>";
    }

    /** An item of a list: opens the media page, the author and the video or the big images. */
    private String item(Media m, Map<String, String> q) {
        User a = state.users.get(m.uid);
        String url = state.base + "/h/" + (m.type.equals("0") ? "image" : "vedio") + ".jsp?t=0&w=" + CloudActions.s(q, "w")
                + "&uid=" + CloudActions.s(q, "uid") + "&id=" + m.id;
        StringBuilder b = new StringBuilder("<div class=\"item\">");
        b.append(link("showMediaDetail", url)).append("<img src=\"").append(h(state.abs(CloudActions.cover(m)))).append("\"><p>")
                .append(h(m.title)).append("</p></a>");
        b.append("<a href=\"javascript:android.showUserInfo(").append(a.uid).append(")\">").append(h(a.nickname)).append("</a> ");
        if (m.type.equals("1")) b.append(link("playVedio", m.title, state.abs(m.video))).append("播放视频</a> ");
        else b.append(link("showBigImage", bigImages(m), "0")).append("看大图</a> ");
        b.append("<span class=\"meta\">").append(m.time).append(" · ").append(m.views).append("浏览 · ")
                .append(m.likes.size()).append("赞 · ").append(m.comments.size()).append("评论</span></div>");
        return b.toString();
    }

    private String bigImages(Media m) {
        StringBuilder b = new StringBuilder();
        for (String img : m.images) b.append(state.abs(img)).append(',');
        return b.toString();
    }

    private String portal(Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        for (String[] t : CloudActions.TOPICS) {
            List<Media> list = state.topicMedia(t);
            b.append("<h3>").append(h(t[1])).append(" ").append(link("showMore", t[0])).append("更多</a></h3>");
            for (Media m : list.subList(0, Math.min(4, list.size()))) b.append(item(m, q));
            if (list.isEmpty()) b.append("<p class=\"meta\">还没有作品</p>");
        }
        return page("车友互动", b.toString());
    }

    private String topicPage(String id, Map<String, String> q) {
        String[] t = CloudActions.topic(id);
        if (t == null) return null;
        StringBuilder b = new StringBuilder("<h3>" + h(t[1]) + "</h3><p>" + link("showMore", t[0]) + "进入话题</a></p>");
        for (Media m : state.topicMedia(t)) b.append(item(m, q));
        return page(t[1], b.toString());
    }

    private String mediaPage(Map<String, String> q) {
        Media m = state.media.get(q.get("id"));
        if (m == null) return page("内容不存在", "<p>内容不存在或已删除</p>" + link("backMoreList") + "返回</a>");
        m.views++;
        User a = state.users.get(m.uid);
        StringBuilder b = new StringBuilder("<p>" + link("backMoreList") + "返回</a></p><h3>" + h(m.title) + "</h3><p>");
        b.append("<a href=\"javascript:android.showUserInfo(").append(a.uid).append(")\">");
        if (!a.icon.isEmpty()) b.append("<img class=\"avatar\" src=\"").append(h(state.abs(a.icon))).append("\"> ");
        b.append(h(a.nickname)).append("</a> <span class=\"meta\">").append(m.time).append(" ").append(h(m.location)).append("</span></p>");
        if (m.type.equals("0")) {
            for (int i = 0; i < m.images.size(); i++) {
                b.append(link("showBigImage", bigImages(m), "" + i)).append("<img src=\"").append(h(state.abs(m.images.get(i)))).append("\"></a>");
            }
        } else {
            b.append(link("playVedio", m.title, state.abs(m.video))).append("<img src=\"").append(h(state.abs(m.cover)))
                    .append("\"><br>播放视频 ").append(h(CloudActions.size(m.videoBytes))).append("</a>");
        }
        b.append("<p class=\"meta\">").append(m.views).append("浏览 · ").append(m.likes.size()).append("赞 · ").append(m.shares)
                .append("分享</p><p>").append(link("shareMedia", m.title + " - " + a.nickname, state.shareUrl(m), m.title,
                        state.abs(CloudActions.cover(m)))).append("分享</a></p><h4>评论（").append(m.comments.size()).append("）</h4>");
        for (int i = m.comments.size() - 1; i >= 0; i--) {
            Comment c = m.comments.get(i);
            Comment src = CloudActions.comment(m, c.srcId);
            User w = state.users.get(c.uid);
            b.append("<div class=\"item\"><a href=\"javascript:android.showUserInfo(").append(w.uid).append(")\">")
                    .append(h(w.nickname)).append("</a>：");
            if (src != null) b.append("回复 ").append(h(state.users.get(src.uid).nickname)).append(" ");
            b.append(h(c.body)).append(" <span class=\"meta\">").append(c.time).append("</span></div>");
        }
        return page(m.title, b.toString());
    }

    private String rules() {
        StringBuilder b = new StringBuilder("<h3>积分规则</h3><ul>");
        b.append("<li>每日签到得").append(CloudActions.SIGN_POINTS).append("积分，连续签到每多一天再加1积分，最多加")
                .append(CloudActions.STREAK_BONUS_MAX).append("积分</li>");
        b.append("<li>发布作品得").append(CloudActions.PUBLISH_POINTS).append("积分</li><li>分享作品得")
                .append(CloudActions.SHARE_POINTS).append("积分</li><li>积分可在商城兑换：");
        for (Object[] g : CloudActions.GOODS) b.append(h((String) g[1])).append(" ").append(g[2]).append("积分；");
        return page("积分规则", b.append("</li></ul>").toString());
    }

    private String agreement() {
        return page("用户协议", "<h3>用户服务协议</h3><p>欢迎使用本应用及车友社区服务。注册即表示您同意本协议。</p>"
                + "<p>1. 您应使用本人手机号注册，并妥善保管账号。</p><p>2. 您发布的视频、图片和评论应遵守法律法规，不得侵犯他人权益。</p>"
                + "<p>3. 对违反协议的内容，平台可在收到举报后删除。</p><p>4. 积分仅用于本平台商城兑换，不可转让。</p>");
    }

    /** The points mall; "buy" redeems goods with the user's points. */
    private String mall(Map<String, String> q) {
        User u = state.users.get(q.get("uid"));
        StringBuilder b = new StringBuilder("<h3>积分商城</h3>");
        String msg = null;
        Object[] goods = null;
        for (Object[] g : CloudActions.GOODS) if (g[0].equals(q.get("buy"))) goods = g;
        if (goods != null) {
            int price = (Integer) goods[2];
            if (u == null) msg = "请先登录";
            else if (u.balance < price) msg = "积分不足";
            else {
                state.addPoints(u, -price, "兑换" + goods[1]);
                msg = "兑换成功";
            }
            b.append("<p>").append(msg).append("</p><script>if(window.android)android.toastMsg('").append(js(msg)).append("');</script>");
        }
        b.append(u == null ? "<p class=\"meta\">登录后可兑换</p>" : "<p>当前积分：" + u.balance + "</p>");
        for (Object[] g : CloudActions.GOODS) {
            b.append("<div class=\"item\"><img src=\"").append(h(state.abs("/files/goods_" + g[0] + ".png"))).append("\" width=\"120\"><p>")
                    .append(h((String) g[1])).append(" ").append(g[2]).append("积分 ");
            if (u != null) b.append("<a href=\"/?uid=").append(u.uid).append("&amp;buy=").append(g[0]).append("\">兑换</a>");
            b.append("</p></div>");
        }
        return page("积分商城", b.append("<p><a href=\"/doc/jf.html\">积分规则</a></p>").toString());
    }

    /** An opening tag whose link calls android.method with the arguments as JS strings. */
    private static String link(String method, String... args) {
        StringBuilder b = new StringBuilder("<a href=\"javascript:android." + method + "(");
        for (int i = 0; i < args.length; i++) b.append(i > 0 ? "," : "").append('\'').append(h(js(args[i]))).append('\'');
        return b.append(")\">").toString();
    }

    static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
    }

    static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- third-party services

    private String config() {
        List<Object> configs = new ArrayList<>();
        for (String[] p : PROVINCES) {
            List<Object> cities = new ArrayList<>();
            for (int i = 2; i < p.length; i++) {
                String[] c = p[i].split(",");
                cities.add(CloudActions.map("city_id", Integer.parseInt(c[0]), "city_name", c[1], "car_head", c[2],
                        "engineno", Integer.parseInt(c[3]), "classno", Integer.parseInt(c[4])));
            }
            configs.add(CloudActions.map("province_name", p[0], "province_short_name", p[1], "citys", cities));
        }
        return CloudServer.GSON.toJson(CloudActions.map("configs", configs));
    }

    /** car_info: JSON with hphm (plate), engineno, classno, city_id. Status 2001 = records found. */
    private synchronized String query(String carInfo) {
        JsonObject car;
        try {
            car = new JsonParser().parse(carInfo).getAsJsonObject();
        } catch (RuntimeException e) {
            return status(5004);
        }
        String plate = str(car, "hphm"), engine = str(car, "engineno"), frame = str(car, "classno");
        int cityId = car.has("city_id") ? car.get("city_id").getAsInt() : 0;
        String[] city = null;
        for (String[] p : PROVINCES) for (int i = 2; i < p.length; i++) if (p[i].startsWith(cityId + ",")) city = p[i].split(",");
        if (city == null) return status(5002);
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) return status(1004);
        if (engine.length() < Integer.parseInt(city[3])) return status(1005);
        if (frame.length() < Integer.parseInt(city[4])) return status(5008);
        List<Object> found = new ArrayList<>();
        int score = 0, money = 0;
        for (int i = 0; i < violations.size(); i++) {
            Violation v = violations.get(i);
            if (!v.plate().equals(plate)) continue;
            if (!engine.isEmpty() && !v.engineNo().endsWith(engine)) return status(1005);
            if (!frame.isEmpty() && !v.classNo().endsWith(frame)) return status(5008);
            if (v.cityId() != cityId) continue;
            found.add(CloudActions.map("id", i + 1, "occur_date", v.date(), "occur_area", v.area(), "info", v.info(),
                    "fen", v.fen(), "money", v.money(), "status", v.handled() ? "Y" : "N", "city_name", city[1]));
            score += v.fen();
            money += v.money();
        }
        if (found.isEmpty()) return status(2000);
        return CloudServer.GSON.toJson(CloudActions.map("status", 2001, "total_score", score, "total_money", money,
                "count", found.size(), "historys", found));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim().toUpperCase() : "";
    }

    private static String status(int status) {
        return CloudServer.GSON.toJson(CloudActions.map("status", status));
    }

    /** Baidu geocoder v2 reply (JSONP "renderReverse&&renderReverse(...)") naming the nearest place. */
    private static String geocode(Map<String, String> q) {
        // Any ak key in the query is ignored here, whereas Baidu's geocoder rejects a request
        // whose ak is missing or wrong; a pois argument is also ignored, so pois stays empty even
        // where Baidu would list points of interest.
        String callback = q.getOrDefault("callback", "renderReverse");
        String body;
        String[] ll = CloudActions.s(q, "location").split(",");
        double lat, lon;
        try {
            lat = Double.parseDouble(ll[0]);
            lon = Double.parseDouble(ll[1]);
        } catch (RuntimeException e) {
            lat = lon = Double.NaN;
        }
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            body = CloudServer.GSON.toJson(CloudActions.map("status", 2, "message", "Parameter Invalid"));
        } else {
            // Unlike Baidu's service, which resolves the point from its map data, this picks the
            // nearest of the ten PLACES by great-circle distance, so every valid point gets a
            // Chinese address; e.g. 39.91,116.40 is nearest to the first row, and since its
            // province equals its city the address is 北京市东城区东长安街.
            String[] best = null;
            double bestKm = Double.MAX_VALUE;
            for (String[] p : PLACES) {
                double km = km(lat, lon, Double.parseDouble(p[4]), Double.parseDouble(p[5]));
                if (km < bestKm) {
                    bestKm = km;
                    best = p;
                }
            }
            String address = (best[0].equals(best[1]) ? "" : best[0]) + best[1] + best[2] + best[3];
            // cityCode is always 0 and business is always empty here, while Baidu's reply carries
            // the real city code.
            body = CloudServer.GSON.toJson(CloudActions.map("status", 0, "result", CloudActions.map(
                    "location", CloudActions.map("lng", lon, "lat", lat), "formatted_address", address, "business", "",
                    "addressComponent", CloudActions.map("country", "中国", "province", best[0], "city", best[1],
                            "district", best[2], "street", best[3], "street_number", ""),
                    "pois", new ArrayList<>(), "sematic_description", best[3] + "附近" + Math.round(bestKm * 1000) + "米",
                    "cityCode", 0)));
        }
        return callback.isEmpty() ? body : callback + "&&" + callback + "(" + body + ")";
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
