/* The stub server's map endpoints (projects with GIS, sections, structures, tunnel, bridge and road-layer
 * data, camera preview URLs) and the WBS trees by date with their details, all derived from the seed:
 * stakes are placed on the project's route, tunnel processes and road layers come from the WBS leaves. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.array;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.hex;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;
import static stubserver.StubServer.str;
import static stubserver.StubServer.zh;

class Works {
    private static final Map<String, String> LAYERS = new LinkedHashMap<>();

    static {
        LAYERS.put("面层", "mcs");
        LAYERS.put("基层", "jcs");
        LAYERS.put("底基层", "djcs");
        LAYERS.put("路床", "lcs");
        LAYERS.put("路堤", "lts");
    }

    private final StubServer server;

    Works(StubServer server) {
        this.server = server;
        server.route("GET", "construct/homeData/getProjectList", this::projects);
        server.route("GET", "construct/homeData/getGisByProjectId", this::projectGis);
        server.route("GET", "construct/homeData/getTunnelByStructId", this::tunnel);
        server.route("GET", "construct/homeData/getByStructId", this::bridge);
        server.route("POST", "construct/constructSection/getConstructSectionBySection", this::ground);
        server.route("GET", "construct/monitorVideo/getPreviewURLs", this::previewUrl);
        server.route("GET", "construct/homeData/getHomeSummaryData", this::summary);
        server.route("GET", "construct/homeData/getWbsSectionList", this::wbsSections);
        server.route("GET", "construct/homeData/getWbsAllTreeList", this::wbsAllTree);
        server.route("GET", "construct/homeData/getWbsTreeList", this::wbsTree);
        server.route("GET", "construct/homeData/getWbsDetailById", this::wbsDetail);
        server.route("GET", "construct/homeData/getImageByConstruct", this::photos);
        server.route("POST", "construct/structLocation/pageDataListEx", this::imageSensors);
    }

    // ---- map: projects, GIS, structures ----

    private static String today() {
        return LocalDate.now().toString();
    }

    private Object projects(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : server.list("projects")) {
            out.add(copy(p, "id", "name"));
        }
        return ok(out);
    }

    /** Latitude/longitude of a stake, interpolated along the project's route. */
    private static double[] at(JsonObject project, int metres) {
        double[] prev = null;
        int prevZh = 0;
        for (JsonElement e : project.getAsJsonArray("route")) {
            JsonArray p = e.getAsJsonArray();
            int z = zh(p.get(0).getAsString());
            double[] cur = {p.get(1).getAsDouble(), p.get(2).getAsDouble()};
            if (metres <= z) {
                if (prev == null) {
                    return cur;
                }
                double t = (metres - prevZh) / (double) (z - prevZh);
                return new double[]{Math.round((prev[0] + (cur[0] - prev[0]) * t) * 1e6) / 1e6,
                        Math.round((prev[1] + (cur[1] - prev[1]) * t) * 1e6) / 1e6};
            }
            prev = cur;
            prevZh = z;
        }
        return prev;
    }

    private static JsonArray line(JsonObject project, int from, int to) {
        JsonArray points = new JsonArray();
        double[] start = at(project, from);
        points.add(obj("lat", start[0], "lng", start[1]));
        for (JsonElement e : project.getAsJsonArray("route")) {
            JsonArray p = e.getAsJsonArray();
            int z = zh(p.get(0).getAsString());
            if (z > from && z < to) {
                points.add(obj("lat", p.get(1).getAsDouble(), "lng", p.get(2).getAsDouble()));
            }
        }
        double[] end = at(project, to);
        points.add(obj("lat", end[0], "lng", end[1]));
        return points;
    }

    private Object projectGis(StubServer.Req r) {
        JsonObject project = server.find("projects", "id", r.param("projectId"));
        if (project == null) {
            return result(5004, "项目不存在", null);
        }
        String pid = str(project, "id");
        JsonArray sections = new JsonArray();
        for (JsonObject sec : server.list("sections")) {
            if (pid.equals(str(sec, "projectId"))) {
                double[] ll = at(project, zh(str(sec, "startZh")));
                sections.add(obj("id", str(sec, "id"), "code", str(sec, "code"), "name", str(sec, "sectionName"), "lat", ll[0], "lng", ll[1]));
            }
        }
        JsonArray structures = new JsonArray();
        for (JsonObject st : server.list("structures")) {
            if (pid.equals(str(st, "projectId"))) {
                double[] ll = at(project, (zh(str(st, "startZh")) + zh(str(st, "endZh"))) / 2);
                structures.add(obj("id", str(st, "id"), "name", str(st, "name"), "structType", st.get("structType"), "lat", ll[0], "lng", ll[1]));
            }
        }
        JsonArray route = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("route")) {
            route.add(obj("gdlat", e.getAsJsonArray().get(1), "gdlng", e.getAsJsonArray().get(2)));
        }
        JsonArray constructs = new JsonArray();
        for (JsonObject n : server.list("wbs")) {
            if (LAYERS.containsKey(str(n, "workArea")) && pid.equals(inherit(n, "projectId")) && started(n)) {
                constructs.add(obj("sectionId", inherit(n, "sectionId"), "workArea", str(n, "workArea"), "name", str(n, "wbsName"),
                        "gisData", line(project, zh(str(n, "startZh")), zh(str(n, "endZh")))));
            }
        }
        return ok(obj("sectionList", sections, "structureList", structures, "gisData", route, "constructList", constructs));
    }

    private JsonObject structure(String id, int type) {
        JsonObject st = server.find("structures", "id", id);
        return st != null && st.get("structType").getAsInt() == type ? st : null;
    }

    private JsonArray sensors(String structId, int hole) {
        JsonArray out = new JsonArray();
        for (JsonObject sensor : server.list("sensors")) {
            if (structId.equals(str(sensor, "structId")) && (hole < 0 || !sensor.has("hole") || sensor.get("hole").getAsInt() == hole)) {
                out.add(copy(sensor, "id", "typeCode", "posType", "zh", "deviceSN", "name"));
            }
        }
        return out;
    }

    private JsonArray structImages(String structId, int hole) {
        JsonArray out = new JsonArray();
        for (JsonObject image : server.list("structImages")) {
            if (structId.equals(str(image, "structId")) && (hole < 0 || image.get("hole").getAsInt() == hole)) {
                out.add(obj("id", str(image, "id"), "zh", str(image, "zh"), "picUrl", "files/" + str(image, "id") + ".png"));
            }
        }
        return out;
    }

    private Object tunnel(StubServer.Req r) {
        JsonObject t = structure(r.param("structId"), 2);
        if (t == null) {
            return result(5004, "隧道不存在", null);
        }
        String id = str(t, "id");
        JsonArray holes = new JsonArray();
        JsonArray holeList = t.getAsJsonArray("holes");
        for (int i = 0; i < holeList.size(); i++) {
            JsonArray process = new JsonArray();
            for (JsonObject n : server.list("wbs")) {
                if (n.has("itemType") && n.get("hole").getAsInt() == i && id.equals(inherit(n, "structId")) && started(n)) {
                    process.add(obj("itemType", n.get("itemType"), "dStartZh", zh(str(n, "startZh")), "dEndZh", zh(str(n, "endZh")),
                            "extendData", StubServer.GSON.toJson(obj("name", str(n, "wbsName")))));
                }
            }
            JsonArray men = new JsonArray();
            for (JsonElement m : holeList.get(i).getAsJsonObject().getAsJsonArray("men")) {
                men.add(obj("zh", m));
            }
            holes.add(obj("holeData", process, "tunnelMan", men, "structLocationList", sensors(id, i), "structImages", structImages(id, i)));
        }
        int a = zh(str(t, "startZh"));
        int b = zh(str(t, "endZh"));
        return ok(obj("startZh", str(t, "startZh"), "endZh", str(t, "endZh"), "dStartZh", a, "dEndZh", b, "total", b - a,
                "startArea", str(t, "startArea"), "endArea", str(t, "endArea"), "structure", copy(t, "id", "name"), "tunnelData", holes));
    }

    private Object bridge(StubServer.Req r) {
        JsonObject b = structure(r.param("structId"), 1);
        if (b == null) {
            return result(5004, "桥梁不存在", null);
        }
        int start = zh(str(b, "startZh"));
        int end = zh(str(b, "endZh"));
        JsonArray spans = new JsonArray();
        double position = start;
        for (JsonElement e : b.getAsJsonArray("spans")) {
            position += e.getAsDouble();
            int at = (int) Math.round(position);
            spans.add(obj("km", "K" + at / 1000, "m", String.format("%03d", at % 1000), "spanLen", e.getAsDouble()));
        }
        JsonObject structure = obj("holeType", b.get("holeType"),
                "hInstance", obj("dStartZh", start, "dEndZh", end, "total", end - start, "startZh", str(b, "startZh"), "endZh", str(b, "endZh")),
                "objExtend", obj("pierNum", spans.size() + 1, "spans", spans));
        return ok(obj("startArea", str(b, "startArea"), "endArea", str(b, "endArea"), "structLocationList", sensors(str(b, "id"), -1),
                "structImages", structImages(str(b, "id"), -1), "structure", structure));
    }

    private Object ground(StubServer.Req r) {
        JsonObject sec = server.find("sections", "id", r.param("sectionId"));
        if (sec == null) {
            return result(5004, "标段不存在", null);
        }
        JsonObject out = obj("sectionName", str(sec, "sectionName"), "startZh", zh(str(sec, "startZh")), "endZh", zh(str(sec, "endZh")),
                "startArea", str(sec, "startArea"), "endArea", str(sec, "endArea"));
        for (String layer : LAYERS.values()) {
            out.add(layer, new JsonArray());
        }
        for (JsonObject n : server.list("wbs")) {
            String layer = LAYERS.get(str(n, "workArea"));
            if (layer != null && str(sec, "id").equals(inherit(n, "sectionId")) && started(n)) {
                out.getAsJsonArray(layer).add(obj("dStartZh", zh(str(n, "startZh")), "dEndZh", zh(str(n, "endZh"))));
            }
        }
        return ok(out);
    }

    private Object previewUrl(StubServer.Req r) {
        JsonObject camera = null;
        for (JsonObject sensor : server.list("sensors")) {
            camera = sensor.get("typeCode").getAsInt() == 0 && String.valueOf(r.param("cameraIndexCode")).equals(str(sensor, "deviceSN")) ? sensor : camera;
        }
        if (camera == null) {
            return result(5004, "监控点不存在", null);
        }
        String protocol = empty(r.param("protocol")) ? "rtsp" : r.param("protocol");
        if (!protocol.matches("rtsp|rtmp")) {
            return result(5001, "不支持的取流协议: " + protocol, null);
        }
        return ok(protocol + "://" + str(server.db.getAsJsonObject("settings"), "cameraHost") + "/openUrl/" + str(camera, "deviceSN") + "-" + hex(8));
    }

    // ---- WBS trees by date ----

    private String inherit(JsonObject n, String key) {
        while (n != null && !n.has(key)) {
            n = server.find("wbs", "id", str(n, "parentId"));
        }
        return str(n, key);
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : server.list("wbs")) {
            if (parentId.equals(str(n, "parentId"))) {
                out.add(n);
            }
        }
        return out;
    }

    private boolean started(JsonObject leaf) {
        return !empty(str(leaf, "startTime")) && str(leaf, "startTime").compareTo(today()) <= 0;
    }

    /** A leaf is at work on [from, to] when it started by `to` and has no end or ended on/after `from`. */
    private boolean active(JsonObject n, String from, String to) {
        List<JsonObject> kids = children(str(n, "id"));
        if (kids.isEmpty()) {
            String start = str(n, "startTime");
            String end = str(n, "endTime");
            return !empty(start) && start.compareTo(to) <= 0 && (empty(end) || end.compareTo(from) >= 0);
        }
        for (JsonObject k : kids) {
            if (active(k, from, to)) {
                return true;
            }
        }
        return false;
    }

    private static String day(String time, String fallback) {
        return time == null || time.length() < 10 ? fallback : time.substring(0, 10);
    }

    private JsonObject node(JsonObject n, String from, String to, boolean deep) {
        List<JsonObject> kids = children(str(n, "id"));
        JsonObject out = obj("id", str(n, "id"), "name", str(n, "wbsName"), "wbsName", str(n, "wbsName"), "isLeaf", kids.isEmpty() ? "1" : "0");
        if (deep && !kids.isEmpty()) {
            JsonArray childs = new JsonArray();
            for (JsonObject k : kids) {
                if (active(k, from, to)) {
                    childs.add(node(k, from, to, true));
                }
            }
            out.add("childs", childs);
        }
        return out;
    }

    private Object summary(StubServer.Req r) {
        String from = day(r.param("startTime"), "0000-00-00");
        String to = day(r.param("endTime"), "9999-99-99");
        int[] totals = new int[5];
        for (JsonObject n : server.list("wbs")) {
            String property = inherit(n, "wbsProperty");
            if (children(str(n, "id")).isEmpty() && String.valueOf(r.param("projectId")).equals(inherit(n, "projectId"))
                    && property != null && active(n, from, to)) {
                totals[Integer.parseInt(property)]++;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            out.add(obj("wbsProperty", String.valueOf(i), "total", totals[i]));
        }
        return ok(out);
    }

    private Object wbsSections(StubServer.Req r) {
        String from = day(r.param("startTime"), "0000-00-00");
        String to = day(r.param("endTime"), "9999-99-99");
        JsonArray out = new JsonArray();
        for (JsonObject sec : server.list("sections")) {
            boolean atWork = false;
            for (JsonObject n : server.list("wbs")) {
                atWork |= str(sec, "id").equals(str(n, "sectionId")) && !n.has("parentId") && active(n, from, to);
            }
            if (atWork && String.valueOf(r.param("projectId")).equals(str(sec, "projectId"))) {
                out.add(obj("id", str(sec, "id"), "sectionName", str(sec, "sectionName"), "code", str(sec, "code")));
            }
        }
        return ok(out);
    }

    private Object wbsAllTree(StubServer.Req r) {
        String from = day(r.param("startTime"), "0000-00-00");
        String to = day(r.param("endTime"), "9999-99-99");
        JsonArray out = new JsonArray();
        for (JsonObject n : server.list("wbs")) {
            if (!n.has("parentId") && String.valueOf(r.param("projectId")).equals(str(n, "projectId"))
                    && String.valueOf(r.param("structType")).equals(str(n, "wbsProperty")) && active(n, from, to)) {
                out.add(node(n, from, to, true));
            }
        }
        return ok(out);
    }

    private Object wbsTree(StubServer.Req r) {
        String from = day(r.param("startTime"), "0000-00-00");
        String to = day(r.param("endTime"), "9999-99-99");
        String parentId = String.valueOf(r.param("parentId"));
        boolean sectionRoot = server.find("sections", "id", parentId) != null;
        JsonArray out = new JsonArray();
        for (JsonObject n : server.list("wbs")) {
            boolean below = sectionRoot ? parentId.equals(str(n, "sectionId")) && !n.has("parentId") : parentId.equals(str(n, "parentId"));
            if (below && active(n, from, to)) {
                out.add(node(n, from, to, false));
            }
        }
        return ok(out);
    }

    private Object wbsDetail(StubServer.Req r) {
        JsonObject n = server.find("wbs", "id", r.param("constructId"));
        if (n == null || !children(str(n, "id")).isEmpty()) {
            return result(5004, "工程不存在", null);
        }
        JsonObject project = server.find("projects", "id", inherit(n, "projectId"));
        JsonObject sec = server.find("sections", "id", inherit(n, "sectionId"));
        int a = zh(str(n, "startZh"));
        int b = zh(str(n, "endZh"));
        String end = str(n, "endTime");
        JsonObject construct = obj("id", str(n, "id"), "name", str(n, "wbsName"), "itemId", str(n, "id"), "itemName", str(n, "itemName"),
                "workArea", str(n, "workArea"), "wbsProperty", inherit(n, "wbsProperty"), "projectId", str(project, "id"),
                "sectionId", str(sec, "id"), "sectionName", str(sec, "sectionName"), "startZh", str(n, "startZh"), "endZh", str(n, "endZh"),
                "dStartZh", String.valueOf(a), "dEndZh", String.valueOf(b), "mileage", String.valueOf(b - a),
                "startTime", str(n, "startTime"), "endTime", end, "state", empty(end) || end.compareTo(today()) >= 0 ? "施工中" : "已完工",
                "finishTm", empty(end) || end.compareTo(today()) >= 0 ? "" : end,
                "gisData", StubServer.GSON.toJson(line(project, a, b)));
        JsonArray devices = new JsonArray();
        JsonArray videos = new JsonArray();
        String structId = inherit(n, "structId");
        if (structId != null) {
            for (JsonElement e : sensors(structId, n.has("hole") ? n.get("hole").getAsInt() : -1)) {
                JsonObject sensor = e.getAsJsonObject();
                int z = zh(str(sensor, "zh"));
                if (z >= a && z <= b) {
                    devices.add(sensor);
                    if (sensor.get("typeCode").getAsInt() == 0) {
                        videos.add(obj("id", str(sensor, "id"), "name", str(sensor, "name"), "cameraIndexCode", str(sensor, "deviceSN")));
                    }
                }
            }
        }
        return ok(obj("construct", construct, "deviceList", devices, "videoList", videos));
    }

    private Object photos(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject photo : server.list("photos")) {
            if (String.valueOf(r.param("constructId")).equals(str(photo, "constructId"))) {
                JsonObject o = copy(photo, "id", "name", "createTime");
                o.addProperty("picUrl", "files/" + str(photo, "id") + ".png");
                out.add(o);
            }
        }
        return ok(out);
    }

    private Object imageSensors(StubServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sensor : server.list("sensors")) {
            if (String.valueOf(r.param("imageId")).equals(str(sensor, "imageId"))) {
                found.add(copy(sensor, "id", "typeCode", "posType", "zh", "deviceSN", "name"));
            }
        }
        int page = Math.max(Integer.parseInt(String.valueOf(r.param("pageNumber"))), 1);
        int size = Integer.parseInt(String.valueOf(r.param("pageSize")));
        int from = Math.min((page - 1) * size, found.size());
        return ok(obj("total", found.size(), "rows", array(found.subList(from, Math.min(from + size, found.size())))));
    }
}
