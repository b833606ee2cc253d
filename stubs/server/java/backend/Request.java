/*
 * Part of the stand-in replacement of the app's backend server (see Backend.java).
 * One HTTP request as the endpoints see it: the normalised path and the parameters
 * (query string, plus form fields of a POST application/x-www-form-urlencoded body),
 * looked up without regard to case, as ASP.NET model binding does (the app sends
 * both "adminID" and "AdminID").
 */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class Request {

    /** Thrown by the typed getters when a parameter is missing or malformed; answered with HTTP 400. */
    public static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public BadRequest(String message) {
            super(message);
        }
    }

    private final String method;
    private final String path;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Request(String method, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
        parseForm(rawQuery);
        if ("POST".equalsIgnoreCase(method)
                && this.contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1));
        }
        if (this.contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(this.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    /** Text parts become parameters; the part with a file name is the uploaded file. */
    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                fileName = new String(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private String fileName;
    private byte[] file;

    /** The uploaded file's name and bytes (null when the request carries none). */
    public String fileName() { return fileName; }

    public byte[] file() { return file; }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public String method() { return method; }

    /** Path without leading or trailing slash and with runs of slashes collapsed, e.g. "ApiLogin/Index". */
    public String path() { return path; }

    public String contentType() { return contentType; }

    /** Raw body bytes (for multipart uploads). */
    public byte[] body() { return body; }

    public Map<String, String> params() { return params; }

    /** The parameter, or null when absent. */
    public String str(String name) {
        return params.get(name);
    }

    /** The parameter, or {@code fallback} when absent or empty. */
    public String str(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** A parameter that must be present (it may be empty). */
    public String required(String name) {
        String v = params.get(name);
        if (v == null) throw new BadRequest("缺少参数 " + name);
        return v;
    }

    public int integer(String name) {
        String v = required(name).trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new BadRequest("参数 " + name + " 不是整数: " + v);
        }
    }

    public int integer(String name, int fallback) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? fallback : integer(name);
    }
}
