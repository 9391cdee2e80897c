// Stand-in for the party service, written from the client's calls alone, for tests and local runs:
// the in-memory model, seeded from seed.json.
package partyservice;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Holds every table as a public list, filled by Gson from the seed on the classpath or, when that
 * resource is absent, from the file path. Gson skips transient fields, so sessions, codes, uploads
 * and id counters begin empty after each load. Lookups scan their list and return the first match
 * or null, and nextId takes the larger of the stored counter and the list's highest id.
 */
public class State {
    public static final String SEED_RESOURCE = "/partyservice/seed.json";
    public static final String SEED_FILE = "stubs/server/partyservice/seed.json";

    public static class User {
        public int uid;
        public String username = "", password = "", nickname = "", relName = "", phone = "";
        public int gender, status, isPartyMember, score, isDepartment;
        public int partytype, partystate, flowpartystate, losspartystate;
        public String birthday = "", idcard = "", nation = "", province = "", city = "", homeAddress = "";
        public String now_Department = "", placeWork = "", education = "", flowpartydirection = "";
        public String becomedate = "", partyDate = "", losspartydate = "";
        public String aboutme = "", declaration = "", face = "", regId = "";
        public String company = "", qq = "", email = "", telephone = "", address = "";
        public long lastactivity;
    }

    public static class Article {
        public int id, catid, hits, isVideo;
        public String title = "", author = "", description = "", content = "", thumbnail = "", videoUrl = "";
        public String sourceUrl = "";
        public boolean tarUrl;
        public double suggest_time;
        public long dateline, lastupdate;
    }

    public static class Activity {
        public int id, categoryId, hits, isVideo, uid;
        public String title = "", author = "", content = "", thumbnail = "", videoUrl = "";
        public long activityDate, dateline, lastupdate;
        public List<Integer> signups = new ArrayList<>();
        public List<Integer> participants = new ArrayList<>();
    }

    /** A like or a collect: ref is the article, activity or tweet id. */
    public static class Mark {
        public int ref, uid;
        public long dateline;

        public Mark() {
        }

        public Mark(int ref, int uid, long dateline) {
            this.ref = ref;
            this.uid = uid;
            this.dateline = dateline;
        }
    }

    /** Article comment when aid != 0, activity comment when actid != 0. */
    public static class Comment {
        public int id, aid, actid, parentid, uid;
        public String content = "";
        public long dateline;
    }

    public static class Tweet {
        public int tid, uid;
        public String content = "", type = "0";
        public long dateline, lastupdate;
    }

    public static class TweetImage {
        public int id, uid, tid, width, height, filesize;
        public String file = "";
        public long dateline;
    }

    public static class TweetComment {
        public int cid, tid, uid, replyTo;
        public String content = "";
        public long dateline;
    }

    public static class StudySession {
        public int id, uid, aid;
        public long starttime, lasttime, time;
    }

    public static class ScoreRecord {
        public int id, uid, eid, score, foreignid;
        public String event = "", description = "", scoreKey = "";
        public long dateline;
    }

    public static class Goods {
        public int gid, score, stock;
        public String goodsname = "", description = "", thumbnail = "", qrcode = "";
        public double price;
        public long dateline, lastupdate;
    }

    public static class PayRecord {
        public int id, uid;
        public String channel = "", orderNumber = "";
        public double money;
        public long payDate;
    }

    public static class PartyChange {
        public int id, uid;
        public String oldParty = "", newParty = "";
        public boolean pending;
        public long changeDate;
    }

    public static class Letter {
        public int id, uid;
        public String place = "", time = "", person = "", desc = "";
        public long dateline;
    }

    public static class Banner {
        public int id, urlType, aid;
        public String name = "", pic = "", link = "", tag = "";
    }

    public static class Version {
        public int type, required;
        public double build;
        public String version = "", message = "", url = "";
    }

    /** Address-book entry; the seed's extra contacts have uid 0 (not app users). */
    public static class Contact {
        public String relname = "", phone = "", company = "", face = "", qq = "", email = "";
        public String telephone = "", address = "", birthday = "";
        public int uid, isPartyMember, gender;
    }

