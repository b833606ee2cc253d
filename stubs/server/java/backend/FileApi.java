package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** File uploads (the UploadFile endpoints) and serving the stored files back. */
final class FileApi {
    private FileApi() {
    }

    /** Stores the uploaded file under Upload/<ModuleName>/; AppendData is its path, starting with "/". */
    static JsonElement upload(Store s, Request r) {
        if (r.file() == null || r.file().length == 0) return Store.envelope(1, "没有上传文件", null);
        String module = r.str("ModuleName", "");
        String name = r.fileName() == null || r.fileName().isEmpty() ? "file" : r.fileName();
        String path = "Upload/" + (module.isEmpty() ? "File" : module) + "/" + (s.files.size() + 1) + "_" + name;
        s.files.put(path, r.file());
        return Store.ok("上传成功", new JsonPrimitive("/" + path));
    }

    /** A stored file, or null. */
    static Backend.Reply serve(Store s, String path) {
        byte[] body = s.files.get(path);
        if (body == null) return null;
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Backend.Reply(200, type, body);
    }
}
