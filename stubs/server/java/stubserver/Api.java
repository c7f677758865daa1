/* The stub server's account, task, app, resource, version, upload, storage-gateway and OAuth token
 * endpoints, each answering from the request and StubServer's state. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static stubserver.StubServer.array;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.hex;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.rest;
import static stubserver.StubServer.result;
import static stubserver.StubServer.str;

class Api {
    private static final String GATEWAY_UPLOAD = "gateway/pdscommon/rs/fileaddress/upload/";

    private final StubServer server;
    private final Map<String, String> tokens = new HashMap<>();      // login token -> user id
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> user id
    private final Map<String, String> lubanTokens = new HashMap<>(); // gateway / third-party token -> user id
    private final Map<String, String> issued = new HashMap<>();      // "userId|sysId" -> token last issued
    private final Map<String, String[]> smsCodes = new HashMap<>();  // phone -> {code, expiry millis}
    private final Map<String, String> qrKeys = new HashMap<>();
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final Map<String, JsonObject> pendingUploads = new HashMap<>();

    Api(StubServer server) {
        this.server = server;
        server.route("POST", "mobile/api/softversion/querySoftVersionUpdate", this::version);
        server.route("POST", "mobile/api/sso/appPasswordLogin", this::passwordLogin);
        server.route("GET", "msg/SmsMessages/sendCheckCode", this::sendCode);
        server.route("POST", "sso/verificationCodeLogin", this::smsLogin);
        server.route("POST", "sso/appWxLogin", this::wxLogin);
        server.route("POST", "sso/appPhoneOneClickLogin", this::oneClickLogin);
        server.route("POST", "msg/msgPushPhones/activateMobileDevice", this::activateDevice);
        server.route("GET", "sso/getUserInfoJson", this::userInfo);
        server.route("GET", "ca/getUserAuthEp", this::authEps);
        server.route("GET", "sso/qrCodeLogin", this::qrCodeLogin);
        server.route("GET", "oauth/getNewToken", this::newToken);
        server.route("POST", "system/user/updatePasswd", this::updatePassword);
        server.route("POST", "msg/msgPushPhones/registPhone", this::bindChannel);
        server.route("POST", "msg/daiBan/queryDaiBanTaskApp", this::tasks);
        server.route("POST", "mobile/api/commonDaiban/state", this::taskState);
        server.route("POST", "task/commontotal/commonStatistics", this::counts);
        server.route("GET", "system/appClient/findAllApp", this::apps);
        server.route("GET", "mobile/api/queryRole/queryEpResourcelist", this::resources);
        server.route("GET", "dyncProxy/getThirdTokenBySysId", this::thirdToken);
        server.route("GET", "synchro/daiBan/getlubantoken", this::lubanToken);
        server.route("GET", "ca/getH5FaceCheckForAllCerts", r -> ok(faceCheckPage(user(r, "authorization"), "全部签章证书")));
        server.route("POST", "file/attach/upload", this::attachUpload);
        server.route("GET", "gateway/auth-server/auth/authcode/246", this::authCode);
        server.route("GET", "gateway/luban-infrastructure-center/ca/getH5FaceCheck", this::lubanFaceCheck);
        server.route("POST", "gateway/pdscommon/rs/fileaddress/applyUploadUrlEx", this::applyUpload);
        server.route("GET", "oauth/2.0/token", this::baiduToken);
        server.route("GET", "sns/oauth2/access_token", this::wxToken);
        server.route("POST", GATEWAY_UPLOAD, this::gatewayUpload);
        server.route("GET", "files/", this::file);
    }

    // ---- account ----

    private JsonObject user(StubServer.Req r, String header) {
        String userId = r.header(header) == null ? null : tokens.get(r.header(header));
        if (userId == null) {
            throw new StubServer.Reply(401, result(4010, "登录已失效，请重新登录", null));
        }
        return server.find("users", "id", userId);
    }

    private JsonObject login(JsonObject u) {
        if (!u.get("active").getAsBoolean()) {
            return result(6003, "账号未激活，请先完成设备认证", null);
        }
        String token = hex(32);
        tokens.put(token, str(u, "id"));
        JsonObject data = userJson(u);
        data.addProperty("userId", str(u, "id"));
        data.addProperty("token", token);
        String refreshToken = hex(32);
        refreshTokens.put(refreshToken, str(u, "id"));
        data.addProperty("refreshToken", refreshToken);
        return ok(data);
    }

    /** A refresh token buys a new login token once, for its own user; the old login token ends. */
    private Object newToken(StubServer.Req r) {
        String userId = refreshTokens.get(String.valueOf(r.param("rtoken")));
        if (userId == null || !userId.equals(r.param("userId"))) {
            return result(4010, "登录已失效，请重新登录", null);
        }
        refreshTokens.remove(r.param("rtoken"));
        tokens.values().removeIf(userId::equals);
        return login(server.find("users", "id", userId));
    }

    private static JsonObject userJson(JsonObject u) {
        return copy(u, "id", "name", "loginName", "mobileNum", "cardNum", "headIcon", "orgName");
    }

    private Object passwordLogin(StubServer.Req r) {
        JsonObject u = server.find("users", "loginName", r.param("loginName"));
        if (u == null) {
            u = server.find("users", "mobileNum", r.param("loginName"));
        }
        if (u == null || !str(u, "password").equalsIgnoreCase(String.valueOf(r.param("passWord")))) {
            return result(5001, "用户名或密码错误", null);
        }
        return login(u);
    }

    private Object sendCode(StubServer.Req r) {
        String phone = r.param("phone");
        if (server.find("users", "mobileNum", phone) == null) {
            return result(5001, "该手机号未注册", null);
        }
        String code = String.format("%06d", StubServer.RANDOM.nextInt(1000000));
        long seconds = server.db.getAsJsonObject("settings").get("smsCodeSeconds").getAsLong();
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + seconds * 1000)});
        System.out.println("[sms] to " + phone + ": code " + code + " (valid " + seconds + " s)");
        return result(200, "验证码已发送", null);
    }

    private boolean takeCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Object smsLogin(StubServer.Req r) {
        if (!takeCode(r.param("phone"), r.param("checkCode"))) {
            return result(5001, "验证码错误或已过期", null);
        }
        return login(server.find("users", "mobileNum", r.param("phone")));
    }

    private Object wxLogin(StubServer.Req r) {
        JsonObject u = server.find("users", "wxOpenId", r.param("openId"));
        return u == null ? result(6001, "该微信未绑定账号，请先绑定手机号", null) : login(u);
    }

    private Object oneClickLogin(StubServer.Req r) {
        // the operator's token carries the SIM's number (Base64)
        JsonObject u;
        try {
            u = server.find("users", "mobileNum", new String(Base64.getDecoder().decode(String.valueOf(r.param("token"))), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            u = null;
        }
        return u == null ? result(5001, "一键登录认证失败，请使用其他方式登录", null) : login(u);
    }

    private Object activateDevice(StubServer.Req r) {
        JsonObject body = r.json.getAsJsonObject();
        JsonObject u = server.find("users", "mobileNum", str(body, "phone"));
        if (u == null || !takeCode(str(body, "phone"), str(body, "checkCode"))) {
            return result(5001, "验证码错误或已过期", null);
        }
        u.addProperty("active", true);
        u.addProperty("deviceSN", str(body, "SN"));
        System.out.println("[device] " + str(u, "loginName") + " activated on " + str(body, "SN"));
        return result(200, "设备认证成功", null);
    }

    private Object userInfo(StubServer.Req r) {
        JsonObject u = user(r, "authorization");
        JsonArray tree = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("orgIds")) {
            List<JsonObject> path = orgPath(server.db.getAsJsonArray("orgs"), id.getAsString());
            tree.add(org(path.get(path.size() - 1), path.size() > 1 ? str(path.get(path.size() - 2), "id") : null));
        }
        List<JsonObject> main = orgPath(server.db.getAsJsonArray("orgs"), str(u, "mainOrgId"));
        JsonObject mainOrg = main == null ? null : main.get(main.size() - 1);
        return ok(obj("mainOrgId", str(mainOrg, "id"), "mainOrgName", str(mainOrg, "name"),
                "mainProjectIds", str(mainOrg, "projectIds"), "user", userJson(u), "orgListTree", tree));
    }

    private Object authEps(StubServer.Req r) {
        JsonArray out = new JsonArray();
        List<JsonObject> todo = new ArrayList<>();
        for (JsonElement id : user(r, "authorization").getAsJsonArray("orgIds")) {
            List<JsonObject> path = orgPath(server.db.getAsJsonArray("orgs"), id.getAsString());
            todo.add(path.get(path.size() - 1));
        }
        while (!todo.isEmpty()) {
            JsonObject o = todo.remove(0);
            out.add(obj("epid", str(o, "id"), "epName", str(o, "name")));
            for (JsonElement c : o.has("children") ? o.getAsJsonArray("children") : new JsonArray()) {
                todo.add(c.getAsJsonObject());
            }
        }
        return ok(out);
    }

    private static List<JsonObject> orgPath(JsonArray level, String id) {
        if (level == null || id == null) {
            return null;
        }
        for (JsonElement e : level) {
            JsonObject o = e.getAsJsonObject();
            List<JsonObject> path = id.equals(str(o, "id")) ? new ArrayList<>() : orgPath(o.getAsJsonArray("children"), id);
            if (path != null) {
                path.add(0, o);
                return path;
            }
        }
        return null;
    }

    private static JsonObject org(JsonObject o, String parentId) {
        JsonObject out = copy(o, "id", "name", "epid", "levelCode", "projectIds", "sectionIds", "buzType");
        JsonArray children = new JsonArray();
        if (o.has("children")) {
            for (JsonElement c : o.getAsJsonArray("children")) {
                children.add(org(c.getAsJsonObject(), str(o, "id")));
            }
        }
        out.addProperty("parentId", parentId);
        out.addProperty("hasChildren", children.size() > 0);
        out.add("children", children);
        return out;
    }

    private Object qrCodeLogin(StubServer.Req r) {
        String userId = r.param("userId");
        if (userId == null || !userId.equals(tokens.get(String.valueOf(r.param("token"))))) {
            throw new StubServer.Reply(401, result(4010, "登录已失效，请重新登录", null));
        }
        if (empty(r.param("key"))) {
            return result(5001, "无效的二维码", null);
        }
        if (qrKeys.containsKey(r.param("key"))) {
            return result(5005, "二维码已失效，请刷新后重试", null);
        }
        qrKeys.put(r.param("key"), userId);
        System.out.println("[qr] key " + r.param("key") + " confirmed by " + userId);
        return result(200, "扫码登录成功", null);
    }

    private Object updatePassword(StubServer.Req r) {
        JsonObject u = server.find("users", "id", r.param("id"));
        if (u == null) {
            return result(5004, "用户不存在", null);
        }
        if (!str(u, "password").equalsIgnoreCase(md5(String.valueOf(r.param("oldPwds")).getBytes(StandardCharsets.UTF_8)))) {
            return result(5001, "原密码错误", null);
        }
        if (empty(r.param("newPwds")) || !r.param("newPwds").equals(r.param("pNewPwds"))) {
            return result(5001, "两次输入的新密码不一致", null);
        }
        u.addProperty("password", md5(r.param("newPwds").getBytes(StandardCharsets.UTF_8)));
        return result(200, "密码修改成功", null);
    }

    /** The app binds at start-up, before any log-in: the user id (also its TOKEN header) may be empty. */
    private Object bindChannel(StubServer.Req r) {
        JsonObject body = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        String userId = str(body, "userId");
        if (empty(str(body, "channelId"))) {
            return result(5001, "channelId不能为空", null);
        }
        if (!empty(userId) && server.find("users", "id", userId) == null) {
            return result(5004, "用户不存在", null);
        }
        JsonObject phone = server.find("phones", "channelId", str(body, "channelId"));
        if (phone == null) {
            phone = new JsonObject();
            server.db.getAsJsonArray("phones").add(phone);
        }
        for (String key : new String[]{"channelId", "userId", "phoneType"}) {
            phone.addProperty(key, str(body, key));
        }
        System.out.println("[push] channel " + str(body, "channelId") + " bound for user '" + userId + "'");
        return result(200, "绑定成功", null);
    }

    // ---- tasks, apps, resources ----

    private Object apps(StubServer.Req r) {
        user(r, "TOKEN");
        return ok(server.db.get("apps"));
    }

    private Object tasks(StubServer.Req r) {
        String userId = str(user(r, "TOKEN"), "id");
        JsonObject q = r.json.getAsJsonObject();
        String type = str(q, "type");
        String key = str(q, "keyValue");
        int page = q.get("pageNo").getAsInt();
        int size = q.get("pageSize").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : server.list("tasks")) {
            if (userId.equals(str(t, "userId")) && ("4".equals(type) || str(t, "state").equals(type))
                    && (empty(key) || str(t, "taskDisplayName").contains(key) || str(t, "processDisplayName").contains(key))) {
                JsonObject task = t.deepCopy();
                task.remove("userId");
                String state = str(t, "state");
                task.addProperty("status", "1".equals(state) ? "0" : "3".equals(state) ? "1" : "2");
                task.addProperty("statusName", "1".equals(state) ? "待审核" : "3".equals(state) ? "已完成" : "审核中");
                found.add(task);
            }
        }
        found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        int from = Math.min(Math.max(page - 1, 0) * size, found.size());
        return ok(obj("totalCount", found.size(), "result", array(found.subList(from, Math.min(from + size, found.size())))));
    }

    private Object taskState(StubServer.Req r) {
        String userId = str(user(r, "authorization"), "id");
        JsonObject task = server.find("tasks", "id", r.param("id"));
        if (task == null || !userId.equals(str(task, "userId"))) {
            return result(5004, "待办不存在", null);
        }
        String state = r.param("state");
        if (!"1".equals(state) && !"2".equals(state) && !"3".equals(state)) {
            return result(5001, "无效的状态: " + state, null);
        }
        task.addProperty("state", state);
        return result(200, "操作成功", state);
    }

    private Object counts(StubServer.Req r) {
        JsonObject u = user(r, "authorization");
        int toDo = 0;
        int done = 0;
        for (JsonObject t : server.list("tasks")) {
            if (str(u, "id").equals(str(t, "userId"))) {
                toDo += "1".equals(str(t, "state")) ? 1 : 0;
                done += "2".equals(str(t, "state")) ? 1 : 0;
            }
        }
        JsonObject counters = u.getAsJsonObject("counters").deepCopy();
        counters.addProperty("daibanCount", String.valueOf(toDo));
        counters.addProperty("daibanDoneCount", String.valueOf(done));
        return ok(counters);
    }

    private Object resources(StubServer.Req r) {
        user(r, "authorization");
        List<JsonObject> path = orgPath(server.db.getAsJsonArray("orgs"), r.param("epid"));
        JsonArray out = new JsonArray();
        for (JsonObject res : server.list("resources")) {
            boolean inOrg = false;
            for (JsonObject o : path == null ? new ArrayList<JsonObject>() : path) {
                inOrg |= res.getAsJsonArray("orgIds").contains(o.get("id"));
            }
            if (inOrg && res.getAsJsonArray("perms").contains(new JsonPrimitive(String.valueOf(r.param("perms"))))
                    && String.valueOf(r.param("resTypeCode")).equals(str(res, "resTypeCode"))) {
                out.add(copy(res, "name", "aliasName", "iconPath", "redirect", "description", "helpId", "originSysId"));
            }
        }
        return ok(out);
    }

    private Object thirdToken(StubServer.Req r) {
        String userId = str(user(r, "authorization"), "id");
        String sysId = r.param("sysId");
        if (server.find("resources", "originSysId", sysId) == null) {
            return result(5004, "未接入的系统: " + sysId, obj("success", "false"));
        }
        String key = userId + "|" + sysId;
        if ("1".equals(r.param("refresh")) || !issued.containsKey(key)) {
            String token = hex(32);
            lubanTokens.put(token, userId);
            issued.put(key, token);
        }
        return ok(obj("success", "true", "token", issued.get(key)));
    }

    private Object lubanToken(StubServer.Req r) {
        JsonObject u = user(r, "authorization");
        String userId = str(u, "id");
        String key = userId + "|luban";
        if ("1".equals(r.param("refresh")) || !issued.containsKey(key)) {
            String token = hex(32);
            lubanTokens.put(token, userId);
            // a user without an OA account gets an empty OA part
            issued.put(key, token + "," + (u.has("oaAccount") && !u.get("oaAccount").getAsBoolean() ? "" : hex(32)));
        }
        return ok(issued.get(key));
    }

    private String faceCheckPage(JsonObject u, String business) {
        String card = String.valueOf(str(u, "cardNum"));
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>人脸认证</h3><p>认证人：" + str(u, "name")
                + "</p><p>证件号：" + card.replaceAll("(?<=.{4}).(?=.{4})", "*") + "</p><p>业务：" + business
                + "</p><p>流水号：" + hex(12) + "</p></body></html>";
    }

    // ---- uploads and the storage gateway ----

    private JsonObject store(StubServer.Part part) {
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject meta = obj("id", id, "name", part.filename, "size", part.data.length,
                "type", part.type != null && part.type.contains("/") ? part.type : guessType(part.filename), "md5", md5(part.data), "url", "{base}files/" + id);
        files.put(id, meta);
        fileData.put(id, part.data);
        return meta;
    }

    private static String guessType(String filename) {
        String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename);
        return type == null ? "application/octet-stream" : type;
    }

    private Object attachUpload(StubServer.Req r) {
        user(r, "authorization");
        JsonArray saved = new JsonArray();
        for (StubServer.Part part : r.parts) {
            if (part.filename != null) {
                JsonObject meta = store(part).deepCopy();
                meta.addProperty("businessId", r.param("businessId"));
                meta.addProperty("orgId", r.param("orgId"));
                meta.addProperty("path", r.param("path"));
                meta.addProperty("address", "/" + r.path);
                server.db.getAsJsonArray("attachments").add(meta);
                saved.add(meta);
            }
        }
        if (saved.size() == 0) {
            return result(5001, "未收到文件", null);
        }
        return result(200, "上传成功", saved.size() == 1 ? saved.get(0) : saved);
    }

    private String lubanUser(StubServer.Req r) {
        String userId = lubanTokens.get(String.valueOf(r.header("access-token")));
        if (userId == null) {
            throw new StubServer.Reply(401, obj("code", 401, "msg", "access-token无效或已过期"));
        }
        return userId;
    }

    private Object authCode(StubServer.Req r) {
        lubanUser(r);
        return obj("code", 200, "msg", "success", "data", array(List.of(hex(24))));
    }

    private Object lubanFaceCheck(StubServer.Req r) throws IOException {
        JsonObject u = server.find("users", "id", lubanUser(r));
        return obj("code", 200, "msg", "success", "data", faceCheckPage(u, URLDecoder.decode(String.valueOf(r.param("bizInfo")), "UTF-8")));
    }

    private Object applyUpload(StubServer.Req r) {
        lubanUser(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject known = null;
            for (JsonObject meta : files.values()) {
                if (String.valueOf(str(meta, "md5")).equalsIgnoreCase(str(wanted, "fileMd5"))) {
                    known = meta;
                }
            }
            JsonObject answer = copy(wanted, "fileMd5", "fileName", "fileSize");
            answer.addProperty("uploadMode", 0);
            answer.addProperty("offset", 0);
            if (known != null && wanted.has("isCheckFastUpload") && wanted.get("isCheckFastUpload").getAsBoolean()) {
                answer.addProperty("fileUUID", str(known, "id"));
                answer.addProperty("finished", true);
                answer.add("uploadUrls", new JsonArray());
            } else {
                String uploadId = hex(32);
                pendingUploads.put(uploadId, wanted);
                answer.addProperty("finished", false);
                answer.add("uploadUrls", array(List.of("{base}" + GATEWAY_UPLOAD + uploadId)));
            }
            out.add(answer);
        }
        return out;
    }

    private Object gatewayUpload(StubServer.Req r) {
        lubanUser(r);
        String uploadId = rest(r, GATEWAY_UPLOAD);
        JsonObject wanted = pendingUploads.get(uploadId);
        if (wanted == null) {
            throw new StubServer.Reply(404, obj("code", 404, "msg", "上传地址无效或已使用"));
        }
        StubServer.Part part = null;
        for (StubServer.Part p : r.parts) {
            part = part == null && p.filename != null ? p : part;
        }
        if (part == null || !md5(part.data).equalsIgnoreCase(str(wanted, "fileMd5"))) {
            throw new StubServer.Reply(400, obj("code", 400, "msg", "文件MD5校验失败"));
        }
        pendingUploads.remove(uploadId);
        return new StubServer.Reply(200, "text/plain;charset=utf-8", str(store(part), "id").getBytes(StandardCharsets.UTF_8));
    }

    private Object file(StubServer.Req r) throws IOException {
        String name = rest(r, "files/");
        if (name.equals("app.apk") && newest("Android") != null) {
            return new StubServer.Reply(200, "application/vnd.android.package-archive", apk(str(newest("Android"), "versionNo")));
        }
        if (fileData.containsKey(name)) {
            return new StubServer.Reply(200, str(files.get(name), "type"), fileData.get(name));
        }
        String color = str(server.db.getAsJsonObject("pictures"), name.replaceAll("\\.png$", ""));
        if (color != null) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(color, 16)));
            g.fillRect(0, 0, 64, 48);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StubServer.Reply(200, "image/png", png.toByteArray());
        }
        throw new StubServer.Reply(404, result(404, "文件不存在", null));
    }

    // ---- versions ----

    private JsonObject newest(String platform) {
        JsonObject best = null;
        for (JsonObject v : server.list("versions")) {
            if (str(v, "systemName").equalsIgnoreCase(String.valueOf(platform))
                    && (best == null || compareVersions(str(v, "versionNo"), str(best, "versionNo")) > 0)) {
                best = v;
            }
        }
        return best;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** A zip shaped like an APK, about 1 MB, the same bytes for the same version. */
    private static byte[] apk(String versionNo) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.calvono.gantaskmanage\" versionName=\"" + versionNo + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(entry("classes.dex"));
            byte[] filler = new byte[1024 * 1024];
            new Random(versionNo.hashCode()).nextBytes(filler);
            zip.write(filler);
        }
        return out.toByteArray();
    }

    private static ZipEntry entry(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        return entry;
    }

    private Object version(StubServer.Req r) throws IOException {
        JsonObject v = newest(r.param("systemName"));
        if (v == null) {
            return result(200, "暂无版本信息", null);
        }
        String url = "android".equalsIgnoreCase(r.param("systemName")) ? "{base}files/app.apk" : null;
        return ok(obj("versionNo", str(v, "versionNo"), "remarks", str(v, "remarks"),
                "fileSize", String.format("%.2fMB", apk(str(v, "versionNo")).length / 1048576.0), "downloadUrl", url));
    }

    // ---- OAuth token endpoints ----

    private Object baiduToken(StubServer.Req r) {
        JsonObject baidu = server.settings("baidu");
        if (!"client_credentials".equals(r.param("grant_type"))) {
            throw new StubServer.Reply(400, obj("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported"));
        }
        if (!str(baidu, "clientId").equals(r.param("client_id")) || !str(baidu, "clientSecret").equals(r.param("client_secret"))) {
            throw new StubServer.Reply(401, obj("error", "invalid_client", "error_description", "unknown client id or bad client secret"));
        }
        return obj("access_token", "24." + hex(32) + ".2592000." + System.currentTimeMillis() / 1000, "expires_in", 2592000,
                "refresh_token", "25." + hex(32), "scope", "brain_all_scope", "session_key", hex(32), "session_secret", hex(32));
    }

    private Object wxToken(StubServer.Req r) {
        JsonObject wx = server.settings("wechat");
        if (!str(wx, "appid").equals(r.param("appid"))) {
            return obj("errcode", 40013, "errmsg", "invalid appid");
        }
        if (!str(wx, "secret").equals(r.param("secret"))) {
            return obj("errcode", 40125, "errmsg", "invalid appsecret");
        }
        // A code listed in settings can be exchanged any number of times here, and a unionid
        // always comes back; WeChat accepts each code once (errcode 40163 on reuse) and sends
        // unionid only for apps bound to an open platform account.
        String openId = str(wx.getAsJsonObject("codes"), String.valueOf(r.param("code")));
        if (openId == null) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        return obj("access_token", hex(32), "expires_in", 7200, "refresh_token", hex(32), "openid", openId,
                "scope", "snsapi_userinfo", "unionid", "u" + md5(openId.getBytes(StandardCharsets.UTF_8)).substring(0, 16));
    }
}
