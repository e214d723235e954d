// Backend stand-in for this project (test code, not part of the app): the in-memory state of the
// stand-in, loaded from seed.json beside this file, and the helpers every route uses.
package com.tellavo.oa.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/** All data the stand-in keeps. Requests run one at a time (StubServer locks on the store). */
public final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Keys never read as references to other records. */
    private static final Set<String> SKIP = new HashSet<>(Arrays.asList(
            "id", "businessId", "tenantId", "creatorId", "processStatus", "code", "moduleId"));

    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> tenants = new LinkedHashMap<>();
    final List<JsonObject> depts = new ArrayList<>();
    /** Documents by collection (the path before its last segment) and id. */
    final Map<String, Map<String, JsonObject>> docs = new LinkedHashMap<>();
    /** Approval flows by business id (= document id). */
    final Map<String, JsonObject> flows = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, String> sms = new HashMap<>();
    final Map<String, JsonObject> attachments = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> checkins = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    private final AtomicLong seq = new AtomicLong(5000);

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : arr(seed, "tenants")) tenants.put(str(e, "tenantId"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "users")) users.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : arr(seed, "depts")) depts.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "files")) files.put(str(e, "path"), str(e, "text").getBytes(StandardCharsets.UTF_8));
        for (JsonElement e : arr(seed, "checkins")) {
            JsonObject c = e.getAsJsonObject();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -c.get("daysAgo").getAsInt());
            c.addProperty("checkinTime", format("yyyy-MM-dd", cal.getTime()) + " " + str(c, "time") + ":00");
            checkins.add(c);
        }
        JsonObject seeded = seed.getAsJsonObject("docs");
        for (String coll : seeded.keySet()) {
            for (JsonElement e : seeded.getAsJsonArray(coll)) {
                JsonObject d = e.getAsJsonObject();
                if (!d.has("tenantId")) d.addProperty("tenantId", "100001");
                if (!d.has("creatorId")) d.addProperty("creatorId", "U1001");
                if (!d.has("createTime")) d.addProperty("createTime", now());
                if (!d.has("updateTime")) d.add("updateTime", d.get("createTime"));
                Docs.assignItemIds(this, d);
                coll(coll).put(str(d, "id"), d);
                String code = Flows.code(this, coll, d);
                String status = str(d, "processStatus");
                if (code != null && Arrays.asList("PENDING_REVIEW", "FINANCIAL_AUDIT", "PASS", "REJECT", "WITHDRAW").contains(status)) {
                    Flows.start(this, coll, d, str(d, "creatorId"));
                    Flows.settle(this, d, status);
                    flows.get(str(d, "id")).add("createTime", d.get("createTime"));
                    flows.get(str(d, "id")).add("updateTime", d.get("createTime"));
                }
            }
        }
        messages.clear(); // only the seed's messages, not those the seeded flows produced
        for (JsonElement e : arr(seed, "messages")) messages.add(e.getAsJsonObject());
    }

    /** Loads seed.json from the class path (test resources), else from stubs/server or -Dstub.seed. */
    static Store load() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                String p = System.getProperty("stub.seed", "stubs/server/com/tellavo/oa/server/seed.json");
                File f = new File(p);
                in = new FileInputStream(f);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            // Dates in the seed are written with the year "YYYY": they fall in the current year.
            String text = out.toString("UTF-8").replace("YYYY", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---------------------------------------------------------------- ids, time

    String newId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    static String now() {
        return format(TIME, new Date());
    }

    static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static Date parse(String s) {
        if (s == null || s.length() < 10) return null;
        try {
            return new SimpleDateFormat(s.length() >= 19 ? TIME : s.length() >= 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- json helpers

    static String str(JsonElement o, String k) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonElement o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonElement o, String k) {
        return "true".equals(str(o, k));
    }

    static JsonArray arr(JsonElement o, String k) {
        JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        if (s != null) for (String p : s.replace("[", "").replace("]", "").replace("\"", "").split(","))
            if (!p.trim().isEmpty()) l.add(p.trim());
        return l;
    }

    static void addIfAbsent(JsonObject o, String k, JsonElement v) {
        if (!o.has(k) || o.get(k).isJsonNull()) o.add(k, v);
    }

    /** The page `current`/`size` (-1 = all) of a list: {records,total,current,size,pages}. */
    static JsonObject page(List<? extends JsonElement> all, Map<String, String> p) {
        int current = Math.max(1, (int) num(toJson(p), "current"));
        int size = p.containsKey("size") ? (int) num(toJson(p), "size") : 10;
        if (size <= 0) size = Math.max(1, all.size());
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        return obj("records", records, "total", all.size(), "current", current, "size", size,
                "pages", (all.size() + size - 1) / size);
    }

    static JsonObject toJson(Map<String, String> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    // ---------------------------------------------------------------- users, tenants

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone != null && phone.equals(str(u, "phone"))) return u;
        return null;
    }

    /** The user's membership of a company, or null. */
    static JsonObject membership(JsonObject u, String tenantId) {
        for (JsonElement m : arr(u, "tenants")) if (tenantId != null && tenantId.equals(str(m, "tenantId"))) return m.getAsJsonObject();
        return null;
    }

    /** The short form of a user that beans read as applicant, principal, flowNodeUser… */
    JsonObject userRef(String id) {
        JsonObject u = users.get(id);
        if (u == null) return null;
        return obj("id", id, "realName", str(u, "realName"), "name", str(u, "realName"),
                "avatar", str(u, "avatar"), "phone", str(u, "phone"));
    }

    JsonArray userRefs(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ids) if (userRef(e.getAsString()) != null) a.add(userRef(e.getAsString()));
        return a;
    }

    JsonObject dept(String id) {
        for (JsonObject d : depts) if (id.equals(str(d, "id"))) return d;
        return null;
    }

    /** The members of a company with the given status (1 = member, 0 = applicant, -1 = any). */
    List<JsonObject> members(String tenantId, int status) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : users.values()) {
            JsonObject m = membership(u, tenantId);
            if (m != null && (status < 0 || m.get("userStatus").getAsInt() == status)) l.add(u);
        }
        return l;
    }

    // ---------------------------------------------------------------- documents

    Map<String, JsonObject> coll(String name) {
        Map<String, JsonObject> m = docs.get(name);
        if (m == null) docs.put(name, m = new LinkedHashMap<>());
        return m;
    }

    /** The seed's settings for a collection (flow code, title field…), {} when none. */
    JsonObject module(String coll) {
        JsonObject m = seed.getAsJsonObject("modules").getAsJsonObject(coll);
        return m == null ? new JsonObject() : m;
    }

    /** Finds a document by id, first in the collection given, then in any collection. */
    JsonObject findDoc(String coll, String id) {
        if (id == null) return null;
        if (coll != null && coll(coll).containsKey(id)) return coll(coll).get(id);
        for (Map<String, JsonObject> m : docs.values()) if (m.containsKey(id)) return m.get(id);
        return null;
    }

    String collOf(JsonObject doc) {
        for (Map.Entry<String, Map<String, JsonObject>> e : docs.entrySet())
            if (e.getValue().get(str(doc, "id")) == doc) return e.getKey();
        return null;
    }

    /** A document's title, from its module's title field or the usual name fields. */
    String title(String coll, JsonObject d) {
        List<String> keys = new ArrayList<>();
        if (module(coll).has("title")) keys.add(str(module(coll), "title"));
        keys.addAll(Arrays.asList("name", "title", "projectName", "contractName", "companyName", "materialName", "noticeTitle"));
        for (String k : keys) if (!empty(str(d, k))) return str(d, k);
        String n = str(module(coll), "name");
        return n == null ? str(d, "id") : n;
    }

    /** Not a draft, rejected or withdrawn: the records that count in pickers and figures. */
    static boolean live(JsonObject d) {
        String s = str(d, "processStatus");
        return s == null || !(s.equals("UNSUBMITTED") || s.equals("REJECT") || s.equals("WITHDRAW"));
    }

    /** What an id stands for: a user or document as an object, a named seed entry as its name. */
    JsonElement ref(String v) {
        if (users.containsKey(v)) return userRef(v);
        JsonObject d = dept(v);
        if (d != null) return new JsonPrimitive(str(d, "deptName"));
        JsonObject doc = findDoc(null, v);
        if (doc != null) {
            JsonObject r = new JsonObject();
            for (String k : doc.keySet()) if (!doc.get(k).isJsonArray()) r.add(k, doc.get(k));
            addIfAbsent(r, "name", new JsonPrimitive(title(collOf(doc), doc)));
            return r;
        }
        JsonObject named = named(v);
        return named == null ? null : new JsonPrimitive(firstOf(named, "name", "title", "dictValue"));
    }

    /** The line item with this id in a list of any document (without its own lists), or null. */
    JsonObject line(String id) {
        for (Map<String, JsonObject> c : docs.values())
            for (JsonObject d : c.values())
                for (String k : d.keySet())
                    for (JsonElement e : arr(d, k))
                        if (id.equals(str(e, "id"))) {
                            JsonObject r = new JsonObject();
                            for (String f : e.getAsJsonObject().keySet()) if (!e.getAsJsonObject().get(f).isJsonArray()) r.add(f, e.getAsJsonObject().get(f));
                            return r;
                        }
        return null;
    }

    /** An entry with this id in the seed's lists, dictionaries or project types. */
    private JsonObject named(String id) {
        List<JsonElement> all = new ArrayList<>();
        JsonObject lists = seed.getAsJsonObject("lists");
        for (String k : lists.keySet()) for (JsonElement e : lists.getAsJsonArray(k)) {
            all.add(e);
            for (JsonElement c : arr(e, "children")) all.add(c);
        }
        JsonObject dict = seed.getAsJsonObject("dict");
        for (String k : dict.keySet()) for (JsonElement e : dict.getAsJsonArray(k)) all.add(e);
        for (JsonElement e : all)
            if (id.equals(str(e, "id")) || id.equals(str(e, "dictKey"))) return e.getAsJsonObject();
        return null;
    }

    static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) if (!empty(str(o, k))) return str(o, k);
        return null;
    }

    JsonArray attachList(String ids) {
        JsonArray a = new JsonArray();
        for (String id : split(ids)) if (attachments.containsKey(id)) a.add(attachments.get(id).deepCopy());
        return a;
    }

    /**
     * A stored document as the beans read it: references (`xxxId`) gain the record they name,
     * attachment ids become attachment lists, and the flow state and the caller's identity are
     * added.
     */
    JsonObject view(String coll, JsonObject doc, String me) {
        JsonObject m = module(coll);
        JsonObject v = doc.deepCopy();
        enrich(v, m, 0);
        String id = str(doc, "id");
        String userKey = m.has("user") ? str(m, "user") : "applicant";
        if (userRef(str(doc, "creatorId")) != null) addIfAbsent(v, userKey, userRef(str(doc, "creatorId")));
        // Some details read the creator under a second key (the module's "userAlso").
        for (JsonElement k : arr(m, "userAlso")) if (userRef(str(doc, "creatorId")) != null) addIfAbsent(v, k.getAsString(), userRef(str(doc, "creatorId")));
        v.addProperty("businessId", id);
        JsonObject f = flows.get(id);
        v.addProperty("urgeFlag", f != null && bool(f, "urgeFlag"));
        JsonObject w = f == null ? null : f.getAsJsonObject("withdraw");
        v.add("flowWithdrawStatus", w == null ? JsonNull.INSTANCE : w.get("status"));
        v.add("flowWithdrawStatusName", w == null ? JsonNull.INSTANCE : w.get("statusName"));
        List<String> identity = identity(doc, me);
        if (bool(m, "identityList")) v.add("identity", GSON.toJsonTree(identity));
        else v.addProperty("identity", String.join(",", identity));
        if (bool(m, "finance")) v.add(m.has("financeKey") ? str(m, "financeKey") : "approveFinanceId", userRefs(arr(seed, "financeApprovers")));
        if (m.has("statusAlias")) v.add(str(m, "statusAlias"), doc.get("processStatus"));
        JsonObject same = m.getAsJsonObject("same");
        if (same != null) for (String k : same.keySet()) addIfAbsent(v, k, doc.get(str(same, k)));
        // Some details read a summary of the record under another key ("summary": key → {field: path in the record}).
        JsonObject summary = m.getAsJsonObject("summary");
        if (summary != null) for (String k : summary.keySet()) {
            JsonObject part = new JsonObject();
            JsonObject fields = summary.getAsJsonObject(k);
            for (String field : fields.keySet()) {
                JsonElement at = v;
                for (String seg : str(fields, field).split("\\.")) at = at != null && at.isJsonObject() ? at.getAsJsonObject().get(seg) : null;
                if (at != null) part.add(field, at);
            }
            addIfAbsent(v, k, part);
        }
        // Totals the backend sums from a list of the record, per value of a field ("sums": key →
        // {from, by, sum, as, nameAs, list}): {list: [{by, nameAs: the name it refers to, as: the sum}]}.
        JsonObject sums = m.getAsJsonObject("sums");
        if (sums != null) for (String k : sums.keySet()) {
            JsonObject spec = sums.getAsJsonObject(k);
            Map<String, JsonObject> per = new LinkedHashMap<>();
            for (JsonElement e : arr(doc, str(spec, "from"))) {
                String key = str(e, str(spec, "by"));
                if (key == null) continue;
                JsonObject row = per.get(key);
                if (row == null) {
                    JsonElement ref = ref(key);
                    row = obj(str(spec, "by"), key);
                    row.addProperty(str(spec, "nameAs"), ref == null ? key : ref.isJsonObject() ? str(ref, "name") : ref.getAsString());
                    row.addProperty(str(spec, "as"), 0d);
                    per.put(key, row);
                }
                String amount = str(e, str(spec, "sum"));
                double add = 0;
                try { add = amount == null ? 0 : Double.parseDouble(amount); } catch (NumberFormatException ignored) { }
                row.addProperty(str(spec, "as"), row.get(str(spec, "as")).getAsDouble() + add);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : per.values()) list.add(row);
            addIfAbsent(v, k, obj(str(spec, "list"), list));
        }
        // Fields the backend composes from others ("derive": field → the fields joined by "-").
        JsonObject derive = m.getAsJsonObject("derive");
        if (derive != null) for (String k : derive.keySet()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement p : arr(derive, k)) {
                JsonElement at = p.getAsString().startsWith("=") ? new JsonPrimitive(p.getAsString().substring(1)) : v;
                if (at == v) for (String seg : p.getAsString().split("\\.")) at = at != null && at.isJsonObject() ? at.getAsJsonObject().get(seg) : null;
                if (at != null && at.isJsonPrimitive() && !at.getAsString().isEmpty()) parts.add(at.getAsString());
            }
            if (!parts.isEmpty()) addIfAbsent(v, k, new JsonPrimitive(String.join("-", parts)));
        }
        // A trip starts with its first row's start and ends with its last row's end.
        JsonArray trip = arr(doc, "tripTimesDTOList");
        if (trip.size() > 0) {
            addIfAbsent(v, "startTime", trip.get(0).getAsJsonObject().get("startTime"));
            addIfAbsent(v, "endTime", trip.get(trip.size() - 1).getAsJsonObject().get("endTime"));
        }
        // Amounts the backend always answers as numbers ("amounts"): 0 where the document has none.
        for (JsonElement k : arr(m, "amounts")) if (empty(str(v, k.getAsString()))) v.addProperty(k.getAsString(), 0);
        // Totals the backend works out from the stored lines ("totals": field → "list.field", the
        // field summed over the list, "a%b", the total a at the rate b in percent, e.g. a tax, or
        // "capitals:a", the total a in Chinese capitals).
        JsonObject totals = m.getAsJsonObject("totals");
        if (totals != null) for (String k : totals.keySet()) {
            if (str(totals, k).startsWith("capitals:")) {
                v.addProperty(k, capitals(num(v, str(totals, k).substring(9))));
                continue;
            }
            String[] p = str(totals, k).split("[.%]");
            double t = 0;
            if (str(totals, k).contains("%")) t = num(v, p[0]) * num(v, p[1]) / 100;
            else for (JsonElement e : arr(doc, p[0])) t += num(e, p[1]);
            v.addProperty(k, Math.round(t * 100) / 100.0);
        }
        addIfAbsent(v, "name", new JsonPrimitive(title(coll, doc)));
        // A document saved without its title field is listed under the title the backend gives it.
        if (m.has("title")) addIfAbsent(v, str(m, "title"), new JsonPrimitive(title(coll, doc)));
        return v;
    }

    /** An amount in Chinese capitals, as the app writes it: 159000 gives 壹拾伍万玖仟圆整, 10005.5 壹万零伍圆伍角. */
    static String capitals(double money) {
        String digit = "零壹贰叁肆伍陆柒捌玖", unit = "圆拾佰仟万拾佰仟亿拾佰仟";
        long cents = Math.round(money * 100);
        String n = Long.toString(cents / 100);
        StringBuilder b = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(i) - '0', pos = n.length() - 1 - i;
            if (d != 0) {
                b.append(zero ? "零" : "").append(digit.charAt(d)).append(unit.charAt(pos));
                zero = false;
            } else if (pos % 4 == 0 && (pos == 0 || Long.parseLong(n.substring(Math.max(0, i - 3), i + 1)) != 0)) {
                b.append(unit.charAt(pos)); // 圆, or 万/亿 after a group that has digits
                zero = false;
            } else {
                zero = b.length() > 0;
            }
        }
        if (cents == 0) b.replace(0, b.length(), "零圆"); // 零圆整, as the app writes 0 (the loop wrote 圆 alone)
        long jiao = cents / 10 % 10, fen = cents % 10;
        if (jiao == 0 && fen == 0) return b.append("整").toString();
        if (jiao != 0) b.append(digit.charAt((int) jiao)).append("角");
        else b.append("零");
        if (fen != 0) b.append(digit.charAt((int) fen)).append("分");
        return b.toString();
    }

    /** Reads references in one record (and the records of its lists, two levels deep). */
    void enrich(JsonObject o, JsonObject m, int depth) {
        JsonArray plain = arr(m, "plain");
        JsonObject aliases = seed.getAsJsonObject("aliases");
        JsonObject words = m.getAsJsonObject("words");
        // Fields the app reads under a second name, in records and line items ("copies": name → field).
        JsonObject copies = m.getAsJsonObject("copies");
        if (copies != null) for (String k : copies.keySet()) if (o.has(str(copies, k))) addIfAbsent(o, k, o.get(str(copies, k)));
        // Fields of the record a reference names, carried by the record itself ("carry": key → fields),
        // e.g. a line item's material name and unit.
        JsonObject carry = m.getAsJsonObject("carry");
        if (carry != null) for (String k : carry.keySet()) {
            JsonElement rec = o.has(k) && o.get(k).isJsonPrimitive() ? ref(o.get(k).getAsString()) : null;
            if (rec != null && rec.isJsonObject()) for (JsonElement f : arr(carry, k)) if (rec.getAsJsonObject().has(f.getAsString()))
                addIfAbsent(o, f.getAsString(), rec.getAsJsonObject().get(f.getAsString()));
        }
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement e = o.get(k);
            if (e.isJsonArray()) {
                if (depth < 2) for (JsonElement c : e.getAsJsonArray()) if (c.isJsonObject()) enrich(c.getAsJsonObject(), m, depth + 1);
                // Lists are sent as …DTOList and read back as …VOList.
                if (k.contains("DTO")) addIfAbsent(o, k.replace("DTO", "VO"), e);
                JsonObject listAs = m.getAsJsonObject("refAs");
                if (listAs != null && listAs.has(k)) addIfAbsent(o, str(listAs, k), e);
                continue;
            }
            if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString() || SKIP.contains(k)) continue;
            String v = e.getAsString();
            if (k.equals("attachIds") || k.endsWith("AttachIds")) {
                JsonArray list = attachList(v);
                // A module lists the id fields its app reads back as the id string in "plain".
                if (!plain.contains(new JsonPrimitive(k))) o.add(k, list);
                String base = k.equals("attachIds") ? "attach" : k.substring(0, k.length() - 3);
                addIfAbsent(o, base + "VOList", list);
                if (k.equals("attachIds")) addIfAbsent(o, "attachVOS", list);
                continue;
            }
            if (v.isEmpty()) continue;
            // Codes a detail shows as they come are answered as the words the form's choices name
            // them by ("words": field → {code: word}), e.g. a trip row's train as 火车.
            if (words != null && words.has(k) && words.getAsJsonObject(k).has(v)) {
                o.add(k, words.getAsJsonObject(k).get(v));
                continue;
            }
            if (k.endsWith("RegionCode")) {
                // A district code is read back as the region it names (the seed's "regions").
                JsonObject region = obj("districtCode", v, "fullName", v);
                for (JsonElement r : arr(seed, "regions")) if (v.equals(str(r, "districtCode"))) region = r.getAsJsonObject().deepCopy();
                o.add(k, region);
                continue;
            }
            if (k.endsWith("CityCode")) {
                // A city code is read back as the city it names (code and name, from the app's city.json).
                o.add(k, city(v));
                continue;
            }
            if (k.endsWith("Ids") && k.length() > 3) {
                JsonArray refs = new JsonArray();
                for (String p : split(v)) if (users.containsKey(p)) refs.add(userRef(p));
                if (refs.size() > 0) addIfAbsent(o, k.substring(0, k.length() - 3) + "s", refs);
                continue;
            }
            JsonElement ref = ref(v);
            // A reference the module reads as a record (its "refAs") may name a line item of a record.
            if (ref == null && m.has("refAs") && m.getAsJsonObject("refAs").has(k)) ref = line(v);
            if (ref == null) continue;
            boolean user = users.containsKey(v);
            if (arr(m, "names").contains(new JsonPrimitive(k)) && ref.isJsonObject()) {
                // A field the app reads as the referenced record's name (the module's "names").
                o.addProperty(k, str(ref, "name"));
                addIfAbsent(o, k + "Id", new JsonPrimitive(v));
                continue;
            }
            // A module may read some references in place (the key keeps its name, holding the record).
            if (arr(m, "inPlace").contains(new JsonPrimitive(k)) && ref.isJsonObject()) o.add(k, ref);
            if (arr(m, "inPlace").contains(new JsonPrimitive(k)) && ref.isJsonPrimitive() && named(v) != null) {
                o.add(k, named(v).deepCopy());
                addIfAbsent(o, k + "Name", ref);
                continue;
            }
            if (ref.isJsonPrimitive() && !k.endsWith("Id")) addIfAbsent(o, k + "Name", ref);
            // …or under another key (the module's "refAs": key → the key the app reads the record under).
            JsonObject refAs = m.getAsJsonObject("refAs");
            if (refAs != null && refAs.has(k) && (ref.isJsonObject() || named(v) != null))
                addIfAbsent(o, str(refAs, k), ref.isJsonObject() ? ref : named(v).deepCopy());
            if (k.endsWith("Id") && k.length() > 2) {
                String base = k.substring(0, k.length() - 2);
                addIfAbsent(o, base, ref);
                for (JsonElement a : arr(aliases, base)) addIfAbsent(o, a.getAsString(), ref);
            } else if (plain.contains(new JsonPrimitive(k))) {
                if (user) addIfAbsent(o, k + "User", ref);
            } else if (user || ref.isJsonPrimitive()) {
                o.add(k, ref);
                addIfAbsent(o, k + "Id", new JsonPrimitive(v));
                if (user) addIfAbsent(o, k + "User", ref);
            }
        }
        // References the app reads as a one-record list, inside another object or at the top
        // ("wrapRefs": key → "object.list" or "list").
        JsonObject wrap = m.getAsJsonObject("wrapRefs");
        if (wrap != null) for (String k : wrap.keySet()) {
            String id = str(o, k);
            JsonObject rec = id == null ? null : users.containsKey(id) ? userRef(id) : named(id);
            if (rec == null) continue;
            String[] path = str(wrap, k).split("\\.");
            JsonArray one = new JsonArray();
            one.add(rec.deepCopy());
            if (path.length == 1) {
                addIfAbsent(o, path[0], one);
                continue;
            }
            if (!o.has(path[0]) || !o.get(path[0]).isJsonObject()) o.add(path[0], new JsonObject());
            o.getAsJsonObject(path[0]).add(path[1], one);
        }
    }

    private JsonArray cities;

    /** A city of the app's own city data (src/main/assets/city.json, at any level) as {code, name}. */
    JsonObject city(String code) {
        if (cities == null) try {
            cities = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(new File("src/main/assets/city.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("city.json not found", e);
        }
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement c : cities) all.add(c);
        for (int i = 0; i < all.size(); i++) {
            if (code.equals(str(all.get(i), "code"))) return obj("code", code, "name", str(all.get(i), "name"));
            for (JsonElement c : arr(all.get(i), "children")) all.add(c);
        }
        return obj("code", code, "name", code);
    }

    /** The caller's roles on a document: applicant, reviewer, cc, and principal/executor… by field. */
    List<String> identity(JsonObject doc, String me) {
        List<String> l = new ArrayList<>();
        JsonObject f = flows.get(str(doc, "id"));
        if (me == null) return l;
        if (me.equals(str(doc, "creatorId")) || f != null && me.equals(str(f, "applicantId"))) l.add("applicant");
        if (f != null && Flows.pendingFor(f, me)) l.add("reviewer");
        if (f != null && Flows.ccFor(f, me)) l.add("cc");
        for (String k : doc.keySet())
            if (k.endsWith("Id") && !k.equals("creatorId") && me.equals(str(doc, k))) {
                String role = k.substring(0, k.length() - 2);
                if (!l.contains(role)) l.add(role);
            }
        return l;
    }

    /** Adds a message for one user (or everybody in the company when userId is null). */
    void message(String tenantId, String userId, String type, String title, String content) {
        messages.add(obj("id", newId("N"), "tenantId", tenantId, "userId", userId, "type", type, "title", title,
                "content", content, "createTime", now(), "readBy", new ArrayList<String>()));
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }
}
