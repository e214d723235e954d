// Backend stand-in for this project (test code, not part of the app): documents. Most paths are
// `<collection>/<action>`; the action (submit, list, detail, remove, …) is read from the last
// segment by the rules below, pickers and lookups come from the seed's "routes" table, and
// uploads, notices, warnings and messages have a few routes of their own.
package com.tellavo.oa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.tellavo.oa.server.Store.arr;
import static com.tellavo.oa.server.Store.bool;
import static com.tellavo.oa.server.Store.empty;
import static com.tellavo.oa.server.Store.now;
import static com.tellavo.oa.server.Store.obj;
import static com.tellavo.oa.server.Store.split;
import static com.tellavo.oa.server.Store.str;

final class Docs {
    private static final Set<String> SAVE = set("submit", "insertOrUpdate", "update");
    private static final Set<String> LIST = set("list", "page");
    private static final Set<String> DETAIL = set("detail", "editInfo", "recordEdit", "resultEditInfo");
    private static final Set<String> REMOVE = set("remove", "delete", "removeDetail", "remove-detail", "removeSegment", "removeMember");
    private static final Set<String> ITEMS = set("detail-list", "detailPage", "getPage", "pageEcho");
    private static final Set<String> WITHDRAW = set("withdraw");
    /** Parameters that page, sort or pick a tab; never compared with record fields. */
    private static final Set<String> RESERVED = set("current", "size", "descs", "ascs", "state", "processStatus", "applicant", "query");
    /** Parameters that name the parent record of a sub-list, tried first. */
    private static final List<String> PARENT_KEYS = Arrays.asList("businessId", "query", "id", "planId", "noticeId", "taskId");
    private static final Set<String> NOT_PARENT = set("projectId", "materialsId", "categoryId", "professionalNameId", "supplierId", "userId");

    private Docs() {
    }

    private static Set<String> set(String... s) {
        return new HashSet<>(Arrays.asList(s));
    }