    public static class Config {
        public int studyReward = 5;
    }

    public static class Code {
        public String phone, purpose, code;
        public long issuedAt, expiresAt;
    }

    public static class Upload {
        public String name, contentType;
        public int uid, width, height;
        public transient byte[] bytes;
    }

    public Config config = new Config();
    public List<User> users = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Mark> articleDigs = new ArrayList<>();
    public List<Mark> articleCollects = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Mark> actDigs = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Tweet> tweets = new ArrayList<>();
    public List<TweetImage> tweetImages = new ArrayList<>();
    public List<Mark> tweetDigs = new ArrayList<>();
    public List<TweetComment> tweetComments = new ArrayList<>();
    public List<StudySession> studies = new ArrayList<>();
    public List<ScoreRecord> scores = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<PayRecord> pays = new ArrayList<>();
    public List<PartyChange> changes = new ArrayList<>();
    public List<Letter> letters = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();

    public transient Map<String, Integer> sessions = new HashMap<>();
    public transient List<Code> codes = new ArrayList<>();
    public transient Map<String, String> lastCodes = new HashMap<>();
    public transient Map<String, Upload> uploads = new HashMap<>();
    public transient Map<String, Integer> lastIds = new HashMap<>();
    public transient int uploadSeq;

    public static State loadSeed() throws IOException {
        State s;
        try (Reader in = openSeed()) {
            s = new Gson().fromJson(in, State.class);
        }
        if (s == null) {
            throw new IOException("empty seed");
        }
        return s;
    }

    private static Reader openSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            in = Files.newInputStream(Path.of(SEED_FILE));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** Replaces the whole model with a fresh copy of the seed; sessions, codes and uploads are dropped. */
    public void reload() throws IOException {
        State s = loadSeed();
        config = s.config;
        users = s.users;
        articles = s.articles;
        articleDigs = s.articleDigs;
        articleCollects = s.articleCollects;
        activities = s.activities;
        actDigs = s.actDigs;
        comments = s.comments;
        tweets = s.tweets;
        tweetImages = s.tweetImages;
        tweetDigs = s.tweetDigs;
        tweetComments = s.tweetComments;
        studies = s.studies;
        scores = s.scores;
        goods = s.goods;
        pays = s.pays;
        changes = s.changes;
        letters = s.letters;
        banners = s.banners;
        versions = s.versions;
        contacts = s.contacts;
        sessions = new HashMap<>();
        codes = new ArrayList<>();
        lastCodes = new HashMap<>();
        uploads = new HashMap<>();
        lastIds = new HashMap<>();
        uploadSeq = 0;
    }

    /** Auto-increment: never hands out an id again, even after the row holding it was deleted. */
    public <T> int nextId(String table, List<T> list, ToIntFunction<T> id) {
        int max = lastIds.getOrDefault(table, 0);
        for (T t : list) {
            max = Math.max(max, id.applyAsInt(t));
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    public User user(int uid) {
        return find(users, x -> x.uid == uid);
    }

    public User userByName(String username) {
        return find(users, u -> u.username.equals(username));
    }

    public Article article(int id) {
        return find(articles, x -> x.id == id);
    }

    public Activity activity(int id) {
        return find(activities, x -> x.id == id);
    }

    public Tweet tweet(int tid) {
        return find(tweets, x -> x.tid == tid);
    }

    public Goods goods(int gid) {
        return find(goods, x -> x.gid == gid);
    }

    public Comment comment(int id) {
        return find(comments, x -> x.id == id);
    }

    public TweetComment tweetComment(int cid) {
        return find(tweetComments, x -> x.cid == cid);
    }

    public static <T> T find(List<T> list, Predicate<T> match) {
        for (T t : list) {
            if (match.test(t)) {
                return t;
            }
        }
        return null;
    }

    public static Mark mark(List<Mark> marks, int ref, int uid) {
        return find(marks, m -> m.ref == ref && m.uid == uid);
    }

    public static int count(List<Mark> marks, int ref) {
        int n = 0;
        for (Mark m : marks) {
            if (m.ref == ref) {
                n++;
            }
        }
        return n;
    }
}
