// Backend stand-in for this project (test code, not part of the app): accounts, SMS codes,
// logins and tokens, companies and joining them, members, departments and menus (the UserApi
// paths, plus the department tree of NoticeApi).
package com.tellavo.oa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static com.tellavo.oa.server.Store.arr;
import static com.tellavo.oa.server.Store.bool;
import static com.tellavo.oa.server.Store.empty;
import static com.tellavo.oa.server.Store.membership;
import static com.tellavo.oa.server.Store.obj;
import static com.tellavo.oa.server.Store.split;
import static com.tellavo.oa.server.Store.str;

final class Users {
    private static final Random RANDOM = new Random();

    private Users() {
    }

    static void register(Store s, Map<String, StubServer.Route> routes) {
        routes.put("blade-auth/oauth/send-code", r -> sendCode(s, r));
        routes.put("blade-auth/oauth/token", r -> login(s, r));
        routes.put("blade-auth/oauth/register", r -> {
            JsonObject b = r.fields();
            String phone = str(b, "account");
            checkCode(s, phone, str(b, "smsCode"));
            if (s.userByPhone(phone) != null) throw new StubServer.Fail(400, "该手机号已注册");
            JsonObject u = obj("id", s.newId("U"), "phone", phone, "account", phone, "realName", str(b, "realName"),
                    "avatar", "", "tenants", new JsonArray());
            s.users.put(str(u, "id"), u);
            return session(s, u);
        });
        routes.put("blade-auth/oauth/reset-password", r -> {
            checkCode(s, r.get("phone"), r.get("smsCode"));
            JsonObject u = s.userByPhone(r.get("phone"));
            if (empty(r.get("password")) || r.get("password").length() < 8) throw new StubServer.Fail(400, "密码至少8位");
            u.addProperty("password", r.get("password"));
            return JsonNull.INSTANCE;
        });
        routes.put("system/app-version/latest", r -> {
            JsonObject v = s.seed.getAsJsonObject("version").deepCopy();
            if (!str(v, "appUrl").startsWith("http")) v.addProperty("appUrl", "http://" + r.host + "/" + str(v, "appUrl"));
            return v;
        });
        routes.put("system/user/device-info", r -> {
            r.user.add("device", Store.toJson(r.p));
            return JsonNull.INSTANCE;
        });
        routes.put("system/user/update-info", r -> {
            for (String k : new String[]{"avatar", "realName"}) if (r.get(k) != null) r.user.addProperty(k, r.get(k));
            return JsonNull.INSTANCE;
        });
        routes.put("system/user/change-tenant", r -> {
            if (membership(r.user, r.get("tenantId")) == null) throw new StubServer.Fail(400, "未加入该企业");
            r.user.addProperty("tenantId", r.get("tenantId"));
            return session(s, r.user);
        });
        routes.put("system/user/leave-tenant", r -> {
            checkCode(s, str(r.user, "phone"), r.get("smsCode"));
            leave(r.user, empty(r.get("tenantId")) ? r.tenantId : r.get("tenantId"));
            return session(s, r.user);
        });
        routes.put("system/user/remove-account", r -> {
            checkCode(s, str(r.user, "phone"), r.get("smsCode"));
            s.users.remove(r.me);
            s.tokens.values().removeIf(r.me::equals);
            s.refreshTokens.values().removeIf(r.me::equals);
            return JsonNull.INSTANCE;
        });
        routes.put("system/user/add-staff", r -> {
            JsonObject b = r.fields();
            String phone = str(b, "phone");
            if (empty(phone) || empty(str(b, "realName"))) throw new StubServer.Fail(400, "请填写姓名和手机号");
            JsonObject u = s.userByPhone(phone);
            if (u == null) {
                u = obj("id", s.newId("U"), "phone", phone, "account", phone, "realName", str(b, "realName"), "avatar", "",
                        "tenants", new JsonArray());
                s.users.put(str(u, "id"), u);
            } else if (membership(u, r.tenantId) != null) {
                throw new StubServer.Fail(400, "该成员已在企业中");
            }
            u.getAsJsonArray("tenants").add(member(r.tenantId, 1, str(b, "deptId")));
            if (empty(str(u, "tenantId"))) u.addProperty("tenantId", r.tenantId);
            return JsonNull.INSTANCE;
        });
        routes.put("system/tenant-apply/join", r -> join(s, r, r.get("code")));
        routes.put("system/tenant-apply/cancel", r -> {
            leave(r.user, r.tenantId);
            return JsonNull.INSTANCE;
        });
        routes.put("system/tenant-apply/resubmit", r -> setStatus(r, 4, 0));
        routes.put("system/tenant-apply/confirm", r -> setStatus(r, 3, 1));
        routes.put("system/tenant-apply/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int status = r.get("userStatus") == null ? 1 : Integer.parseInt(r.get("userStatus"));
            for (JsonObject u : s.members(r.tenantId, status)) {
                JsonObject row = s.userRef(str(u, "id"));
                row.add("createTime", membership(u, r.tenantId).get("createTime"));
                rows.add(row);
            }
            return Store.page(Store.reversed(rows), r.p);
        });
        routes.put("system/tenant-apply/approve", r -> {
            boolean pass = "1".equals(r.get("applyStatus"));
            for (String id : split(r.get("ids"))) {
                JsonObject m = s.users.containsKey(id) ? membership(s.users.get(id), r.tenantId) : null;
                if (m == null) throw new StubServer.Fail(400, "申请不存在：" + id);
                m.addProperty("userStatus", pass ? 3 : 4);
                if (pass && !empty(r.get("deptId"))) m.addProperty("deptIds", r.get("deptId"));
            }
            return JsonNull.INSTANCE;
        });
        routes.put("system/tenant-apply/new-number", r -> new JsonPrimitive(String.valueOf(s.members(r.tenantId, 0).size())));
        routes.put("system/tenant/update", r -> {
            JsonObject b = r.fields();
            JsonObject t = s.tenants.get(empty(str(b, "id")) ? r.tenantId : str(b, "id"));
            if (t == null) throw new StubServer.Fail(400, "企业不存在");
            for (String k : new String[]{"tenantName", "avatar"}) if (b.has(k)) t.add(k, b.get(k));
            return JsonNull.INSTANCE;
        });
        routes.put("system/dept/submit", r -> {
            JsonObject b = r.fields();
            JsonObject d = empty(str(b, "id")) ? null : s.dept(str(b, "id"));
            if (d == null) {
                s.depts.add(d = obj("id", s.newId("D"), "tenantId", r.tenantId));
                if (empty(str(b, "parentId"))) b.addProperty("parentId", root(s, r.tenantId));
            }
            for (String k : b.keySet()) if (!k.equals("id")) d.add(k, b.get(k));
            return new JsonPrimitive(str(d, "id"));
        });
        routes.put("system/dept/remove", r -> {
            for (String id : split(r.get("ids"))) s.depts.removeIf(d -> id.equals(str(d, "id")) && !"0".equals(str(d, "parentId")));
            return JsonNull.INSTANCE;
        });
        routes.put("system/dept/getDeptUserList", r -> {
            JsonArray a = new JsonArray();
            a.add(deptNode(s, s.dept(root(s, r.tenantId)), r.tenantId, r.get("userStatus") == null ? 1 : Integer.parseInt(r.get("userStatus"))));
            return a;
        });
        routes.put("system/menu/my-menu", r -> s.seed.get("menus"));
        routes.put("system/menu/key-menu", r -> keyMenu(s, r.user));
        routes.put("system/menu/key-menu-submit", r -> {
            if (!r.body.isJsonArray()) throw new StubServer.Fail(400, "请提交菜单列表");
            JsonArray ids = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray()) if (!ids.contains(e)) ids.add(e);
            r.user.add("keyMenu", ids);
            return keyMenu(s, r.user);
        });
        routes.put("warning/message/todo-number", r -> {
            int n = 0;
            for (JsonObject d : s.coll("warning/message").values())
                if (r.tenantId.equals(str(d, "tenantId")) && (r.me.equals(str(d, "principalId"))
                        && "UNSUBMITTED".equals(str(d, "processStatus")) || s.identity(d, r.me).contains("reviewer"))) n++;
            return obj("todoNumber", n);
        });
    }

    private static JsonElement sendCode(Store s, StubServer.Req r) {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new StubServer.Fail(400, "手机号格式错误");
        boolean known = s.userByPhone(phone) != null;
        if ("6".equals(r.get("type")) && known) throw new StubServer.Fail(400, "该手机号已注册");
        if (!"6".equals(r.get("type")) && !known) throw new StubServer.Fail(400, "该手机号未注册");
        // No SMS leaves this stub, unlike the real send-code path, which sends the code to the
        // phone. The six-digit code is only kept in the store, where a later send for the same
        // phone replaces it, and printed here for tests to read.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.sms.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + " (type " + r.get("type") + "): " + code);
        return JsonNull.INSTANCE;
    }

    /** Only the code last sent to the phone is accepted, once. */
    private static void checkCode(Store s, String phone, String code) {
        if (empty(code) || !code.equals(s.sms.get(phone))) throw new StubServer.Fail(400, "验证码错误");
        s.sms.remove(phone);
    }

    private static JsonElement login(Store s, StubServer.Req r) {
        String grant = String.valueOf(r.get("grantType"));
        JsonObject u;
        if (grant.equals("refresh_token")) {
            String id = s.refreshTokens.get(r.get("refreshToken"));
            if (id == null || !s.users.containsKey(id)) throw new StubServer.Fail(401, "登录已过期，请重新登录");
            u = s.users.get(id);
        } else if (grant.equals("sms_code")) {
            checkCode(s, r.get("account"), r.get("smsCode"));
            u = s.userByPhone(r.get("account"));
            if (u == null) throw new StubServer.Fail(400, "该手机号未注册");
        } else {
            u = s.userByPhone(r.get("account"));
            if (u == null || empty(r.get("password")) || !r.get("password").equals(str(u, "password")))
                throw new StubServer.Fail(400, "账号或密码错误");
        }
        return session(s, u);
    }

    /** A new token pair for the user and the login answer (UserDataBean.data). */
    static JsonObject session(Store s, JsonObject u) {
        String id = str(u, "id");
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, id);
        s.refreshTokens.put(refresh, id);
        String tid = str(u, "tenantId");
        JsonObject m = membership(u, tid);
        JsonObject t = m == null ? null : s.tenants.get(tid);
        JsonObject user = obj("id", id, "name", str(u, "realName"), "realName", str(u, "realName"), "avatar", str(u, "avatar"),
                "phone", str(u, "phone"), "account", str(u, "phone"), "userStatus", 0);
        JsonArray permissions = new JsonArray();
        if (m != null) {
            List<String> deptNames = new ArrayList<>();
            for (String d : split(str(m, "deptIds"))) if (s.dept(d) != null) deptNames.add(str(s.dept(d), "deptName"));
            user.addProperty("tenantId", tid);
            user.addProperty("tenantName", str(t, "tenantName"));
            user.add("userStatus", m.get("userStatus"));
            user.addProperty("deptId", str(m, "deptIds"));
            user.addProperty("deptName", String.join(",", deptNames));
            permissions = bool(m, "admin") ? s.seed.getAsJsonArray("permissions") : arr(m, "permissions");
        }
        JsonArray tenants = new JsonArray();
        for (JsonElement e : arr(u, "tenants"))
            if (e.getAsJsonObject().get("userStatus").getAsInt() == 1 || str(e, "tenantId").equals(tid))
                tenants.add(s.tenants.get(str(e, "tenantId")));
        JsonObject data = obj("accessToken", token, "tokenType", "bearer", "refreshToken", refresh, "account", str(u, "phone"),
                "userId", id, "userName", str(u, "realName"),
                "userInfo", obj("user", user, "tenants", tenants, "permissions", permissions));
        if (m != null) data.addProperty("tenantId", tid);
        return data;
    }

    private static JsonObject member(String tenantId, int status, String deptIds) {
        return obj("tenantId", tenantId, "userStatus", status, "deptIds", deptIds, "admin", false,
                "permissions", new JsonArray(), "createTime", Store.now());
    }

    private static JsonElement join(Store s, StubServer.Req r, String code) {
        if (code == null || !s.tenants.containsKey(code)) throw new StubServer.Fail(400, "邀请码无效");
        JsonObject m = membership(r.user, code);
        if (m != null && m.get("userStatus").getAsInt() == 1) throw new StubServer.Fail(400, "您已是该企业成员");
        if (m != null) m.addProperty("userStatus", 0);
        else r.user.getAsJsonArray("tenants").add(member(code, 0, null));
        r.user.addProperty("tenantId", code);
        return session(s, r.user);
    }

    /** Drops the membership; when it was the current company, that becomes another one the user belongs to, or none. */
    private static void leave(JsonObject u, String tenantId) {
        JsonArray left = new JsonArray();
        for (JsonElement e : arr(u, "tenants")) if (!str(e, "tenantId").equals(tenantId)) left.add(e);
        u.add("tenants", left);
        if (!tenantId.equals(str(u, "tenantId"))) return;
        u.remove("tenantId");
        for (JsonElement e : left) if (e.getAsJsonObject().get("userStatus").getAsInt() == 1) {
            u.addProperty("tenantId", str(e, "tenantId"));
            break;
        }
    }

    private static JsonElement setStatus(StubServer.Req r, int from, int to) {
        JsonObject m = membership(r.user, r.tenantId);
        if (m == null || m.get("userStatus").getAsInt() != from) throw new StubServer.Fail(400, "申请状态已变更");
        m.addProperty("userStatus", to);
        return JsonNull.INSTANCE;
    }

    static String root(Store s, String tenantId) {
        for (JsonObject d : s.depts) if (tenantId.equals(str(d, "tenantId")) && "0".equals(str(d, "parentId"))) return str(d, "id");
        throw new StubServer.Fail(400, "企业没有部门");
    }

    /** A department with its sub-departments and members (DepMemberListBean.DataBean). */
    private static JsonObject deptNode(Store s, JsonObject d, String tenantId, int status) {
        String id = str(d, "id");
        boolean root = "0".equals(str(d, "parentId"));
        JsonArray children = new JsonArray();
        int count = 0;
        for (JsonObject c : s.depts)
            if (id.equals(str(c, "parentId"))) {
                JsonObject node = deptNode(s, c, tenantId, status);
                count += Integer.parseInt(str(node, "deptUserNumber"));
                children.add(node);
            }
        JsonArray users = new JsonArray();
        for (JsonObject u : s.members(tenantId, status)) {
            JsonObject m = membership(u, tenantId);
            List<String> in = split(str(m, "deptIds"));
            if (in.contains(id) || root && in.isEmpty()) {
                JsonObject row = s.userRef(str(u, "id"));
                row.addProperty("departmentName", str(d, "deptName"));
                row.addProperty("leader", split(str(d, "leaderId")).contains(str(u, "id")));
                row.addProperty("administrator", bool(m, "admin"));
                users.add(row);
            }
        }
        String name = root ? str(s.tenants.get(tenantId), "tenantName") : str(d, "deptName");
        return obj("id", id, "deptName", name, "fullName", name, "parentId", str(d, "parentId"), "leaderIds", str(d, "leaderId"),
                "deptUserNumber", String.valueOf(count + users.size()), "children", children, "deptUsers", users);
    }

    private static JsonArray keyMenu(Store s, JsonObject u) {
        JsonArray ids = u.has("keyMenu") ? u.getAsJsonArray("keyMenu") : s.seed.getAsJsonArray("keyMenu");
        JsonArray out = new JsonArray();
        for (JsonElement id : ids)
            for (JsonElement cat : s.seed.getAsJsonArray("menus"))
                for (JsonElement item : arr(cat, "children"))
                    if (id.getAsString().equals(str(item, "id"))) out.add(item);
        return out;
    }
}
