// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache). No local proxy
// runs: a URL whose file is already cached plays from that file; any other URL plays from the
// network while OkHttp stores the file in the app's cache dir in the background.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class HttpProxyCacheServer {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Nothing here ever deletes files from this folder. The library caps its cache by default, at
     * 512 MB, and evicts the least recently used files.
     */
    private final File cacheDir;
    /** 正在缓存的地址，同一地址只下载一次 */
    private final Set<String> caching = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean shutdown;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * 已缓存时返回本地文件的地址，否则返回原地址并在后台开始缓存
     */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && !shutdown && caching.add(url)) {
            cache(httpUrl, url, file);
        }
        // While this download runs, the player fetches the same URL on its own, so the file is
        // downloaded twice. In the library, playback goes through its local proxy, which streams
        // and caches a single download.
        return url;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /**
     * 之后不再开始新的缓存，已开始的下载会写完
     */
    public void shutdown() {
        shutdown = true;
    }

    private void cache(HttpUrl httpUrl, String url, File file) {
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                caching.remove(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 先写到临时文件，写完再改名，isCached 只看到完整的文件
                File temp = new File(file.getPath() + ".download");
                try {
                    if (response.isSuccessful()) {
                        cacheDir.mkdirs();
                        try (BufferedSink sink = Okio.buffer(Okio.sink(temp))) {
                            sink.writeAll(response.body().source());
                        }
                        temp.renameTo(file);
                    }
                } finally {
                    response.close();
                    temp.delete();
                    caching.remove(url);
                }
            }
        });
    }

    /**
     * 文件名是地址的 MD5，后面带上地址里的扩展名
     */
    private File getCacheFile(String url) {
        String name = md5(url);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            List<String> segments = httpUrl.pathSegments();
            String last = segments.get(segments.size() - 1);
            int dot = last.lastIndexOf('.');
            if (dot >= 0 && last.length() - dot <= 5) {
                name += last.substring(dot);
            }
        }
        return new File(cacheDir, name);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
