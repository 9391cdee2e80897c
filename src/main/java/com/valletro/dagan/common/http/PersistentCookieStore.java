package com.valletro.dagan.common.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 持久化的 Cookie 存储：内存中保存一份，同时写入 SharedPreferences，应用重启后会话仍有效
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";

    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                SavedCookie saved = gson.fromJson(String.valueOf(entry.getValue()), SavedCookie.class);
                HttpCookie cookie = saved.toCookie();
                if (cookie != null) {
                    store.add(saved.uri != null ? URI.create(saved.uri) : null, cookie);
                    continue;
                }
            } catch (RuntimeException ignored) {
            }
            editor.remove(entry.getKey());
        }
        editor.apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        SharedPreferences.Editor editor = prefs.edit().remove(key(cookie));
        if (cookie.getMaxAge() != 0)
            editor.putString(key(cookie), gson.toJson(new SavedCookie(uri, cookie)));
        editor.apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(key(cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        prefs.edit().clear().apply();
        return store.removeAll();
    }

    /** 与 HttpCookie.equals 一致：名称、域名不区分大小写，路径区分 */
    private static String key(HttpCookie cookie) {
        String domain = cookie.getDomain() != null ? cookie.getDomain().toLowerCase(Locale.ROOT) : "";
        return cookie.getName().toLowerCase(Locale.ROOT) + "|" + domain + "|" + cookie.getPath();
    }

    /** 保存到 SharedPreferences 的 Cookie 字段（HttpCookie 不可序列化） */
    private static class SavedCookie {
        String uri, name, value, domain, path, portlist;
        /** 过期时刻（毫秒），-1 为会话 Cookie */
        long expiresAt;
        boolean secure, httpOnly;
        int version;

        SavedCookie() {
        }

        SavedCookie(URI uri, HttpCookie cookie) {
            this.uri = uri != null ? uri.toString() : null;
            name = cookie.getName();
            value = cookie.getValue();
            domain = cookie.getDomain();
            path = cookie.getPath();
            portlist = cookie.getPortlist();
            expiresAt = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
            secure = cookie.getSecure();
            httpOnly = cookie.isHttpOnly();
            version = cookie.getVersion();
        }

        /** 还原 Cookie，已过期返回 null */
        HttpCookie toCookie() {
            long maxAge = -1;
            if (expiresAt >= 0) {
                maxAge = (expiresAt - System.currentTimeMillis()) / 1000;
                if (maxAge <= 0)
                    return null;
            }
            HttpCookie cookie = new HttpCookie(name, value);
            cookie.setDomain(domain);
            cookie.setPath(path);
            cookie.setPortlist(portlist);
            cookie.setMaxAge(maxAge);
            cookie.setSecure(secure);
            cookie.setHttpOnly(httpOnly);
            cookie.setVersion(version);
            return cookie;
        }
    }
}
