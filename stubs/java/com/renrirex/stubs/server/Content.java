// Stand-in for the app server's static side (not reachable here): pages, tab icons, app packages and file preview of AppServer.
package com.renrirex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET 资源：/pages/*、/files/*（数据文件 pages 一节），/icons/&lt;名称&gt;.png（按 icons 一节现画的 PNG），
 * /packages/&lt;appCode&gt;.apk|.wgt（现打的安装包），/preview?file=&lt;路径&gt;（文件预览页）。下载支持 Range。
 */
class Content {

    private static final long ZIP_TIME = 1_700_000_000_000L;

    private final AppServer server;

    Content(AppServer server) {
        this.server = server;
    }

    void serve(HttpExchange ex, String path, AppServer.Req req) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "不支持的请求方法".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject page = server.data.getAsJsonObject("pages").getAsJsonObject(path);
        if (page != null) {
            sendRange(ex, AppServer.str(page, "type", "application/octet-stream"), pageBody(page));
        } else if (path.equals("/preview")) {
            send(ex, hasFile(req.param("file")) ? 200 : 404, "text/html; charset=utf-8", preview(req.param("file"), req.param("name")));
        } else if (path.startsWith("/icons/") && path.endsWith(".png")) {
            String name = path.substring(7, path.length() - 4);
            JsonArray icon = server.missingIcons.contains(name) ? null : server.data.getAsJsonObject("icons").getAsJsonArray(name);
            if (icon == null) {
                notFound(ex);
            } else {
                sendRange(ex, "image/png", png(48, Integer.parseInt(icon.get(0).getAsString().substring(1), 16), icon.get(1).getAsString()));
            }
        } else if (path.startsWith("/packages/")) {
            byte[] pkg = pkg(path.substring(10));
            if (pkg == null) {
                notFound(ex);
            } else {
                sendRange(ex, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip", pkg);
            }
        } else {
            notFound(ex);
        }
    }

    boolean hasFile(String path) {
        return path.startsWith("/files/") && server.data.getAsJsonObject("pages").has(path);
    }

