// The document centre paths of the app-server stand-in: a company's folders (seeded as
// "document_folders": title, parent_id, perm: 0 closed, 9 or 3 open to upload) and the files
// uploaded into them or into the root ("documents": title, pid, file_data with the URL at which the
// stand-in serves the uploaded bytes). A listing answers one folder with its folders and files.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

final class DocumentPaths {
    private DocumentPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_DOCUMENT", (s, p) -> {
            long id = AppServer.number(p, "folder_id");
            JSONObject folder = id == 0 ? new JSONObject().fluentPut("id", 0).fluentPut("parent_id", 0).fluentPut("title", "公司文档中心") : folder(server, s, id);
            if (folder.getIntValue("perm") == 0 && id != 0) throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有权限查看该文件夹");
            return new JSONObject().fluentPut("id", id).fluentPut("parent", folder.getLongValue("parent_id")).fluentPut("title", folder.getString("title"))
                    .fluentPut("folders", server.inCompany("document_folders", s).stream().filter(f -> f.getLongValue("parent_id") == id)
                            .map(f -> new JSONObject(new LinkedHashMap<>(f)).fluentPut("has_children", children(server, s, f.getLongValue("id")) ? 1 : 0)).collect(Collectors.toList()))
                    .fluentPut("files", server.inCompany("documents", s).stream().filter(f -> f.getLongValue("pid") == id).collect(Collectors.toList()));
        });
        server.on("UP_FILE_TO_SERVICE", (s, p) -> {
            long id = AppServer.number(p, "folder_id");
            int perm = id == 0 ? 9 : folder(server, s, id).getIntValue("perm");
            if (perm != 9 && perm != 3) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有权限上传到该文件夹");
            }
            String prefix = server.url() + "files/";
            List<JSONObject> added = new ArrayList<>();
            for (String url : p.values().stream().filter(v -> v.startsWith(prefix)).collect(Collectors.toList())) {
                String path = URLDecoder.decode(url.substring(server.url().length()), StandardCharsets.UTF_8);
                String title = path.substring(path.lastIndexOf('/') + 1);
                long fileId = server.ids.incrementAndGet();
                JSONObject file = new JSONObject().fluentPut("id", fileId).fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("pid", id)
                        .fluentPut("title", title).fluentPut("type", 1).fluentPut("file_id", fileId).fluentPut("user_id", s.user.getLongValue("id"))
                        .fluentPut("file_data", new JSONObject().fluentPut("title", title).fluentPut("file_original", url)
                                .fluentPut("filesize", String.valueOf(server.files.get(path).length))
                                .fluentPut("file_type", title.substring(title.lastIndexOf('.') + 1))
                                .fluentPut("upldate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                server.kind("documents").add(file);
                added.add(file);
            }
            if (added.isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择上传文件");
            return added;
        });
    }

    private static JSONObject folder(AppServer server, AppServer.Session s, long id) throws AppServer.Failure {
        return AppServer.one(server.inCompany("document_folders", s).stream().filter(f -> f.getLongValue("id") == id).collect(Collectors.toList()), "文件夹不存在");
    }

    private static boolean children(AppServer server, AppServer.Session s, long id) {
        return server.inCompany("document_folders", s).stream().anyMatch(f -> f.getLongValue("parent_id") == id)
                || server.inCompany("documents", s).stream().anyMatch(f -> f.getLongValue("pid") == id);
    }
}
