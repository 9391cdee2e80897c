// Stand-in for the party service, written from the client's calls alone, for tests and local runs:
// the endpoints, pages and files, each answer computed from the in-memory state and the request.
package partyservice;

import partyservice.PartyServer.Raw;
import partyservice.PartyServer.Req;
import partyservice.State.Activity;
import partyservice.State.Article;
import partyservice.State.Code;
import partyservice.State.Comment;
import partyservice.State.Goods;
import partyservice.State.Mark;
import partyservice.State.ScoreRecord;
import partyservice.State.StudySession;
import partyservice.State.Tweet;
import partyservice.State.TweetComment;
import partyservice.State.TweetImage;
import partyservice.State.Upload;
import partyservice.State.User;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

final class Handlers {
    static final int PAGE_SIZE = 10;
    static final int REQUIRED_LESSON = 54;
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final int COOLDOWN_SECONDS = 60;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Integer, byte[]> PLACEHOLDERS = new HashMap<>();

    private final State s;

    Handlers(State state) {
        this.s = state;
    }

    // ---------------------------------------------------------------- envelope and helpers

    static Map<String, Object> ok(Object data) {
        return obj("status", 0, "msg", "ok", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return fail(1, msg, null);
    }

    static Map<String, Object> fail(int status, String msg, Object data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static <T> Map<String, Object> pager(List<T> all, int page) {
        int p = Math.max(1, page);
        int total = all.size();
        int from = Math.min(total, (p - 1) * PAGE_SIZE);
        int to = Math.min(total, from + PAGE_SIZE);
        return obj("list", new ArrayList<>(all.subList(from, to)), "page", p,
                "pageSize", PAGE_SIZE, "totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE, "totalRow", total);
    }

    static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> List<T> sorted(List<T> list, Comparator<T> order) {
        list.sort(order);
        return list;
    }

    static <T> Comparator<T> newest(ToLongFunction<T> time, ToIntFunction<T> id) {
        return Comparator.comparingLong(time).thenComparingInt(id).reversed();
    }

    static <T> List<Map<String, Object>> map(List<T> list, Function<T, Map<String, Object>> view) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (T t : list) {
            out.add(view.apply(t));
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long t) {
        return t <= 0 ? "" : Long.toString(t);
    }

    static String url(Req r, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http://") || path.startsWith("https://") ? path : r.base() + path;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String displayName(User u) {
        return u == null ? "" : !u.nickname.isEmpty() ? u.nickname : !u.relName.isEmpty() ? u.relName : u.username;
    }

    private String faceOf(Req r, int uid) {
        User u = s.user(uid);
        return u == null ? "" : url(r, u.face);
    }

    private void startSession(Req r, User u) {
        byte[] raw = new byte[16];
        RANDOM.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) {
            token.append(String.format("%02x", b));
        }
        s.sessions.put(token.toString(), u.uid);
        r.setCookie = PartyServer.COOKIE + "=" + token + "; Path=/";
    }

    private void endSessions(Req r, int uid) {
        s.sessions.values().removeIf(v -> v == uid);
        r.setCookie = PartyServer.COOKIE + "=; Path=/; Max-Age=0";
    }

    // ---------------------------------------------------------------- views

    Map<String, Object> userView(Req r, User u) {
        return obj("uid", u.uid, "username", u.username, "nickname", u.nickname, "relName", u.relName,
                "gender", u.gender, "sex", u.gender, "birthday", u.birthday, "idcard", u.idcard, "nation", u.nation,
                "province", u.province, "city", u.city, "homeAddress", u.homeAddress,
                "now_Department", u.now_Department, "placeWork", u.placeWork, "education", u.education,
                "flowpartydirection", u.flowpartydirection, "becomedate", u.becomedate, "partytype", u.partytype,
                "flowpartystate", u.flowpartystate, "partyDate", u.partyDate, "losspartydate", u.losspartydate,
                "losspartystate", u.losspartystate, "isDepartment", u.isDepartment, "score", u.score,
                "status", u.status, "isPartyMember", u.isPartyMember, "lastactivity", date(u.lastactivity),
                "aboutme", u.aboutme, "phone", u.phone, "declaration", u.declaration, "faceUrl", url(r, u.face),
                "topicCount", filter(s.tweets, t -> t.uid == u.uid).size(), "partystate", u.partystate);
    }

    Map<String, Object> articleView(Req r, Article a) {
        return obj("id", a.id, "catid", a.catid, "title", a.title, "author", a.author,
                "description", a.description, "content", a.content.replace("{base}", r.base()),
                "dateline", date(a.dateline), "lastupdate", date(a.lastupdate), "hits", a.hits,
                "replys", filter(s.comments, c -> c.aid == a.id).size(), "digs", State.count(s.articleDigs, a.id),
                "collect", State.count(s.articleCollects, a.id),
                "isDig", State.mark(s.articleDigs, a.id, r.uid) != null ? 1 : 0,
                "isCollect", State.mark(s.articleCollects, a.id, r.uid) != null ? 1 : 0,
                "isVideo", a.isVideo, "videoUrl", url(r, a.videoUrl), "thumbnail", url(r, a.thumbnail),
                "suggest_time", a.suggest_time, "sourceUrl", a.sourceUrl, "tarUrl", a.tarUrl);
    }

    Map<String, Object> actView(Req r, Activity a) {
        return obj("id", a.id, "title", a.title, "activityDate", date(a.activityDate), "dateline", date(a.dateline),
                "lastupdate", date(a.lastupdate), "author", a.author, "content", a.content.replace("{base}", r.base()),
                "thumbnail", url(r, a.thumbnail), "hits", a.hits,
                "replys", filter(s.comments, c -> c.actid == a.id).size(), "collect", 0,
                "userNum", a.signups.size() + others(a).size(),
                "isDig", State.mark(s.actDigs, a.id, r.uid) != null ? 1 : 0, "isVideo", a.isVideo,
                "videoUrl", url(r, a.videoUrl), "uid", String.valueOf(a.uid));
    }

    private List<Integer> others(Activity a) {
        return filter(a.participants, uid -> !a.signups.contains(uid));
    }

    Map<String, Object> commentView(Req r, Comment c, boolean withReplies) {
        User u = s.user(c.uid);
        List<Comment> replies = withReplies ? filter(s.comments, x -> x.parentid == c.id) : new ArrayList<>();
        replies.sort(Comparator.comparingLong((Comment x) -> x.dateline).thenComparingInt(x -> x.id));
        return obj("id", c.id, "aid", c.aid, "actid", c.actid, "parentid", c.parentid, "content", c.content,
                "dateline", date(c.dateline), "digs", 0, "face", faceOf(r, c.uid), "nickname", displayName(u),
                "username", u == null ? "" : u.username, "touid", c.uid,
                "childReply", map(replies, x -> commentView(r, x, false)));
    }

    Map<String, Object> digView(Req r, Mark m) {
        User u = s.user(m.uid);
        String face = faceOf(r, m.uid);
        return obj("uid", m.uid, "nickname", displayName(u), "face", face, "faceUrl", face,
                "dateline", date(m.dateline), "tid", 0, "relation", 0);
    }

    Map<String, Object> memberView(Req r, User u) {
        return obj("uid", u.uid, "username", u.username, "nickname", u.nickname, "relName", u.relName,
                "faceUrl", url(r, u.face), "isPartyMember", u.isPartyMember, "gender", u.gender, "sex", u.gender);
    }

    Map<String, Object> tweetCommentView(Req r, TweetComment c) {
        User u = s.user(c.uid);
        return obj("tid", c.cid, "uid", c.uid, "nickname", displayName(u), "content", c.content,
                "dateline", date(c.dateline), "type", c.replyTo != 0 ? "1" : "0",
                "member", u == null ? null : memberView(r, u));
    }

    Map<String, Object> tweetView(Req r, Tweet t) {
        User u = s.user(t.uid);
        List<Mark> marks = sorted(filter(s.tweetDigs, m -> m.ref == t.tid), Comparator.comparingLong(m -> m.dateline));
        List<Map<String, Object>> digs = map(marks, m -> digView(r, m));
        digs.forEach(d -> d.put("tid", t.tid));
        List<Map<String, Object>> images = map(filter(s.tweetImages, i -> i.tid == t.tid), i -> obj("id", i.id,
                "tid", i.tid, "uid", i.uid, "username", u == null ? "" : u.username,
                "name", i.file.substring(i.file.lastIndexOf('/') + 1), "description", "",
                "dateline", date(i.dateline), "filesize", i.filesize, "width", i.width, "height", i.height,
                "imageUrl", url(r, i.file), "photo", url(r, i.file)));
        List<TweetComment> cs = sorted(filter(s.tweetComments, c -> c.tid == t.tid),
                Comparator.comparingInt((TweetComment c) -> c.cid).reversed());
        List<Map<String, Object>> comments = map(cs, c -> tweetCommentView(r, c));
        return obj("tid", t.tid, "uid", t.uid, "username", u == null ? "" : u.username, "nickname", displayName(u),
                "face_url", faceOf(r, t.uid), "content", t.content, "dateline", date(t.dateline),
                "lastupdate", date(t.lastupdate), "type", t.type, "digcounts", marks.size(),
                "ifdig", State.mark(s.tweetDigs, t.tid, r.uid) != null ? 1 : 0, "ifcollect", 0,
                "is_party_member", u == null ? 0 : u.isPartyMember, "replys", cs.size(), "forwards", 0,
                "totid", 0, "touid", 0, "tousername", "", "member", u == null ? null : memberView(r, u),
                "digList", digs, "imageList", images, "commentList", comments);
    }

    Map<String, Object> goodsView(Req r, Goods g) {
        return obj("gid", g.gid, "goodsname", g.goodsname, "description", g.description,
                "thumbnail", url(r, g.thumbnail), "price", g.price, "score", g.score, "stock", g.stock,
                "qrcode", g.qrcode, "dateline", date(g.dateline), "lastupdate", date(g.lastupdate));
    }

    Map<String, Object> scoreView(Req r, ScoreRecord x) {
        Goods g = x.eid == 1 ? s.goods(x.foreignid) : null;
        Activity a = x.eid == 2 ? s.activity(x.foreignid) : null;
        Article ar = x.eid == 3 ? s.article(x.foreignid) : null;
        boolean gone = (x.eid == 1 && g == null) || (x.eid == 2 && a == null) || (x.eid == 3 && ar == null);
        if (x.eid == 1 && g == null) {
            g = new Goods();
            g.gid = x.foreignid;
            g.goodsname = "（已删除）";
            g.score = -x.score;
        }
        Map<String, Object> goods = g == null ? null : goodsView(r, g);
        return obj("id", x.id, "eid", x.eid, "event", x.event, "score", x.score, "dateline", date(x.dateline),
                "description", x.description, "scoreKey", x.scoreKey, "foreignid", x.foreignid,
                "scoreStatus", gone ? 1 : 0, "goods", goods, "activity", a == null ? null : actView(r, a),
                "article", ar == null ? null : articleView(r, ar));
    }

    Map<String, Object> studyView(StudySession x) {
        return obj("id", x.id, "aid", x.aid, "uid", x.uid, "starttime", date(x.starttime),
                "lasttime", date(x.lasttime), "time", x.time);
    }

    // ---------------------------------------------------------------- micro-blog

    Object publicTweets(Req r) {
        return ok(feed(r, t -> true));
    }

    Object userPublic(Req r) {
        int uid = r.num("uid");
        return ok(feed(r, t -> t.uid == uid));
    }

    private List<Map<String, Object>> feed(Req r, Predicate<Tweet> keep) {
        int since = r.num("since_id"), max = r.num("max_id"), count = r.num("count");
        if (count <= 0) {
            count = 20;
        }
        List<Tweet> list = sorted(filter(s.tweets, t -> keep.test(t) && (max <= 0 || t.tid < max) && t.tid > since),
                Comparator.comparingInt((Tweet t) -> t.tid).reversed());
        return map(list.subList(0, Math.min(count, list.size())), t -> tweetView(r, t));
    }

    Object tweetImage(Req r) {
        Object bad = checkUpload(r);
        if (bad != null) {
            return bad;
        }
        Upload up = store(r, "tweet");
        TweetImage i = new TweetImage();
        i.id = s.nextId("tweetImages", s.tweetImages, x -> x.id);
        i.uid = r.uid;
        i.file = "files/" + up.name;
        i.width = up.width;
        i.height = up.height;
        i.filesize = up.bytes.length;
        i.dateline = now();
        s.tweetImages.add(i);
        return ok(i.id);
    }

    Object addTweet(Req r) {
        String content = r.params.getOrDefault("content", "");
        List<TweetImage> images = new ArrayList<>();
        for (String part : r.str("imageParams").split(",")) {
            if (part.isBlank()) {
                continue;
            }
            TweetImage found = null;
            for (TweetImage i : s.tweetImages) {
                if (String.valueOf(i.id).equals(part.trim()) && i.uid == r.uid && i.tid == 0) {
                    found = i;
                }
            }
            if (found == null) {
                return fail("图片不存在或已使用: " + part.trim());
            }
            images.add(found);
        }
        if (content.isBlank() && images.isEmpty()) {
            return fail("内容不能为空");
        }
        Tweet t = new Tweet();
        t.tid = s.nextId("tweets", s.tweets, x -> x.tid);
        t.uid = r.uid;
        t.content = content;
        t.dateline = t.lastupdate = now();
        s.tweets.add(t);
        for (TweetImage i : images) {
            i.tid = t.tid;
        }
        return ok(tweetView(r, t));
    }

    Object deleteTweet(Req r) {
        Tweet t = s.tweet(r.var(0));
        if (t == null) {
            return fail("动态不存在");
        }
        if (t.uid != r.uid) {
            return fail("无权删除");
        }
        s.tweets.remove(t);
        s.tweetComments.removeIf(c -> c.tid == t.tid);
        s.tweetDigs.removeIf(m -> m.ref == t.tid);
        for (TweetImage i : filter(s.tweetImages, i -> i.tid == t.tid)) {
            s.uploads.remove(i.file.substring(i.file.lastIndexOf('/') + 1));
            s.tweetImages.remove(i);
        }
        return ok("ok");
    }

    Object tweetComment(Req r) {
        return addTweetComment(r, 0);
    }

    Object tweetReply(Req r) {
        return addTweetComment(r, r.var(1));
    }

    private Object addTweetComment(Req r, int replyTo) {
        Tweet t = s.tweet(r.var(0));
        if (t == null) {
            return fail("动态不存在");
        }
        if (replyTo != 0) {
            TweetComment target = s.tweetComment(replyTo);
            if (target == null || target.tid != t.tid) {
                return fail("评论不存在");
            }
        }
        String content = r.params.getOrDefault("content", "");
        if (content.isBlank()) {
            return fail("评论内容不能为空");
        }
        TweetComment c = new TweetComment();
        c.cid = s.nextId("tweetComments", s.tweetComments, x -> x.cid);
        c.tid = t.tid;
        c.uid = r.uid;
        c.replyTo = replyTo;
        c.content = content;
        c.dateline = now();
        s.tweetComments.add(c);
        return ok(tweetCommentView(r, c));
    }

    Object tweetDig(Req r) {
        Tweet t = s.tweet(r.var(0));
        if (t == null) {
            return fail("动态不存在");
        }
        String dig = r.vars.get(1);
        Mark m = State.mark(s.tweetDigs, t.tid, r.uid);
        if (dig.equals("dig")) {
            if (m == null) {
                s.tweetDigs.add(new Mark(t.tid, r.uid, now()));
            }
            return ok(1);
        }
        if (dig.equals("undig")) {
            s.tweetDigs.remove(m);
            return ok(0);
        }
        return fail("参数错误");
    }

    Object deleteTweetComment(Req r) {
        TweetComment c = s.tweetComment(r.var(1));
        if (c == null || c.tid != r.var(0)) {
            return fail("评论不存在");
        }
        if (c.uid != r.uid) {
            return fail("无权删除");
        }
        Map<String, Object> view = tweetCommentView(r, c);
        s.tweetComments.remove(c);
        return ok(view);
    }

    Object detailTweet(Req r) {
        Tweet t = s.tweet(r.var(0));
        return t == null ? fail("动态不存在") : ok(tweetView(r, t));
    }

    // ---------------------------------------------------------------- activities

    Object actList(Req r) {
        int cat = r.num("categoryId");
        String key = r.str("keyWord");
        List<Activity> list = filter(s.activities, a -> (cat == 0 || a.categoryId == cat) && a.title.contains(key));
        list.sort(newest(a -> a.activityDate, a -> a.id));
        return ok(pager(map(list, a -> actView(r, a)), r.num("page")));
    }

    Object actDig(Req r) {
        Activity a = s.activity(r.num("actid"));
        return a == null ? fail("活动不存在") : ok(toggle(s.actDigs, a.id, r.uid));
    }

    private int toggle(List<Mark> marks, int ref, int uid) {
        Mark m = State.mark(marks, ref, uid);
        if (m != null) {
            marks.remove(m);
            return 0;
        }
        marks.add(new Mark(ref, uid, now()));
        return 1;
    }

    Object actDigList(Req r) {
        Activity a = s.activity(r.num("actid"));
        return a == null ? fail("活动不存在") : ok(digPager(r, s.actDigs, a.id));
    }

    private Map<String, Object> digPager(Req r, List<Mark> marks, int ref) {
        List<Mark> list = sorted(filter(marks, m -> m.ref == ref), newest(m -> m.dateline, m -> m.uid));
        return pager(map(list, m -> digView(r, m)), r.num("page"));
    }

    Object actMembers(Req r) {
        Activity a = s.activity(r.num("actid"));
        return a == null ? fail("活动不存在") : ok(members(r, a.signups));
    }

    Object actOtherMembers(Req r) {
        Activity a = s.activity(r.num("actid"));
        return a == null ? fail("活动不存在") : ok(members(r, others(a)));
    }

    private List<Map<String, Object>> members(Req r, List<Integer> uids) {
        return map(filter(s.users, u -> uids.contains(u.uid)), u -> userView(r, u));
    }

    Object actComments(Req r) {
        Activity a = s.activity(r.num("actid"));
        return a == null ? fail("活动不存在") : ok(commentPager(r, c -> c.actid == a.id));
    }

    private Map<String, Object> commentPager(Req r, Predicate<Comment> of) {
        List<Comment> list = filter(s.comments, c -> of.test(c) && c.parentid == 0);
        list.sort(newest(c -> c.dateline, c -> c.id));
        return pager(map(list, c -> commentView(r, c, true)), r.num("page"));
    }

    Object actComment(Req r) {
        Activity a = s.activity(r.num("actid"));
        return a == null ? fail("活动不存在") : addComment(r, 0, a.id);
    }

    private Object addComment(Req r, int aid, int actid) {
        int parentid = r.num("parentid");
        if (parentid != 0) {
            Comment p = s.comment(parentid);
            if (p == null || p.parentid != 0 || p.aid != aid || p.actid != actid) {
                return fail("评论不存在");
            }
        }
        String content = r.params.getOrDefault("content", "");
        if (content.isBlank()) {
            return fail("评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = s.nextId("comments", s.comments, x -> x.id);
        c.aid = aid;
        c.actid = actid;
        c.parentid = parentid;
        c.uid = r.uid;
        c.content = content;
        c.dateline = now();
        s.comments.add(c);
        return ok(commentView(r, c, true));
    }

    Object actCommentDelete(Req r) {
        return deleteComment(r, c -> c.actid != 0);
    }

    private Object deleteComment(Req r, Predicate<Comment> kind) {
        Comment c = s.comment(r.num("id"));
        if (c == null || !kind.test(c)) {
            return fail("评论不存在");
        }
        if (c.uid != r.uid) {
            return fail("无权删除");
        }
        Map<String, Object> view = commentView(r, c, true);
        s.comments.removeIf(x -> x.id == c.id || x.parentid == c.id);
        return ok(view);
    }

    // ---------------------------------------------------------------- articles

    Object articleList(Req r) {
        int cat = r.num("categoryId");
        List<Article> list = filter(s.articles, a -> cat == 0 || a.catid == cat);
        list.sort(newest(a -> a.lastupdate, a -> a.id));
        return ok(pager(map(list, a -> articleView(r, a)), r.num("page")));
    }

    Object collectList(Req r) {
        List<Mark> list = sorted(filter(s.articleCollects, m -> m.uid == r.uid && s.article(m.ref) != null),
                newest(m -> m.dateline, m -> m.ref));
        return ok(pager(map(list, m -> articleView(r, s.article(m.ref))), r.num("page")));
    }

    Object articleDig(Req r) {
        Article a = s.article(r.num("aid"));
        return a == null ? fail("文章不存在") : ok(toggle(s.articleDigs, a.id, r.uid));
    }

    Object articleCollect(Req r) {
        Article a = s.article(r.num("aid"));
        return a == null ? fail("文章不存在") : ok(toggle(s.articleCollects, a.id, r.uid));
    }

    Object articleDigList(Req r) {
        Article a = s.article(r.num("aid"));
        return a == null ? fail("文章不存在") : ok(digPager(r, s.articleDigs, a.id));
    }

    Object articleReplyList(Req r) {
        Article a = s.article(r.num("aid"));
        return a == null ? fail("文章不存在") : ok(commentPager(r, c -> c.aid == a.id));
    }

    Object articleComment(Req r) {
        Article a = s.article(r.num("aid"));
        return a == null ? fail("文章不存在") : addComment(r, a.id, 0);
    }

    Object articleCommentDelete(Req r) {
        return deleteComment(r, c -> c.aid != 0);
    }

    // ---------------------------------------------------------------- study time

    Object studyReportList(Req r) {
        String title = r.str("title");
        List<Article> lessons = filter(s.articles, a -> a.catid == REQUIRED_LESSON && a.title.contains(title));
        lessons.sort(Comparator.comparingInt(a -> a.id));
        double total = 0, studied = 0;
        List<Map<String, Object>> views = new ArrayList<>();
        for (Article a : lessons) {
            double times = studiedMinutes(r.uid, a.id);
            total += a.suggest_time;
            studied += Math.min(times, a.suggest_time);
            views.add(obj("aid", a.id, "uid", r.uid, "times", times, "article", articleView(r, a)));
        }
        double percent = total > 0 ? Math.round(studied * 10000 / total) / 100.0 : 0;
        return ok(obj("StudysTimes", studied, "TotalTimes", total, "percentum", percent,
                "pager", pager(views, r.num("page"))));
    }

    private long studiedMinutes(int uid, int aid) {
        return s.studies.stream().filter(x -> x.uid == uid && x.aid == aid).mapToLong(x -> x.time).sum();
    }

    Object studyReportDetl(Req r) {
        Article a = s.article(r.var(0));
        if (a == null) {
            return fail("文章不存在");
        }
        return ok(map(filter(s.studies, x -> x.uid == r.uid && x.aid == a.id), this::studyView));
    }

    Object insertStudy(Req r) {
        Article a = s.article(r.var(0));
        if (a == null || a.catid != REQUIRED_LESSON) {
            return fail("不是必学党课");
        }
        StudySession x = new StudySession();
        x.id = s.nextId("studies", s.studies, y -> y.id);
        x.uid = r.uid;
        x.aid = a.id;
        x.starttime = x.lasttime = now();
        s.studies.add(x);
        return ok(studyView(x));
    }

    Object updateStudy(Req r) {
        StudySession x = State.find(s.studies, y -> y.id == r.var(0));
        if (x == null) {
            return fail("学习记录不存在");
        }
        if (x.uid != r.uid) {
            return fail("无权操作");
        }
        long delta = r.str("studyTime").matches("\\d{1,6}") ? Long.parseLong(r.str("studyTime")) : -1;
        if (delta < 0) {
            return fail("参数错误");
        }
        x.time += delta;
        x.lasttime = now();
        Article a = s.article(x.aid);
        int aid = x.aid;
        boolean rewarded = !filter(s.scores, y -> y.uid == r.uid && y.eid == 3 && y.foreignid == aid).isEmpty();
        if (a != null && a.suggest_time > 0 && !rewarded && studiedMinutes(r.uid, aid) >= a.suggest_time) {
            int points = s.config.studyReward;
            addScore(r.uid, 3, "必学党课", "完成学习《" + a.title + "》", points, "study", aid);
            s.user(r.uid).score += points;
        }
        return ok(studyView(x));
    }

    private ScoreRecord addScore(int uid, int eid, String event, String description, int score, String key, int ref) {
        ScoreRecord x = new ScoreRecord();
        x.id = s.nextId("scores", s.scores, y -> y.id);
        x.uid = uid;
        x.eid = eid;
        x.event = event;
        x.description = description;
        x.score = score;
        x.scoreKey = key;
        x.foreignid = ref;
        x.dateline = now();
        s.scores.add(x);
        return x;
    }

    // ---------------------------------------------------------------- score and goods

    Object scoreList(Req r) {
        List<ScoreRecord> list = sorted(filter(s.scores, x -> x.uid == r.uid), newest(x -> x.dateline, x -> x.id));
        return ok(pager(map(list, x -> scoreView(r, x)), r.num("page")));
    }

    Object scoreInfo(Req r) {
        ScoreRecord x = State.find(s.scores, y -> y.id == r.num("id") && y.uid == r.uid);
        return x == null ? fail("记录不存在") : ok(scoreView(r, x));
    }

    Object goodsInfo(Req r) {
        Goods g = s.goods(r.num("gid"));
        return g == null ? fail("商品不存在") : ok(goodsView(r, g));
    }

    Object buyGoods(Req r) {
        Goods g = s.goods(r.num("gid"));
        if (g == null) {
            return fail("商品不存在");
        }
        User u = s.user(r.uid);
        if (g.stock <= 0) {
            return fail("库存不足");
        }
        if (u.score < g.score) {
            return fail("积分不足");
        }
        g.stock--;
        g.lastupdate = now();
        u.score -= g.score;
        ScoreRecord x = addScore(u.uid, 1, "积分兑换", "兑换" + g.goodsname, -g.score, "goods", g.gid);
        return ok(scoreView(r, x));
    }

    // ---------------------------------------------------------------- account

    Object login(Req r) {
        User u = s.userByName(r.str("username"));
        if (u == null || !u.password.equalsIgnoreCase(r.str("password"))) {
            return fail(1, "用户名或密码错误", obj("status", 1));
        }
        if (u.status != 0) {
            return fail(1, "账号已停用", obj("status", u.status));
        }
        startSession(r, u);
        if (!r.str("regId").isEmpty()) {
            u.regId = r.str("regId");
        }
        u.lastactivity = now();
        return ok(userView(r, u));
    }

    Object register(Req r) {
        String phone = r.str("username");
        if (!phone.matches("\\d{11}")) {
            return fail("手机号格式不正确");
        }
        if (s.userByName(phone) != null) {
            return fail("该手机号已注册");
        }
        if (r.str("password").isEmpty()) {
            return fail("密码不能为空");
        }
        Code code = matchCode(phone, "register", r.str("validateCode"));
        if (code == null) {
            return fail("验证码错误或已过期");
        }
        code.expiresAt = 0;
        User u = new User();
        u.uid = s.nextId("users", s.users, x -> x.uid);
        u.username = u.phone = phone;
        u.password = r.str("password");
        u.nickname = r.str("nickname").isEmpty() ? "用户" + phone.substring(7) : r.str("nickname");
        u.regId = r.str("regId");
        u.lastactivity = now();
        s.users.add(u);
        startSession(r, u);
        return ok(userView(r, u));
    }

    private Code matchCode(String phone, String purpose, String value) {
        Code newest = null;
        for (Code c : s.codes) {
            boolean same = c.phone.equals(phone) && c.purpose.equals(purpose);
            if (same && (newest == null || c.issuedAt >= newest.issuedAt)) {
                newest = c;
            }
        }
        return newest != null && newest.expiresAt > now() && newest.code.equals(value) ? newest : null;
    }

    Object validCode(Req r) {
        String phone = r.str("username");
        if (s.userByName(phone) != null) {
            return fail("该手机号已注册");
        }
        return sendCode(phone, "register");
    }

    Object validCode4Psw(Req r) {
        String phone = r.str("username");
        if (s.userByName(phone) == null) {
            return fail("该手机号未注册");
        }
        return sendCode(phone, "reset");
    }

    private Object sendCode(String phone, String purpose) {
        if (!phone.matches("\\d{11}")) {
            return fail("手机号格式不正确");
        }
        long t = now();
        for (Code c : s.codes) {
            if (c.phone.equals(phone) && c.purpose.equals(purpose) && t - c.issuedAt < COOLDOWN_SECONDS * 1000L) {
                return fail("请稍后再试");
            }
        }
        Code c = new Code();
        c.phone = phone;
        c.purpose = purpose;
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.issuedAt = t;
        c.expiresAt = t + CODE_TTL;
        s.codes.add(c);
        s.lastCodes.put(phone, c.code);
        // The code is only printed to standard output and kept in lastCodes, unlike the real
        // service, which texts it to the phone; nothing is sent from here.
        System.out.println("[sms] " + phone + " " + purpose + " code " + c.code);
        return ok(obj("cooldown", COOLDOWN_SECONDS, "validateCode", ""));
    }

    Object resetPassword(Req r) {
        String phone = r.str("username");
        User u = s.userByName(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        String pwd = r.str("password");
        if (pwd.isEmpty() || !pwd.equals(r.str("confirmPassword"))) {
            return fail("两次输入的密码不一致");
        }
        Code code = matchCode(phone, "reset", r.str("validateCode"));
        if (code == null) {
            return fail("验证码错误或已过期");
        }
        code.expiresAt = 0;
        u.password = pwd;
        endSessions(r, u.uid);
        return ok(null);
    }

    Object updatePassword(Req r) {
        User u = s.user(r.uid);
        if (!u.password.equalsIgnoreCase(r.str("currentPassword"))) {
            return fail("原密码错误");
        }
        String pwd = r.str("password");
        if (pwd.isEmpty() || !pwd.equals(r.str("confirmPassword"))) {
            return fail("两次输入的密码不一致");
        }
        u.password = pwd;
        endSessions(r, u.uid);
        return ok(null);
    }

    Object removeRegId(Req r) {
        User u = s.user(r.uid);
        if (u == null) {
            return ok(null);
        }
        u.regId = "";
        s.sessions.remove(r.token);
        r.setCookie = PartyServer.COOKIE + "=; Path=/; Max-Age=0";
        return ok(userView(r, u));
    }

    Object userInfo(Req r) {
        User u = s.userByName(r.vars.get(0));
        return u == null ? fail("用户不存在") : ok(userView(r, u));
    }

    Object infoById(Req r) {
        User u = s.user(r.var(0));
        return u == null ? fail("用户不存在") : ok(userView(r, u));
    }

    Object updateInfo(Req r) {
        User u = s.user(r.uid);
        String phone = r.str("phone");
        if (!phone.isEmpty() && !phone.matches("\\d{11}")) {
            return fail("手机号格式不正确");
        }
        String gender = r.str("gender");
        if (!gender.isEmpty() && !gender.matches("[012]")) {
            return fail("性别参数错误");
        }
        if (!r.str("nickname").isEmpty()) {
            u.nickname = r.str("nickname");
        }
        if (!phone.isEmpty()) {
            u.phone = phone;
        }
        if (!gender.isEmpty()) {
            u.gender = Integer.parseInt(gender);
        }
        if (r.params.containsKey("aboutme")) {
            u.aboutme = r.str("aboutme");
        }
        if (r.params.containsKey("declaration")) {
            u.declaration = r.str("declaration");
        }
        return ok(userView(r, u));
    }

    Object face(Req r) {
        Object bad = checkUpload(r);
        if (bad != null) {
            return bad;
        }
        User u = s.user(r.uid);
        u.face = "files/" + store(r, "face").name;
        return ok(url(r, u.face));
    }

    private static String sniff(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "jpg";
        }
        return null;
    }

    private Object checkUpload(Req r) {
        if (r.file == null || r.file.length == 0) {
            return fail("没有上传文件");
        }
        return sniff(r.file) == null ? fail("只支持PNG或JPEG图片") : null;
    }

    private Upload store(Req r, String kind) {
        String ext = sniff(r.file);
        Upload up = new Upload();
        up.name = kind + (++s.uploadSeq) + "." + ext;
        up.contentType = ext.equals("png") ? "image/png" : "image/jpeg";
        up.uid = r.uid;
        up.bytes = r.file;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(r.file));
            if (img != null) {
                up.width = img.getWidth();
                up.height = img.getHeight();
            }
        } catch (IOException e) {
            up.width = up.height = 0;
        }
        s.uploads.put(up.name, up);
        return up;
    }

    // ---------------------------------------------------------------- party member services

    Object payList(Req r) {
        List<State.PayRecord> list = sorted(filter(s.pays, x -> x.uid == r.uid), newest(x -> x.payDate, x -> x.id));
        return ok(pager(map(list, x -> obj("payDate", date(x.payDate), "channel", x.channel, "money", x.money,
                "orderNumber", x.orderNumber)), r.num("page")));
    }

    Object changeList(Req r) {
        List<State.PartyChange> list = filter(s.changes, x -> x.uid == r.uid);
        list.sort(newest(x -> x.changeDate, x -> x.id));
        return ok(pager(map(list, x -> obj("id", x.id, "changeDate", date(x.changeDate), "oldParty", x.oldParty,
                "newParty", x.newParty)), r.num("page")));
    }

    Object commitInfo(Req r) {
        User u = s.user(r.uid);
        if (u.now_Department.isEmpty()) {
            return fail("您还没有所属党组织");
        }
        if (!filter(s.changes, x -> x.uid == u.uid && x.pending).isEmpty()) {
            return fail("已有待处理的转移申请");
        }
        State.PartyChange x = new State.PartyChange();
        x.id = s.nextId("changes", s.changes, y -> y.id);
        x.uid = u.uid;
        x.changeDate = now();
        x.oldParty = u.now_Department;
        x.pending = true;
        s.changes.add(x);
        return ok(null);
    }

    Object addressList(Req r) {
        String key = r.str("keyWord");
        int member = r.params.containsKey("isPartyMember") ? r.num("isPartyMember") : -1;
        List<State.Contact> all = new ArrayList<>();
        for (User u : s.users) {
            State.Contact c = new State.Contact();
            c.uid = u.uid;
            c.relname = u.relName.isEmpty() ? displayName(u) : u.relName;
            c.company = u.company.isEmpty() ? u.placeWork : u.company;
            c.phone = u.phone;
            c.face = u.face;
            c.isPartyMember = u.isPartyMember;
            c.gender = u.gender;
            c.qq = u.qq;
            c.email = u.email;
            c.telephone = u.telephone;
            c.address = u.address;
            c.birthday = u.birthday;
            all.add(c);
        }
        all.addAll(s.contacts);
        List<State.Contact> list = filter(all, c -> (member != 0 && member != 1 || c.isPartyMember == member)
                && (c.relname.contains(key) || c.phone.contains(key) || c.company.contains(key)));
        Collator zh = Collator.getInstance(Locale.CHINA);
        list.sort((a, b) -> zh.compare(a.relname, b.relname));
        return ok(pager(map(list, c -> obj("uid", c.uid, "relname", c.relname, "phone", c.phone,
                "company", c.company, "imageUrl", url(r, c.face), "isPartyMember", c.isPartyMember,
                "gender", c.gender, "qq", c.qq, "email", c.email, "telephone", c.telephone,
                "address", c.address, "birthday", c.birthday)), r.num("page")));
    }

    Object letter(Req r) {
        if (r.str("place").isEmpty() || r.str("person").isEmpty() || r.str("time").isEmpty()) {
            return fail("请填写地点、时间和人物");
        }
        State.Letter x = new State.Letter();
        x.id = s.nextId("letters", s.letters, y -> y.id);
        x.uid = r.uid;
        x.place = r.str("place");
        x.time = r.str("time");
        x.person = r.str("person");
        x.desc = r.str("desc");
        x.dateline = now();
        s.letters.add(x);
        return ok(null);
    }

    // ---------------------------------------------------------------- home and misc

    Object pic(Req r) {
        return ok(banners(r));
    }

    private List<Map<String, Object>> banners(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Banner b : s.banners) {
            Article a = b.urlType == 1 ? s.article(b.aid) : null;
            String link = !b.link.isEmpty() ? url(r, b.link)
                    : a != null ? r.base() + "article/articleInfo?articleId=" + a.id : "";
            out.add(obj("id", b.id, "name", b.name, "pic", url(r, b.pic), "link", link, "tag", b.tag,
                    "urlType", b.urlType, "article", a == null ? null : articleView(r, a)));
        }
        return out;
    }

    Object version(Req r) {
        int type = r.num("type");
        for (State.Version v : s.versions) {
            if (v.type == type) {
                return ok(obj("build", v.build, "version", v.version, "message", v.message,
                        "required", v.required, "url", url(r, v.url)));
            }
        }
        return fail("没有该类型的版本信息");
    }

    // ---------------------------------------------------------------- pages and files

    Object articlePage(Req r) {
        Article a = s.article(r.num("articleId"));
        if (a == null) {
            return page(404, "文章不存在", "", 0, 0, "<p>文章不存在</p>");
        }
        a.hits++;
        return page(200, a.title, a.author, a.lastupdate, a.hits, a.content.replace("{base}", r.base()));
    }

    Object actPage(Req r) {
        Activity a = s.activity(r.num("actid"));
        if (a == null) {
            return page(404, "活动不存在", "", 0, 0, "<p>活动不存在</p>");
        }
        a.hits++;
        return page(200, a.title, a.author, a.activityDate, a.hits, a.content.replace("{base}", r.base()));
    }

    private static Raw page(int code, String title, String author, long date, int hits, String content) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String when = date > 0 ? format.format(new Date(date)) : "";
        String body = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + html(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
                + "h1{font-size:20px}.meta{color:#888;font-size:13px}img{max-width:100%}"
                + ".ft_module{margin-top:24px;padding-top:8px;border-top:1px solid #ddd;color:#999;font-size:12px}"
                + "</style></head><body>\n<h1 class=\"title\">" + html(title) + "</h1>\n"
                + "<p class=\"meta\"><span class=\"author\">" + html(author) + "</span> "
                + "<span class=\"date\">" + when + "</span> <span class=\"hits\">阅读 " + hits + "</span></p>\n"
                + "<div id=\"cont\"></div>\n<div class=\"content\">" + content + "</div>\n"
                + "<div class=\"ft_module\">在浏览器中查看 · 党员社区</div>\n</body></html>\n";
        return new Raw(code, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    Object file(Req r) {
        Upload up = s.uploads.get(r.vars.get(0));
        if (up == null) {
            return new Raw(404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, up.contentType, up.bytes);
    }

    Object art(Req r) throws IOException {
        return new Raw(200, "image/png", placeholder(r.vars.get(0)));
    }

    /** A 96x96 PNG of one colour picked from the name, so each piece of seed art looks different. */
    static byte[] placeholder(String name) throws IOException {
        Color c = Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.45f, 0.85f);
        synchronized (PLACEHOLDERS) {
            byte[] png = PLACEHOLDERS.get(c.getRGB());
            if (png == null) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 96; y++) {
                    for (int x = 0; x < 96; x++) {
                        img.setRGB(x, y, c.getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                PLACEHOLDERS.put(c.getRGB(), png);
            }
            return png;
        }
    }
}
