// Backend stand-in for this project (test code, not part of the app): the approval flow on
// stored documents (flow/business/* paths). A flow belongs to one document (businessId = the
// document id); its nodes come from the seed's "flows" for the document's module code.
package com.tellavo.oa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.tellavo.oa.server.Store.arr;
import static com.tellavo.oa.server.Store.bool;
import static com.tellavo.oa.server.Store.now;
import static com.tellavo.oa.server.Store.obj;
import static com.tellavo.oa.server.Store.str;

final class Flows {
    private static final String[][] NAMES = {{"UNSUBMITTED", "未提交"}, {"PENDING_REVIEW", "审批中"}, {"PASS", "已同意"},
            {"REJECT", "已拒绝"}, {"WITHDRAW", "已撤回"}, {"FINANCIAL_AUDIT", "财务审核中"}};

    private Flows() {
    }

    static String statusName(String status) {
        for (String[] n : NAMES) if (n[0].equals(status)) return n[1];
        return status;
    }

    /** The flow code of a document: its module's code, or an alternative picked by a field. */
    static String code(Store s, String coll, JsonObject d) {
        JsonObject m = s.module(coll);
        JsonObject alt = m.getAsJsonObject("alt");
        if (alt != null) for (String field : alt.keySet()) {
            String c = str(alt.getAsJsonObject(field), String.valueOf(str(d, field)));
            if (c != null) return c;
        }
        return str(m, "code");
    }

    private static JsonArray config(Store s, String code) {
        JsonObject flows = s.seed.getAsJsonObject("flows");
        JsonArray nodes = flows.has(code) ? flows.getAsJsonArray(code) : flows.getAsJsonArray("default");
        if (nodes.size() == 0) throw new StubServer.Fail(11001, "未配置审批流程");
        return nodes;
    }