    /** 页面正文（字符串或按行的数组），替换 {base}、{context}、{appsJson}。 */
    byte[] pageBody(JsonObject page) {
        JsonElement body = page.get("body");
        String text;
        if (body.isJsonArray()) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement line : body.getAsJsonArray()) {
                sb.append(line.getAsString()).append('\n');
            }
            text = sb.toString();
        } else {
            text = body.getAsString();
        }
        if (text.contains("{appsJson}")) {
            JsonArray list = new JsonArray();
            server.apps.values().forEach(a -> list.add(server.appData(a)));
            text = text.replace("{appsJson}", list.toString());
        }
        return text.replace("{base}", server.baseUrl()).replace("{context}", server.context).getBytes(StandardCharsets.UTF_8);
    }

    byte[] preview(String path, String name) {
        if (!hasFile(path)) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>文件不存在</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
        }
        JsonObject file = server.data.getAsJsonObject("pages").getAsJsonObject(path);
        String title = escape(name.isEmpty() ? path.substring(path.lastIndexOf('/') + 1) : name);
        String text = new String(pageBody(file), StandardCharsets.UTF_8);
        String shown = AppServer.str(file, "type", "").startsWith("text/html")
                ? "<iframe style=\"width:100%;height:80vh;border:0\" src=\"" + server.baseUrl() + path + "\"></iframe>"
                : "<pre style=\"white-space:pre-wrap\">" + escape(text) + "</pre>";
        return ("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + shown + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** &lt;appCode&gt;.apk：原生应用或门户自己的升级包；&lt;appCode&gt;.wgt：uni 小程序资源包。 */
    byte[] pkg(String name) throws IOException {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String code = name.substring(0, dot), ext = name.substring(dot + 1);
        JsonObject app = server.apps.get(code);
        if (app == null && server.upgrade != null && code.equals(AppServer.str(server.upgrade, "appCode", ""))) {
            app = server.upgrade;
        }
        if (app == null) {
            return null;
        }
        String appName = AppServer.str(app, "appName", code), version = AppServer.str(app, "versionNo", "1.0.0");
        String pkgName = AppServer.str(app, "packageName", code);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        // The .apk built here is only a zip of short placeholder entries, not an installable
        // Android app: Android reads AndroidManifest.xml in its compiled binary XML form rather
        // than as plain text, classes.dex holds just the eight-byte dex magic instead of a full
        // dex file, and no signature files are written beside META-INF/MANIFEST.MF, so the Android
        // package installer cannot parse or install the result.
        if (ext.equals("apk") && "1".equals(AppServer.str(app, "appType", "1"))) {
            entries.put("AndroidManifest.xml", ("<manifest package=\"" + pkgName + "\" android:versionName=\"" + version
                    + "\" xmlns:android=\"http://schemas.android.com/apk/res/android\"><application android:label=\"" + appName
                    + "\"/></manifest>\n").getBytes(StandardCharsets.UTF_8));
            entries.put("classes.dex", "dex\n035\0".getBytes(StandardCharsets.ISO_8859_1));
            entries.put("res/drawable/icon.png", png(48, 0x1E88E5, "circle"));
            entries.put("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nCreated-By: app-server stand-in\n".getBytes(StandardCharsets.UTF_8));
        } else if (ext.equals("wgt") && "3".equals(AppServer.str(app, "appType", ""))) {
            JsonObject manifest = new JsonObject();
            manifest.addProperty("id", pkgName);
            manifest.addProperty("name", appName);
            JsonObject v = new JsonObject();
            v.addProperty("name", version);
            v.addProperty("code", version.replaceAll("\\D", ""));
            manifest.add("version", v);
            manifest.addProperty("launch_path", "index.html");
            entries.put("manifest.json", manifest.toString().getBytes(StandardCharsets.UTF_8));
            entries.put("index.html", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(appName)
                    + "</title></head><body><h3>" + escape(appName) + "</h3><p>版本 " + escape(version) + "</p></body></html>\n")
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(ZIP_TIME); // 固定时间，同一包每次字节相同，断点续传才对得上
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** 画一个 size×size 的 PNG：透明底上一个圆、方块或三角形。 */
    static byte[] png(int size, int rgb, String shape) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double c = (size - 1) / 2.0, r = size * 0.4;
        for (int y = 0; y < size; y++) {
            raw.write(0); // 行过滤类型：无
            for (int x = 0; x < size; x++) {
                boolean in = switch (shape) {
                    case "square" -> Math.abs(x - c) <= r && Math.abs(y - c) <= r;
                    case "triangle" -> y >= c - r && y <= c + r && Math.abs(x - c) <= (y - (c - r)) / 2;
                    default -> (x - c) * (x - c) + (y - c) * (y - c) <= r * r;
                };
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
                raw.write(in ? 0xFF : 0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- HTTP helpers

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /** 回应 Range: bytes=a-b（或 a-）；头不合法时整个返回。 */
    static void sendRange(HttpExchange ex, String type, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.trim().toLowerCase().matches("bytes=\\d+-\\d*")) {
            String[] p = range.trim().substring(6).split("-", -1);
            long start = Long.parseLong(p[0]);
            long end = p[1].isEmpty() ? body.length - 1 : Math.min(Long.parseLong(p[1]), body.length - 1);
            if (start >= body.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(body, (int) start, part, 0, part.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, body);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static Map<String, String> formFields(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** multipart/form-data：没有 filename 的部分进 fields，有 filename 的进 files（键为字段名）。 */
    static void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, AppServer.Part> files) {
        int b = contentType.toLowerCase().indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, value, 0, value.length);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
                files.put(name, new AppServer.Part(filename, type.find() ? type.group(1).trim() : "", value));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