    static void register(Store s, Map<String, StubServer.Route> routes) {
        JsonObject table = s.seed.getAsJsonObject("routes");
        for (String path : table.keySet()) {
            JsonObject spec = table.getAsJsonObject(path);
            routes.put(path, r -> spec.has("do") ? action(s, r, str(spec, "coll"), str(spec, "do")) : picker(s, r, spec));
        }
        routes.put("system/resource/oss/endpoint/put-file-attach", r -> {
            if (r.file == null) throw new StubServer.Fail(400, "没有上传文件");
            String id = s.newId("A");
            String name = "oss/" + id + "/" + r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            s.files.put(name, r.file);
            // The link has no scheme: the app puts "http://" before it.
            JsonObject a = obj("id", id, "attachId", id, "name", name, "originalName", r.fileName,
                    "link", r.host + "/" + name, "domain", "http://" + r.host, "attachSize", r.file.length);
            s.attachments.put(id, a);
            return a;
        });
        routes.put("desk/notice/setTop", r -> {
            detailDoc(s, "desk/notice", r).addProperty("top", "1".equals(r.get("type")));
            return JsonNull.INSTANCE;
        });
        routes.put("warning/message/read", r -> {
            detailDoc(s, "warning/message", r).addProperty("isRead", true);
            return JsonNull.INSTANCE;
        });
        routes.put("info/info-main", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : s.seed.getAsJsonArray("messageTypes")) {
                List<JsonObject> l = messages(s, r, str(t, "type"));
                int unread = 0;
                for (JsonObject m : l) if (!arr(m, "readBy").contains(new JsonPrimitive(r.me))) unread++;
                JsonObject row = obj("type", str(t, "type"), "name", str(t, "name"), "unreadCount", unread);
                if (!l.isEmpty()) {
                    row.add("title", l.get(0).get("title"));
                    row.add("createTime", l.get(0).get("createTime"));
                }
                out.add(row);
            }
            return out;
        });
        routes.put("info/info-list", r -> {
            List<JsonObject> l = messages(s, r, r.get("type"));
            JsonObject page = Store.page(l, r.p);
            for (JsonObject m : l) if (!arr(m, "readBy").contains(new JsonPrimitive(r.me))) m.getAsJsonArray("readBy").add(r.me);
            return page;
        });
        routes.put("info/remove-unread", r -> {
            for (JsonObject m : messages(s, r, null)) if (!arr(m, "readBy").contains(new JsonPrimitive(r.me))) m.getAsJsonArray("readBy").add(r.me);
            return JsonNull.INSTANCE;
        });
        routes.put("leave/getTotalSelfHolidayTimeDuration", r -> {
            Date a = Store.parse(r.get("startTime")), b = Store.parse(r.get("endTime"));
            if (a == null || b == null || !b.after(a)) throw new StubServer.Fail(29004, "时间有误");
            double hours = (b.getTime() - a.getTime()) / 3600000.0;
            long days = (b.getTime() - a.getTime()) / 86400000L;
            return new JsonPrimitive(String.format("%.1f", Math.min(hours, days * 8 + Math.min(8, hours - days * 24))));
        });
    }

    /** A path not in the route table: `<collection>/<action>` by the action rules, else null (404). */
    static JsonElement generic(Store s, StubServer.Req r) {
        int i = r.path.lastIndexOf('/');
        return known(s, r.path) ? action(s, r, r.path.substring(0, i), r.path.substring(i + 1)) : null;
    }

    /** Whether a path names a collection the stand-in keeps (a module, stored documents or line items). */
    static boolean known(Store s, String path) {
        int i = path.lastIndexOf('/');
        if (i <= 0) return false;
        String coll = path.substring(0, i);
        return s.seed.getAsJsonObject("modules").has(coll) || s.docs.containsKey(coll)
                || arr(s.seed, "itemCollections").contains(new JsonPrimitive(coll));
    }

    private static JsonElement action(Store s, StubServer.Req r, String coll, String a) {
        if (SAVE.contains(a)) return save(s, coll, r);
        if (DETAIL.contains(a)) {
            JsonObject d = detailDoc(s, coll, r);
            if (!sees(s, d, r)) throw new StubServer.Fail(400, "数据不存在");
            return nested(s.view(s.collOf(d), d, r.me), s.module(s.collOf(d)).getAsJsonObject("nest"));
        }
        if (REMOVE.contains(a)) return remove(s, coll, r);
        if (WITHDRAW.contains(a)) {
            Flows.withdraw(s, detailDoc(s, coll, r), r.me, r.get("reason"));
            return JsonNull.INSTANCE;
        }
        if (a.equals("audit")) return audit(s, coll, r);
        if (ITEMS.contains(a)) return Store.page(items(s, r, null), r.p);
        if (LIST.contains(a)) {
            if (!s.module(coll).has("name") && s.coll(coll).isEmpty()) return Store.page(items(s, r, null), r.p);
            return Store.page(docList(s, coll, r), r.p);
        }
        return null;
    }

    // ---------------------------------------------------------------- save

    static void assignItemIds(Store s, JsonObject d) {
        for (String k : d.keySet())
            for (JsonElement e : arr(d, k))
                if (e.isJsonObject() && empty(str(e, "id"))) e.getAsJsonObject().addProperty("id", s.newId("I"));
    }

    /** Stores the JSON body or the form fields; a draft stays UNSUBMITTED, anything else starts its flow. */
    private static JsonElement save(Store s, String coll, StubServer.Req r) {
        JsonObject b = r.fields().deepCopy();
        String id = str(b, "id");
        JsonObject d = id == null ? null : s.coll(coll).get(id);
        if (!empty(id) && d == null) throw new StubServer.Fail(400, "数据不存在：" + id);
        if (d == null) {
            id = s.newId(coll.substring(0, 1).toUpperCase());
            d = obj("id", id, "creatorId", r.me, "tenantId", r.tenantId, "createTime", now());
            s.coll(coll).put(id, d);
        }
        // Fields an edit sends whenever they hold (the module's "sentWhole"): one it leaves out is
        // dropped, e.g. a notice's designation when it is visible to all (全部可见) again.
        for (JsonElement k : arr(s.module(coll), "sentWhole")) if (!b.has(k.getAsString())) d.remove(k.getAsString());
        for (String k : b.keySet()) {
            JsonElement v = b.get(k);
            if (k.equals("id")) continue;
            if (v.isJsonArray() && d.has(k) && d.get(k).isJsonArray()) {
                JsonArray old = d.getAsJsonArray(k);
                for (JsonElement item : v.getAsJsonArray()) {
                    JsonElement same = null;
                    for (JsonElement o : old) if (item.isJsonObject() && str(item, "id") != null && str(item, "id").equals(str(o, "id"))) same = o;
                    if (same != null) for (String f : item.getAsJsonObject().keySet()) same.getAsJsonObject().add(f, item.getAsJsonObject().get(f));
                    else old.add(item);
                }
            } else {
                d.add(k, v);
            }
        }
        assignItemIds(s, d);
        d.addProperty("updateTime", now());
        JsonObject m = s.module(coll);
        String status = str(b, "processStatus");
        if (!"UNSUBMITTED".equals(status)) {
            if (m.has("initial")) {
                if (empty(str(d, "processStatus")) || "UNSUBMITTED".equals(str(d, "processStatus"))) d.add("processStatus", m.get("initial"));
            } else if (Flows.code(s, coll, d) != null) {
                Flows.start(s, coll, d, r.me);
            }
            if (m.has("announce")) {
                s.message(r.tenantId, null, str(m, "announce"), str(d, "title"), str(d, "content"));
                // The announcement is opened by its id, which is the notice's id.
                s.messages.get(s.messages.size() - 1).addProperty("id", id);
            }
        }
        JsonObject spawn = m.getAsJsonObject("spawn");
        if (spawn != null) for (String key : spawn.keySet())
            for (JsonElement item : arr(d, key)) {
                String target = str(spawn, key);
                JsonObject child = s.coll(target).get(str(item, "id"));
                if (child == null) s.coll(target).put(str(item, "id"), child = obj("creatorId", r.me, "tenantId", r.tenantId,
                        "createTime", now(), "processStatus", str(s.module(target), "initial")));
                for (String f : item.getAsJsonObject().keySet()) child.add(f, item.getAsJsonObject().get(f));
                child.addProperty(str(s.module(target), "parentKey"), id);
            }
        return new JsonPrimitive(id);
    }

    // ---------------------------------------------------------------- lists

    /** The documents of a collection the caller may see, filtered by the tab, status, search and fields. */
    private static List<JsonObject> docList(Store s, String coll, StubServer.Req r) {
        JsonObject m = s.module(coll);
        String state = r.get("state"), status = r.get("processStatus"), who = r.get("applicant"), query = r.get("query");
        List<JsonObject> raw = new ArrayList<>(s.coll(coll).values());
        String sortKey = r.get("descs") != null ? r.get("descs") : r.get("ascs") != null ? r.get("ascs") : "createTime";
        raw.sort(Comparator.comparing((JsonObject d) -> String.valueOf(str(d, sortKey))));
        if (r.get("ascs") == null) raw = Store.reversed(raw);
        if (bool(m, "topFirst")) raw.sort(Comparator.comparing((JsonObject d) -> !bool(d, "top")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : raw) {
            if (!r.tenantId.equals(str(d, "tenantId")) || !sees(s, d, r)) continue;
            boolean mine = r.me.equals(str(d, "creatorId"));
            if ("UNSUBMITTED".equals(str(d, "processStatus")) && !mine && !m.has("open")) continue;
            JsonObject f = s.flows.get(str(d, "id"));
            if (state != null && !(state.equals("0") ? mine : f != null && Flows.inTab(f, r.me, state))) continue;
            if (!empty(status) && !status.equals(str(d, "processStatus"))) continue;
            JsonObject v = s.view(coll, d, r.me);
            if (!empty(who) && !(String.valueOf(str(s.userRef(str(d, "creatorId")), "realName")).contains(who)
                    || String.valueOf(str(v, "name")).contains(who))) continue;
            if (!empty(query)) {
                JsonObject q = m.getAsJsonObject("query");
                if (q != null) {
                    // An empty "query" map: the module's list ignores the query its screen sends.
                    String field = q.keySet().isEmpty() ? null : q.keySet().iterator().next();
                    if (field != null && !arr(q.getAsJsonObject(field), query).contains(d.get(field))) continue;
                } else if (!v.toString().contains(query)) continue;
            }
            if (matches(v, r.p, RESERVED)) out.add(v);
        }
        return out;
    }

    /**
     * A record for chosen people (a notice's designated / designatedIds, type 1 a department, 2 a
     * user) is seen by its author, the chosen users and the members of a chosen department or of one
     * below it; anything else by all.
     */
    private static boolean sees(Store s, JsonObject d, StubServer.Req r) {
        if (d == null || !bool(d, "designated") || r.me.equals(str(d, "creatorId"))) return true;
        List<String> depts = split(str(Store.membership(r.user, r.tenantId), "deptIds"));
        for (JsonElement e : arr(d, "designatedIds")) {
            String id = str(e, "memberId");
            if ("2".equals(str(e, "type")) && r.me.equals(id)) return true;
            if ("1".equals(str(e, "type")))
                for (String dept : depts)
                    for (JsonObject x = s.dept(dept); x != null; x = s.dept(str(x, "parentId"))) if (id.equals(str(x, "id"))) return true;
        }
        return false;
    }

    /** Every other parameter that a record also has must match it (ids exactly, text by containing). */
    private static boolean matches(JsonObject rec, Map<String, String> p, Set<String> skip) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey(), want = e.getValue();
            if (skip.contains(k) || empty(want) || !rec.has(k) || rec.get(k).isJsonNull() || rec.get(k).isJsonArray()) continue;
            JsonElement have = rec.get(k);
            if (have.isJsonObject()) {
                String name = Store.firstOf(have.getAsJsonObject(), "realName", "name");
                if (!want.equals(str(have, "id")) && (name == null || !name.contains(want))) return false;
            } else if (k.endsWith("Id") || k.equals("id") || k.endsWith("Type") || k.equals("type")) {
                if (!split(want).contains(have.getAsString())) return false;
            } else if (!have.getAsString().contains(want)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The line items of the record a parameter names (businessId, query, id… first): the objects
     * in its lists, or in the lists of a record it refers to.
     */
    private static List<JsonObject> items(Store s, StubServer.Req r, String key) {
        List<String> order = new ArrayList<>(PARENT_KEYS);
        for (String k : r.p.keySet()) if (!order.contains(k) && !NOT_PARENT.contains(k)) order.add(k);
        JsonObject parent = null;
        for (String k : order) {
            for (String v : split(r.get(k))) if (parent == null) parent = s.findDoc(null, v);
            if (parent != null) break;
        }
        List<JsonObject> out = new ArrayList<>();
        if (parent == null) return out;
        List<JsonObject> sources = new ArrayList<>();
        sources.add(parent);
        for (String k : parent.keySet())
            if (k.endsWith("Id") && !k.equals("creatorId") && s.findDoc(null, str(parent, k)) != null) sources.add(s.findDoc(null, str(parent, k)));
        JsonObject m = s.module(s.collOf(parent));
        for (JsonObject src : sources) {
            for (String k : src.keySet())
                if (key == null || key.equals(k)) for (JsonElement e : arr(src, k)) if (e.isJsonObject()) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    s.enrich(v, m, 1);
                    if (matches(v, r.p, set("current", "size", "query", "id", "businessId", "ids"))) out.add(v);
                }
            if (!out.isEmpty()) break;
        }
        return out;
    }

    // ---------------------------------------------------------------- detail, remove, audit

    /** The document a parameter names by id (in this collection first), or by a field it shares. */
    private static JsonObject detailDoc(Store s, String coll, StubServer.Req r) {
        for (String v : r.p.values()) if (s.coll(coll).containsKey(v)) return s.coll(coll).get(v);
        for (String v : r.p.values()) if (s.findDoc(null, v) != null) return s.findDoc(null, v);
        for (JsonObject d : s.coll(coll).values())
            for (Map.Entry<String, String> e : r.p.entrySet()) if (e.getValue().equals(str(d, e.getKey()))) return d;
        throw new StubServer.Fail(400, "数据不存在");
    }

    /**
     * A detail some modules answer in parts (the module's "nest": part → "." for the record
     * itself, else the field of the record that the part holds); id and identity stay on top.
     */
    private static JsonObject nested(JsonObject v, JsonObject nest) {
        if (nest == null) return v;
        JsonObject out = obj("id", str(v, "id"), "identity", v.get("identity"));
        for (String k : nest.keySet()) out.add(k, ".".equals(str(nest, k)) ? v : v.get(str(nest, k)));
        return out;
    }

    private static JsonElement remove(Store s, String coll, StubServer.Req r) {
        int removed = 0;
        for (String v : r.p.values())
            for (String id : split(v)) {
                if (s.coll(coll).remove(id) != null) {
                    s.flows.remove(id);
                    removed++;
                    continue;
                }
                for (Map<String, JsonObject> c : s.docs.values())
                    for (JsonObject d : c.values())
                        for (String k : d.keySet()) {
                            JsonArray a = arr(d, k);
                            for (int i = a.size() - 1; i >= 0; i--)
                                if (id.equals(str(a.get(i), "id"))) {
                                    a.remove(i);
                                    removed++;
                                }
                        }
            }
        if (removed == 0) throw new StubServer.Fail(400, "数据不存在");
        return JsonNull.INSTANCE;
    }

    /** A step of a task outside the approval flow (the module's "audit" states); PASS moves on, REJECT goes back. */
    private static JsonElement audit(Store s, String coll, StubServer.Req r) {
        JsonObject d = detailDoc(s, coll, r);
        JsonObject steps = s.module(coll).getAsJsonObject("audit");
        String now = str(d, "processStatus");
        for (String k : r.p.keySet()) if (!k.equals("state") && !k.endsWith("Id") && !k.equals("id")) d.addProperty(k, r.get(k));
        if ("REJECT".equals(r.get("state"))) {
            d.addProperty("processStatus", str(s.module(coll), "initial"));
        } else if (steps != null && steps.has(now)) {
            d.addProperty("processStatus", str(steps, now));
            if ("PENDING_REVIEW".equals(str(steps, now))) Flows.start(s, coll, d, str(d, "creatorId"));
        } else {
            throw new StubServer.Fail(400, "当前状态不可操作");
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- pickers

    /**
     * A picker or lookup from the seed's route table: records `from` a seed list, a document
     * collection ("docs:coll"), a dictionary or the line items of a record; filtered by `where`,
     * `by` (parameter → field) and the other parameters; answered as an array, a page or one
     * record (`pick` one field of it; `wrap` the answer in an object).
     */
    private static JsonElement picker(Store s, StubServer.Req r, JsonObject spec) {
        String from = str(spec, "from");
        List<JsonObject> src = new ArrayList<>();
        if (from.startsWith("docs:")) {
            String coll = from.substring(5);
            for (JsonObject d : s.coll(coll).values())
                if (r.tenantId.equals(str(d, "tenantId")) && (!bool(spec, "live") || Store.live(d))) src.add(s.view(coll, d, r.me));
        } else if (from.equals("items")) {
            String key = str(spec, "key");
            // "keyBy": {"param": p, "keys": {value: list}}: the parameter's value names the list.
            JsonObject keyBy = spec.has("keyBy") ? spec.getAsJsonObject("keyBy") : null;
            if (keyBy != null) key = str(keyBy.getAsJsonObject("keys"), String.valueOf(r.get(str(keyBy, "param"))));
            src = items(s, r, key);
        } else {
            JsonArray list = from.equals("dict") ? arr(s.seed.getAsJsonObject("dict"), String.valueOf(r.get("code")))
                    : arr(s.seed.getAsJsonObject("lists"), from);
            for (JsonElement e : list) src.add(e.getAsJsonObject().deepCopy());
        }
        JsonObject where = spec.has("where") ? spec.getAsJsonObject("where") : new JsonObject();
        JsonObject by = spec.has("by") ? spec.getAsJsonObject("by") : new JsonObject();
        Set<String> skip = new HashSet<>(RESERVED);
        skip.addAll(by.keySet());
        for (JsonElement e : arr(spec, "ignore")) skip.add(e.getAsString());
        if (from.equals("items") || from.equals("dict")) skip.addAll(r.p.keySet());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : src) {
            boolean ok = matches(rec, r.p, skip);
            for (String f : where.keySet()) ok &= String.valueOf(str(where, f)).equals(String.valueOf(str(rec, f)));
            for (String p : by.keySet()) ok &= r.get(p) == null || split(r.get(p)).contains(String.valueOf(str(rec, str(by, p))));
            if (ok) out.add(rec);
        }
        if (spec.has("group")) out = group(s, out, spec.getAsJsonObject("group"));
        // "idOf": each record answered under the id its field names (a delivery line under its material's id).
        if (spec.has("idOf")) for (JsonObject rec : out) if (rec.has(str(spec, "idOf"))) rec.add("id", rec.get(str(spec, "idOf")));
        JsonElement data;
        String shape = spec.has("shape") ? str(spec, "shape") : "array";
        if (shape.equals("one")) {
            if (out.isEmpty() && !bool(spec, "optional")) throw new StubServer.Fail(400, "数据不存在");
            // "orEmpty": an optional record the app reads fields of comes back as an empty object.
            data = out.isEmpty() ? (bool(spec, "orEmpty") ? new JsonObject() : JsonNull.INSTANCE) : spec.has("pick") ? out.get(0).get(str(spec, "pick")) : out.get(0);
        } else if (shape.equals("page")) {
            data = Store.page(out, r.p);
        } else {
            JsonArray a = new JsonArray();
            for (JsonObject o : out) a.add(o);
            data = a;
        }
        // "wrapTotals" (field → line field): beside the wrapped answer, sums over every record found, not only the page.
        JsonObject totals = spec.getAsJsonObject("wrapTotals");
        if (spec.has("wrap") && totals != null) {
            JsonObject wrapped = obj(str(spec, "wrap"), data);
            for (String k : totals.keySet()) {
                double t = 0;
                for (JsonObject o : out) t += Store.num(o, str(totals, k));
                wrapped.addProperty(k, Math.round(t * 100) / 100.0);
            }
            return wrapped;
        }
        return spec.has("wrap") ? obj(str(spec, "wrap"), data) : data;
    }

    /**
     * Records sharing the value of the field `by` as one record each: the record that value names
     * (with its name as `<base>Name`), holding them in the list `into`.
     */
    private static List<JsonObject> group(Store s, List<JsonObject> recs, JsonObject g) {
        String by = str(g, "by"), into = str(g, "into");
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject rec : recs) {
            String v = String.valueOf(str(rec, by));
            JsonObject head = groups.get(v);
            if (head == null) {
                JsonElement ref = s.ref(v);
                head = ref != null && ref.isJsonObject() ? ref.getAsJsonObject().deepCopy() : new JsonObject();
                head.addProperty(by, v);
                String name = ref == null ? v : ref.isJsonObject() ? str(ref, "name") : ref.getAsString();
                if (by.endsWith("Id")) head.addProperty(by.substring(0, by.length() - 2) + "Name", name);
                head.add(into, new JsonArray());
                groups.put(v, head);
            }
            head.getAsJsonArray(into).add(rec);
        }
        return new ArrayList<>(groups.values());
    }

    private static List<JsonObject> messages(Store s, StubServer.Req r, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : Store.reversed(s.messages))
            if ((str(m, "tenantId") == null || r.tenantId.equals(str(m, "tenantId"))) && (str(m, "userId") == null || r.me.equals(str(m, "userId")))
                    && (type == null || type.equals(str(m, "type"))) && sees(s, s.coll("desk/notice").get(str(m, "id")), r)) l.add(m);
        return l;
    }
}