    private static JsonArray newNodes(Store s, String code, boolean userTasksOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : config(s, code)) {
            if (userTasksOnly && !"userTask".equals(str(e, "flowNodeType"))) continue;
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("state", "UNSUBMITTED");
            n.add("acts", new JsonObject());
            out.add(n);
        }
        return out;
    }

    /** Starts (or restarts) the flow of a submitted document. */
    static void start(Store s, String coll, JsonObject d, String applicantId) {
        String id = str(d, "id");
        JsonObject f = obj("id", "F" + id, "businessId", id, "coll", coll, "code", code(s, coll, d), "name", s.title(coll, d),
                "applicantId", applicantId, "tenantId", str(d, "tenantId"), "createTime", now(), "updateTime", now(),
                "status", "PENDING_REVIEW", "urgeFlag", false, "finance", false, "doneBy", new JsonArray());
        f.add("nodes", newNodes(s, str(f, "code"), false));
        s.flows.put(id, f);
        advance(s, f, f.getAsJsonArray("nodes"), d);
    }

    /** Moves a seeded flow on to the status the seed gives its document. */
    static void settle(Store s, JsonObject d, String status) {
        JsonObject f = s.flows.get(str(d, "id"));
        while (!str(f, "status").equals(status) && (status.equals("PASS") || status.equals("FINANCIAL_AUDIT") || status.equals("REJECT"))) {
            JsonObject n = pending(f.getAsJsonArray("nodes"));
            if (n == null) break;
            String uid = arr(n, "users").get(0).getAsString();
            act(s, f, d, f.getAsJsonArray("nodes"), n, uid, !status.equals("REJECT"), "同意", null);
        }
        if (status.equals("WITHDRAW")) f.addProperty("status", "WITHDRAW");
        d.addProperty("processStatus", str(f, "status"));
    }

    static JsonObject pending(JsonArray nodes) {
        for (JsonElement n : nodes) if ("PENDING_REVIEW".equals(str(n, "state"))) return n.getAsJsonObject();
        return null;
    }

    /** The nodes a decision now applies to: a withdrawal under review, else the flow itself. */
    private static JsonArray activeNodes(JsonObject f) {
        JsonObject w = f.getAsJsonObject("withdraw");
        return w != null && w.get("status").getAsInt() == 0 ? w.getAsJsonArray("nodes") : f.getAsJsonArray("nodes");
    }

    static boolean pendingFor(JsonObject f, String me) {
        JsonObject n = pending(activeNodes(f));
        return n != null && arr(n, "users").contains(new com.google.gson.JsonPrimitive(me)) && !n.getAsJsonObject("acts").has(me);
    }

    static boolean ccFor(JsonObject f, String me) {
        for (JsonElement n : f.getAsJsonArray("nodes"))
            if ("cc".equals(str(n, "flowNodeType")) && "PASS".equals(str(n, "state"))
                    && arr(n, "users").contains(new com.google.gson.JsonPrimitive(me))) return true;
        return false;
    }

    /** Opens the next node: cc nodes pass at once; after the last node comes PASS, or first the finance step. */
    private static void advance(Store s, JsonObject f, JsonArray nodes, JsonObject d) {
        JsonObject w = f.getAsJsonObject("withdraw");
        boolean withdrawing = w != null && nodes == w.getAsJsonArray("nodes");
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (!"UNSUBMITTED".equals(str(n, "state"))) continue;
            n.addProperty("startTime", now());
            if ("cc".equals(str(n, "flowNodeType"))) {
                n.addProperty("state", "PASS");
                n.addProperty("endTime", now());
                continue;
            }
            n.addProperty("state", "PENDING_REVIEW");
            if (!withdrawing) d.addProperty("processStatus", str(f, "status"));
            return;
        }
        if (withdrawing) {
            w.addProperty("status", 1);
            w.addProperty("statusName", "撤回已通过");
            f.addProperty("status", "WITHDRAW");
        } else if (bool(s.module(str(f, "coll")), "finance") && !bool(f, "finance")) {
            f.addProperty("finance", true);
            f.addProperty("status", "FINANCIAL_AUDIT");
            nodes.add(obj("flowNodeName", "财务审核", "flowNodeType", "userTask", "assignType", 3,
                    "users", s.seed.get("financeApprovers"), "state", "PENDING_REVIEW", "startTime", now(), "acts", new JsonObject()));
            d.addProperty("processStatus", "FINANCIAL_AUDIT");
            return;
        } else {
            f.addProperty("status", "PASS");
        }
        d.addProperty("processStatus", str(f, "status"));
        s.message(str(f, "tenantId"), str(f, "applicantId"), "SYSTEM", str(f, "name"),
                "您提交的" + str(f, "name") + (withdrawing ? "撤回申请已通过" : "已审批通过"));
    }

    private static void act(Store s, JsonObject f, JsonObject d, JsonArray nodes, JsonObject n, String me,
                            boolean pass, String comment, JsonObject extra) {
        n.getAsJsonObject("acts").add(me, obj("status", pass ? "PASS" : "REJECT", "comment", comment, "time", now()));
        if (!arr(f, "doneBy").contains(new com.google.gson.JsonPrimitive(me))) f.getAsJsonArray("doneBy").add(me);
        f.addProperty("updateTime", now());
        if (comment != null) n.addProperty("comment", comment);
        // The finance step's extra data lands under the document's own field names (the module's "extra" map).
        JsonObject names = s.module(str(f, "coll")).getAsJsonObject("extra");
        if (extra != null) for (String k : extra.keySet()) {
            JsonElement v = extra.get(k);
            // Attachment ids are kept as the attachment list the details read.
            if (k.equals("attachIds") && v.isJsonPrimitive()) v = s.attachList(v.getAsString());
            d.add(names != null && names.has(k) ? str(names, k) : k, v);
        }
        JsonObject w = f.getAsJsonObject("withdraw");
        if (!pass) {
            n.addProperty("state", "REJECT");
            n.addProperty("endTime", now());
            if (w != null && nodes == w.getAsJsonArray("nodes")) {
                w.addProperty("status", 2);
                w.addProperty("statusName", "撤回已拒绝");
            } else {
                f.addProperty("status", "REJECT");
                d.addProperty("processStatus", "REJECT");
                s.message(str(f, "tenantId"), str(f, "applicantId"), "SYSTEM", str(f, "name"), "您提交的" + str(f, "name") + "已被拒绝");
            }
            return;
        }
        if (n.get("assignType").getAsInt() == 2 && n.getAsJsonObject("acts").size() < arr(n, "users").size()) return;
        n.addProperty("state", "PASS");
        n.addProperty("endTime", now());
        advance(s, f, nodes, d);
    }

    /** Withdraws a document: directly while it is under review, through a withdrawal flow once passed. */
    static void withdraw(Store s, JsonObject d, String me, String reason) {
        JsonObject f = s.flows.get(str(d, "id"));
        String status = str(d, "processStatus");
        if (f == null) {
            d.addProperty("processStatus", "WITHDRAW");
            return;
        }
        if (!me.equals(str(f, "applicantId")) && !me.equals(str(d, "creatorId"))) throw new StubServer.Fail(400, "只有申请人可以撤回");
        if ("PASS".equals(status)) {
            JsonObject w = f.getAsJsonObject("withdraw");
            if (w != null && w.get("status").getAsInt() == 0) throw new StubServer.Fail(400, "撤回审批中");
            w = obj("status", 0, "statusName", "撤回审批中", "applicantId", me, "reason", reason, "createTime", now());
            w.add("nodes", newNodes(s, str(f, "code"), true));
            f.add("withdraw", w);
            advance(s, f, w.getAsJsonArray("nodes"), d);
        } else if ("PENDING_REVIEW".equals(status) || "FINANCIAL_AUDIT".equals(status)) {
            JsonObject n = pending(f.getAsJsonArray("nodes"));
            if (n != null) n.addProperty("state", "WITHDRAW");
            f.addProperty("status", "WITHDRAW");
            d.addProperty("processStatus", "WITHDRAW");
        } else {
            throw new StubServer.Fail(400, "当前状态不可撤回");
        }
        f.addProperty("updateTime", now());
    }

    // ---------------------------------------------------------------- rendering

    private static JsonObject node(Store s, JsonObject n) {
        JsonArray children = new JsonArray();
        JsonObject acts = n.getAsJsonObject("acts");
        String state = str(n, "state");
        for (JsonElement u : arr(n, "users")) {
            JsonObject a = acts == null ? null : acts.getAsJsonObject(u.getAsString());
            String st = a != null ? str(a, "status") : state;
            boolean cc = "cc".equals(str(n, "flowNodeType"));
            children.add(obj("flowNodeUser", s.userRef(u.getAsString()), "processStatus", st,
                    "processStatusName", cc && "PASS".equals(st) ? "已抄送" : statusName(st), "comment", a == null ? null : str(a, "comment")));
        }
        JsonArray users = arr(n, "users");
        return obj("flowNodeName", str(n, "flowNodeName"), "flowNodeType", str(n, "flowNodeType"),
                "assignType", n.get("assignType"), "mainTask", true, "transferToAdmin", false,
                "processStatus", state, "processStatusName", "cc".equals(str(n, "flowNodeType")) ? "已抄送" : statusName(state),
                "startTime", str(n, "startTime"), "endTime", str(n, "endTime"), "comment", str(n, "comment"),
                "flowNodeUser", users.size() > 0 ? s.userRef(users.get(0).getAsString()) : null,
                "adminUser", s.userRef(str(s.seed, "adminUser")), "childTasks", children);
    }

    private static JsonArray history(Store s, String name, String type, String user, String time, JsonArray nodes) {
        JsonArray a = new JsonArray();
        a.add(obj("flowNodeName", name, "flowNodeType", type, "mainTask", false, "transferToAdmin", false, "assignType", 1,
                "processStatus", "PASS", "processStatusName", "已提交", "startTime", time, "endTime", time,
                "flowNodeUser", s.userRef(user), "childTasks", new JsonArray()));
        for (JsonElement n : nodes) a.add(node(s, n.getAsJsonObject()));
        return a;
    }

    private static JsonObject current(Store s, JsonObject f) {
        JsonObject w = f.getAsJsonObject("withdraw");
        String st = str(f, "status");
        return obj("id", str(f, "id"), "processInstanceId", "P" + str(f, "id"), "businessId", str(f, "businessId"),
                "createTime", str(f, "createTime"), "flowStatus", st.equals("PASS") ? 1 : st.equals("REJECT") ? 2 : 0,
                "flowWithdrawStatus", w == null ? null : w.get("status"), "flowWithdrawStatusName", w == null ? null : str(w, "statusName"),
                "withdrawProcessInstanceId", w == null ? null : "W" + str(f, "id"), "urgeFlag", bool(f, "urgeFlag"),
                "urgeTime", str(f, "urgeTime"), "ccFlag", arr(f, "nodes").toString().contains("\"cc\""),
                "flowHistories", history(s, "发起申请", "startEvent", str(f, "applicantId"), str(f, "createTime"), f.getAsJsonArray("nodes")));
    }

    private static JsonObject flowOf(Store s, String id) {
        JsonObject f = id == null ? null : s.flows.containsKey(id) ? s.flows.get(id) : id.startsWith("F") ? s.flows.get(id.substring(1)) : null;
        if (f == null) throw new StubServer.Fail(400, "审批流程不存在");
        return f;
    }

    private static JsonObject docOf(Store s, JsonObject f) {
        JsonObject d = s.findDoc(str(f, "coll"), str(f, "businessId"));
        if (d == null) throw new StubServer.Fail(400, "数据不存在");
        return d;
    }

    /** A row of the approval inbox (ApprovalListBean) or its detail (ApprovalDetailBean). */
    private static JsonObject row(Store s, JsonObject f, String me) {
        JsonObject d = docOf(s, f);
        JsonObject r = current(s, f);
        r.addProperty("name", str(f, "name"));
        r.addProperty("code", str(f, "code"));
        r.addProperty("codeX", str(f, "code"));
        r.add("processStatus", d.get("processStatus"));
        r.add("businessProcessStatus", d.get("processStatus"));
        r.addProperty("updateTime", str(f, "updateTime"));
        r.add("applyUser", s.userRef(str(f, "applicantId")));
        JsonObject vo = s.view(str(f, "coll"), d, me);
        // The inbox reads businessVO.applicant as a user; a document may keep it as a user id.
        if (vo.has("applicant") && vo.get("applicant").isJsonPrimitive() && s.userRef(str(vo, "applicant")) != null)
            vo.add("applicant", s.userRef(str(vo, "applicant")));
        r.add("businessVO", vo);
        r.addProperty("isApplyUser", me.equals(str(f, "applicantId")));
        r.addProperty("isCurrentAssigneeUser", pendingFor(f, me));
        return r;
    }

    static boolean inTab(JsonObject f, String me, String type) {
        switch (type) {
            case "0": return me.equals(str(f, "applicantId"));
            case "1": return pendingFor(f, me);
            case "2": return arr(f, "doneBy").contains(new com.google.gson.JsonPrimitive(me));
            case "3": return ccFor(f, me);
            default: return true;
        }
    }

    static void register(Store s, Map<String, StubServer.Route> routes) {
        routes.put("flow/business/flow-module-select", r -> s.seed.get("applyTypes"));
        routes.put("flow/business/flow-node", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : config(s, String.valueOf(r.get("moduleCode")))) {
                JsonObject n = node(s, e.getAsJsonObject());
                n.remove("processStatus");
                out.add(n);
            }
            return out;
        });
        routes.put("flow/business/complete-task", r -> {
            JsonObject b = r.fields();
            JsonObject f = flowOf(s, str(b, "businessId"));
            JsonObject d = docOf(s, f);
            JsonArray nodes = activeNodes(f);
            JsonObject n = pending(nodes);
            if (n == null || !pendingFor(f, r.me)) throw new StubServer.Fail(400, "当前用户不是审批人");
            act(s, f, d, nodes, n, r.me, bool(b, "result"), str(b, "comment"), b.getAsJsonObject("extra"));
            return JsonNull.INSTANCE;
        });
        routes.put("flow/business/withdraw-process", r -> {
            JsonObject d = s.findDoc(null, r.get("businessId"));
            if (d == null) throw new StubServer.Fail(400, "数据不存在");
            withdraw(s, d, r.me, r.get("reason"));
            return JsonNull.INSTANCE;
        });
        routes.put("flow/business/urge-flow", r -> {
            JsonObject f = flowOf(s, r.get("id"));
            f.addProperty("urgeFlag", true);
            f.addProperty("urgeTime", now());
            JsonObject n = pending(activeNodes(f));
            if (n != null) for (JsonElement u : arr(n, "users"))
                s.message(str(f, "tenantId"), u.getAsString(), "SYSTEM", str(f, "name"), "请尽快审批：" + str(f, "name"));
            return JsonNull.INSTANCE;
        });
        routes.put("flow/business/business-flow-status", r -> {
            JsonObject out = new JsonObject();
            for (JsonElement id : r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray())
                if (s.flows.containsKey(id.getAsString())) {
                    JsonObject c = current(s, s.flows.get(id.getAsString()));
                    c.remove("flowHistories");
                    out.add(id.getAsString(), c);
                }
            return out;
        });
        routes.put("flow/business/current-flow", r -> s.flows.containsKey(String.valueOf(r.get("businessId")))
                ? current(s, s.flows.get(r.get("businessId"))) : JsonNull.INSTANCE);
        routes.put("flow/business/history-flow-list", r -> {
            JsonArray out = new JsonArray();
            JsonObject f = s.flows.get(String.valueOf(r.get("businessId")));
            if (f == null) return out;
            JsonObject w = f.getAsJsonObject("withdraw");
            JsonObject apply = current(s, f);
            out.add(obj("flowHistories", apply.get("flowHistories"), "flowWithdrawStatus", apply.get("flowWithdrawStatus"),
                    "flowWithdrawStatusName", apply.get("flowWithdrawStatusName")));
            if (w != null) out.add(obj("flowHistories", history(s, "发起撤回", "withdrawEvent", str(w, "applicantId"),
                    str(w, "createTime"), w.getAsJsonArray("nodes")), "flowWithdrawStatus", w.get("status"),
                    "flowWithdrawStatusName", str(w, "statusName")));
            return out;
        });
        routes.put("flow/business/flow-detail", r -> row(s, flowOf(s, r.get("id")), r.me));
        routes.put("flow/business/flow-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(s.flows.values());
            all.sort(Comparator.comparing((JsonObject f) -> str(f, "updateTime")).reversed());
            String code = r.get("moduleCode"), name = r.get("name");
            for (JsonObject f : all) {
                if (!r.tenantId.equals(str(f, "tenantId")) || !inTab(f, r.me, String.valueOf(r.get("type")))) continue;
                if (code != null && !code.equals(str(f, "code"))) continue;
                JsonObject applicant = s.userRef(str(f, "applicantId"));
                if (name != null && !str(f, "name").contains(name) && (applicant == null || !str(applicant, "realName").contains(name))) continue;
                if (s.findDoc(str(f, "coll"), str(f, "businessId")) != null) rows.add(row(s, f, r.me));
            }
            return Store.page(rows, r.p);
        });
        routes.put("flow/business/current-flow-number", r -> {
            int todo = 0, cc = 0, sent = 0, done = 0;
            for (JsonObject f : s.flows.values()) {
                if (!r.tenantId.equals(str(f, "tenantId"))) continue;
                if (inTab(f, r.me, "1")) todo++;
                if (inTab(f, r.me, "3")) cc++;
                if (inTab(f, r.me, "2")) done++;
                if (inTab(f, r.me, "0") && (str(f, "status").equals("PENDING_REVIEW") || str(f, "status").equals("FINANCIAL_AUDIT"))) sent++;
            }
            return obj("todoNumber", todo, "ccnumber", cc, "sendNumber", sent, "doneNumber", done);
        });
    }
}
