// Backend stand-in for this project (test code, not part of the app): figures computed from the
// stored records. Dashboards sum the seed's "metrics" (collection + amount field + date field) by
// year, month and project; attendance counts the stored check-ins and leave/overtime/trip/go-out
// applications by day, week or month and user.
package com.tellavo.oa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.tellavo.oa.server.Store.arr;
import static com.tellavo.oa.server.Store.bool;
import static com.tellavo.oa.server.Store.empty;
import static com.tellavo.oa.server.Store.format;
import static com.tellavo.oa.server.Store.membership;
import static com.tellavo.oa.server.Store.num;
import static com.tellavo.oa.server.Store.obj;
import static com.tellavo.oa.server.Store.str;

final class Figures {
    private static final String[] MONTHS = {"january", "february", "march", "april", "may", "june", "july", "august",
            "september", "october", "november", "december"};

    private Figures() {
    }

    /** A filter on the documents a metric sums. */
    interface Pick {
        boolean ok(JsonObject doc);
    }

    /** Sums a metric over the live documents of the tenant, by year ("" = any), month (0 = any) and project. */
    static double sum(Store s, String tenant, String metric, String year, int month, String project, Pick pick) {
        double total = 0;
        for (JsonElement e : arr(s.seed.getAsJsonObject("metrics"), metric)) {
            for (JsonObject d : s.coll(str(e, "coll")).values()) {
                if (!tenant.equals(str(d, "tenantId")) || !Store.live(d) || pick != null && !pick.ok(d)) continue;
                if (!empty(project) && !project.equals(str(d, "projectId")) && !project.equals(str(d, "id"))) continue;
                String date = str(d, str(e, "date"));
                if (date == null || date.length() < 7) date = str(d, "createTime");
                if (!empty(year) && !date.startsWith(year)) continue;
                if (month > 0 && Integer.parseInt(date.substring(5, 7)) != month) continue;
                total += value(d, str(e, "field"));
            }
        }
        return total;
    }

    /** A field of a document ("a|b" = the first that is not zero; "*.f" = f summed over its line items; "a*b" = a times b). */
    private static double value(JsonObject d, String field) {
        for (String f : field.split("\\|")) {
            double v = 0;
            if (f.startsWith("*.")) {
                for (String k : d.keySet()) for (JsonElement item : arr(d, k)) v += num(item, f.substring(2));
            } else if (f.contains("*")) {
                v = num(d, f.split("\\*")[0]) * num(d, f.split("\\*")[1]);
            } else {
                v = num(d, f);
            }
            if (v != 0) return v;
        }
        return 0;
    }

    private static JsonObject monthly(Store s, StubServer.Req r, String metric) {
        JsonObject o = new JsonObject();
        String year = r.get("year") == null ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) : r.get("year");
        for (int m = 1; m <= 12; m++) o.addProperty(MONTHS[m - 1], round(sum(s, r.tenantId, metric, year, m, r.get("projectId"), null)));
        return o;
    }

    private static JsonObject minus(JsonObject a, JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : MONTHS) o.addProperty(k, round(a.get(k).getAsDouble() - b.get(k).getAsDouble()));
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The summary figures of the company, or of one project. */
    private static JsonObject summary(Store s, String tenant, String project) {
        JsonObject o = new JsonObject();
        String[][] keys = {{"contractAmount", "contract"}, {"changeAmount", "change"}, {"outputValue", "output"},
                {"collectionAmount", "collection"}, {"paymentAmount", "payment"}, {"invoiceAmount", "invoice"}, {"receiptAmount", "receipt"}};
        for (String[] k : keys) o.addProperty(k[0], round(sum(s, tenant, k[1], "", 0, project, null)));
        o.addProperty("totalAmount", round(num(o, "contractAmount") + num(o, "changeAmount")));
        o.addProperty("notReceivedOutputValue", round(num(o, "outputValue") - num(o, "collectionAmount")));
        o.addProperty("remainingAmount", round(num(o, "collectionAmount") - num(o, "paymentAmount")));
        return o;
    }

    private static List<JsonObject> projects(Store s, String tenant, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : s.coll("establishmentmain").values())
            if (tenant.equals(str(p, "tenantId")) && Store.live(p) && (empty(name) || String.valueOf(str(p, "projectName")).contains(name))) l.add(p);
        return l;
    }

    static void register(Store s, Map<String, StubServer.Route> routes) {
        routes.put("corporate/general-information", r -> {
            JsonObject o = summary(s, r.tenantId, null);
            o.addProperty("projectQuantity", projects(s, r.tenantId, null).size());
            return o;
        });
        routes.put("corporate/funding-analysis", r -> obj("monthlyCollectionAmount", monthly(s, r, "collection"),
                "monthlyPaymentAmount", monthly(s, r, "payment")));
        routes.put("corporate/invoice-analysis", r -> obj("monthlyInvoiceAmount", monthly(s, r, "invoice"),
                "monthlyReceiptAmount", monthly(s, r, "receipt")));
        routes.put("corporate/spend-analysis", r -> obj("monthlyPaymentAmount", monthly(s, r, "payment"),
                "monthlyReceiptAmount", monthly(s, r, "receipt")));
        routes.put("corporate/cost-analysis", r -> obj("monthlyMaterialCost", monthly(s, r, "materialCost"),
                "monthlyFeeCost", monthly(s, r, "feeCost")));
        routes.put("corporate/income-analysis", r -> {
            JsonObject o = new JsonObject();
            String[][] keys = {{"monthlyCollectionAmount", "collection"}, {"monthlyPaymentAmount", "payment"},
                    {"monthlyOutputValue", "output"}, {"monthlyInvoiceAmount", "invoice"}, {"monthlyReceiptAmount", "receipt"},
                    {"monthlyMaterialCost", "materialCost"}, {"monthlyFeeCost", "feeCost"}, {"monthlyOrderAmount", "materialCost"},
                    {"monthlyInboundAmount", "inbound"}};
            for (String[] k : keys) o.add(k[0], monthly(s, r, k[1]));
            o.add("monthlyNotReceived", minus(o.getAsJsonObject("monthlyOutputValue"), o.getAsJsonObject("monthlyCollectionAmount")));
            o.add("monthlySurplus", minus(o.getAsJsonObject("monthlyCollectionAmount"), o.getAsJsonObject("monthlyPaymentAmount")));
            return o;
        });
        routes.put("corporate/purchase-analysis", r -> {
            String year = r.get("projectId") == null && r.get("year") == null ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR))
                    : String.valueOf(r.get("year") == null ? "" : r.get("year"));
            JsonObject o = new JsonObject();
            String[][] keys = {{"purchaseContractAmount", "purchaseContract"}, {"purchaseOrderAmount", "materialCost"},
                    {"purchasePaymentAmount", "purchasePayment"}, {"purchaseInvoiceAmount", "receipt"}, {"purchaseWarehouseAmount", "inbound"}};
            for (String[] k : keys) o.addProperty(k[0], round(sum(s, r.tenantId, k[1], year, 0, r.get("projectId"), null)));
            return o;
        });
        routes.put("project-statistics/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : projects(s, r.tenantId, r.get("projectName"))) {
                JsonObject o = summary(s, r.tenantId, str(p, "id"));
                o.addProperty("projectId", str(p, "id"));
                o.addProperty("projectName", str(p, "projectName"));
                a.add(o);
            }
            return a;
        });
        routes.put("project-statistics/monthly-surplus", r -> obj("monthlySurplus",
                minus(monthly(s, r, "collection"), monthly(s, r, "payment"))));
        routes.put("project-statistics/monthly-order", r -> obj("monthlyOrderAmount", monthly(s, r, "materialCost"),
                "monthlyInboundAmount", monthly(s, r, "inbound")));
        routes.put("project-statistics/cost-analysis", r -> {
            JsonObject o = new JsonObject();
            double total = 0;
            for (String k : new String[]{"materialCost", "equipmentCost", "laborCost", "feeCost", "otherCost"}) {
                double v = round(sum(s, r.tenantId, k, "", 0, r.get("projectId"), null));
                o.addProperty(k, v);
                total += v;
            }
            o.addProperty("totalCost", round(total));
            return o;
        });
        routes.put("project-statistics/invoice-analysis", r -> {
            String p = r.get("projectId");
            Pick withContract = d -> !empty(str(d, "contractId"));
            Pick without = d -> empty(str(d, "contractId"));
            return obj("invoiceAmount", sum(s, r.tenantId, "invoice", "", 0, p, null), "invoiceTax", sum(s, r.tenantId, "invoiceTax", "", 0, p, null),
                    "receiptAmount", sum(s, r.tenantId, "receipt", "", 0, p, null), "receiptTax", sum(s, r.tenantId, "receiptTax", "", 0, p, null),
                    "contractRelatedInvoice", sum(s, r.tenantId, "invoice", "", 0, p, withContract),
                    "noContractInvoice", sum(s, r.tenantId, "invoice", "", 0, p, without),
                    "contractRelatedReceipt", sum(s, r.tenantId, "receipt", "", 0, p, withContract),
                    "noContractReceipt", sum(s, r.tenantId, "receipt", "", 0, p, without));
        });
        routes.put("project-cost-overview/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : projects(s, r.tenantId, r.get("projectName"))) {
                String id = str(p, "id");
                double contract = sum(s, r.tenantId, "contract", "", 0, id, null), budget = sum(s, r.tenantId, "budget", "", 0, id, null);
                double material = sum(s, r.tenantId, "materialCost", "", 0, id, null), fee = sum(s, r.tenantId, "feeCost", "", 0, id, null);
                double materialBudget = sum(s, r.tenantId, "materialBudget", "", 0, id, null), feeBudget = sum(s, r.tenantId, "feeBudget", "", 0, id, null);
                rows.add(obj("id", id, "projectId", id, "projectName", str(p, "projectName"), "totalContractCost", contract,
                        "totalContractMaterialsCost", material, "totalBidCost", num(p, "estimatedBidAmount"), "totalProjectBudget", budget,
                        "totalMaterialsBudgetCost", round(materialBudget), "totalFeeBudgetCost", round(feeBudget), "materialsUsedCost", material,
                        "materialsAvailableCost", round(materialBudget - material), "feeUsedCost", fee, "feeAvailableCost", round(feeBudget - fee),
                        "budgetUsedCost", round(material + fee), "budgetAvailableCost", round(budget - material - fee)));
            }
            return Store.page(rows, r.p);
        });
        // The expense budget line of a project for the categories asked, with what the fee payments used of it so far.
        routes.put("expenseapplication/getBudgetDetail", r -> {
            for (JsonObject plan : s.coll("budgetplan").values())
                if (r.tenantId.equals(str(plan, "tenantId")) && Store.live(plan) && String.valueOf(str(plan, "projectId")).equals(r.get("projectId")))
                    for (JsonElement e : arr(plan, "budgetDetailsDTO"))
                        if (String.valueOf(str(e, "oneCategoryId")).equals(r.get("oneId")) && String.valueOf(str(e, "twoCategoryId")).equals(r.get("twoId"))) {
                            JsonObject line = e.getAsJsonObject().deepCopy();
                            double used = 0;
                            for (JsonObject pay : s.coll("expenseapplication").values())
                                if (Store.live(pay)) for (JsonElement l : arr(pay, "expenseDetailedDTOS")) if (str(e, "id").equals(str(l, "costBudgetId"))) used += num(l, "applyMoney");
                            line.addProperty("addUsedMoney", round(used));
                            return line;
                        }
            return JsonNull.INSTANCE;
        });
        // The budget plan that holds the budget line given.
        routes.put("expenseapplication/getBudgetPlan", r -> {
            for (JsonObject plan : s.coll("budgetplan").values())
                for (JsonElement e : arr(plan, "budgetDetailsDTO")) if (String.valueOf(str(e, "id")).equals(r.get("details"))) return new JsonPrimitive(str(plan, "id"));
            return JsonNull.INSTANCE;
        });
        routes.put("feereimbursementapplication/spareInfoByOffset", r -> {
            String uid = empty(r.get("applicantId")) ? r.me : r.get("applicantId");
            Pick of = d -> uid.equals(str(d, "creatorId")) && !String.valueOf(r.get("reimbursementId")).equals(str(d, "id"));
            double spare = sum(s, r.tenantId, "spare", "", 0, null, of), offset = sum(s, r.tenantId, "offset", "", 0, null, of);
            JsonObject own = s.findDoc("feereimbursementapplication", r.get("reimbursementId"));
            double pay = own == null ? 0 : num(own, "totalPayment");
            return obj("spareTotalAmount", spare, "offsetAmount", Math.min(pay, spare - offset),
                    "surplusSpareAmount", round(spare - offset), "payAmount", round(Math.max(0, pay - (spare - offset))));
        });
        Attendance.register(s, routes);
    }

    /** Attendance: the group, check-ins and their statistics. */
    static final class Attendance {
        private Attendance() {
        }

        static String day(Date d) {
            return format("yyyy-MM-dd", d);
        }

        /** One user's day: first on-duty and last off-duty check-in, and what they mean. */
        static JsonObject evaluate(Store s, String uid, String date) {
            JsonObject g = s.seed.getAsJsonObject("attendanceGroup");
            JsonObject on = null, off = null;
            for (JsonObject c : s.checkins)
                if (uid.equals(str(c, "userId")) && str(c, "checkinTime").startsWith(date)) {
                    if ("1".equals(str(c, "checkinType")) && on == null) on = c;
                    if ("2".equals(str(c, "checkinType"))) off = c;
                }
            Calendar cal = Calendar.getInstance();
            cal.setTime(Store.parse(date));
            boolean rest = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            if (g.has("workDays")) { // the group's working weekdays, 1 = Monday … 7 = Sunday
                rest = true;
                for (JsonElement w : arr(g, "workDays")) rest &= w.getAsInt() != (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            }
            String first = null;
            for (JsonObject c : s.checkins)
                if (uid.equals(str(c, "userId")) && (first == null || str(c, "checkinTime").compareTo(first) < 0)) first = str(c, "checkinTime");
            boolean past = date.compareTo(day(new Date())) < 0 && first != null && date.compareTo(first.substring(0, 10)) >= 0;
            String onTime = date + " " + str(g, "onWorkTime"), offTime = date + " " + str(g, "offWorkTime");
            boolean late = on != null && !rest && str(on, "checkinTime").compareTo(onTime) > 0;
            boolean early = off != null && !rest && str(off, "checkinTime").compareTo(offTime) < 0;
            JsonObject o = obj("date", date, "restDay", rest, "on", on, "off", off, "isLate", late, "isLeaveEarlier", early,
                    "isOutside", on != null && bool(on, "isOutside") || off != null && bool(off, "isOutside"),
                    "isNotCheckIn", !rest && past && (on == null) != (off == null), "isAbsent", !rest && past && on == null && off == null,
                    "minuteOfLate", late ? minutes(onTime, str(on, "checkinTime")) : 0,
                    "minuteOfEarly", early ? minutes(str(off, "checkinTime"), offTime) : 0,
                    "workTime", on != null && off != null ? Math.round(minutes(str(on, "checkinTime"), str(off, "checkinTime")) / 6.0) / 10.0 : 0);
            o.addProperty("checked", on != null || off != null);
            // On duty is absent without an on-duty check-in by the absent time (once it is past); off duty
            // when the day is over without an off-duty check-in.
            String absent = absentAt(g, date);
            o.addProperty("isAbsentOnWork", !rest && (on == null ? past || Store.now().compareTo(absent) > 0 : str(on, "checkinTime").compareTo(absent) > 0));
            o.addProperty("isAbsentOffWork", !rest && past && off == null);
            o.addProperty("normal", on != null && off != null && !late && !early && !bool(o, "isOutside"));
            for (String[] k : new String[][]{{"leave", "hourOfSelfHoliday"}, {"overtime", "hourOfOverTime"}, {"goout", "hourOfOut"}, {"businesstrip", "dayOfTrip"}}) {
                double h = 0;
                for (JsonObject a : applications(s, uid, k[0], date)) h += k[0].equals("businesstrip") ? 1 : num(a, "duration");
                o.addProperty(k[1], h);
            }
            return o;
        }

        /** The group's absent time on a day; without one set, the middle of the working day. */
        static String absentAt(JsonObject g, String date) {
            if (bool(g, "setAbsentMinutes")) return date + " " + str(g, "absentTime");
            long on = Store.parse(date + " " + str(g, "onWorkTime")).getTime(), off = Store.parse(date + " " + str(g, "offWorkTime")).getTime();
            return Store.format(Store.TIME, new Date((on + off) / 2));
        }

        private static long minutes(String from, String to) {
            return Math.max(0, (Store.parse(to).getTime() - Store.parse(from).getTime()) / 60000);
        }

        /** The user's live applications of one kind covering the date. */
        static List<JsonObject> applications(Store s, String uid, String coll, String date) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : s.coll(coll).values()) {
                String start = str(a, "startTime"), end = str(a, "endTime");
                if (coll.equals("businesstrip")) for (JsonElement t : arr(a, "tripTimesDTOList")) {
                    if (start == null || String.valueOf(str(t, "startTime")).compareTo(start) < 0) start = str(t, "startTime");
                    if (end == null || String.valueOf(str(t, "endTime")).compareTo(end) > 0) end = str(t, "endTime");
                }
                if (uid.equals(str(a, "creatorId")) && Store.live(a) && start != null && end != null
                        && start.substring(0, 10).compareTo(date) <= 0 && end.substring(0, 10).compareTo(date) >= 0) l.add(a);
            }
            return l;
        }

        /** The days from `from` to `to` (inclusive), stopping at today. */
        static List<String> days(Calendar from, Calendar to) {
            List<String> l = new ArrayList<>();
            Calendar c = (Calendar) from.clone();
            String today = day(new Date());
            while (!c.after(to) && day(c.getTime()).compareTo(today) <= 0) {
                l.add(day(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return l;
        }

        static Calendar[] range(String date, int type) {
            Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
            Date d = date == null ? null : Store.parse(date.length() == 7 ? date + "-01" : date);
            if (d != null) a.setTime(d);
            if (type == 2) {
                a.setFirstDayOfWeek(Calendar.MONDAY);
                a.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                b.setTime(a.getTime());
                b.add(Calendar.DAY_OF_MONTH, 6);
            } else if (type == 3) {
                a.set(Calendar.DAY_OF_MONTH, 1);
                b.setTime(a.getTime());
                b.add(Calendar.MONTH, 1);
                b.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                b.setTime(a.getTime());
            }
            return new Calendar[]{a, b};
        }

        private static String shift(Calendar c, int field, int n, String pattern) {
            Calendar x = (Calendar) c.clone();
            x.add(field, n);
            return format(pattern, x.getTime());
        }

        /** A check-in as the on/off-duty detail beans read it. */
        private static JsonElement detail(JsonObject c, JsonObject e, String kind) {
            if (c == null) return JsonNull.INSTANCE;
            JsonObject o = c.deepCopy();
            boolean bad = kind.equals("on") ? bool(e, "isLate") : bool(e, "isLeaveEarlier");
            o.addProperty(kind.equals("on") ? "isLate" : "isLeaveEarlier", bad);
            o.addProperty("isAbnormal", bad || bool(c, "isOutside"));
            o.addProperty("checkInResultDesc", bad ? (kind.equals("on") ? "迟到" : "早退") : bool(c, "isOutside") ? "外勤" : "正常");
            return o;
        }

        /** Counts, totals and per-day detail maps of one user over some days. */
        static JsonObject period(Store s, String uid, List<String> days) {
            int[] n = new int[8];
            double work = 0, over = 0, leave = 0, out = 0, trip = 0;
            long lateMin = 0, earlyMin = 0;
            JsonObject late = new JsonObject(), early = new JsonObject(), miss = new JsonObject(), absent = new JsonObject(),
                    outside = new JsonObject(), onDays = new JsonObject(), rest = new JsonObject(), hours = new JsonObject();
            JsonArray normalDays = new JsonArray(), abnormalDays = new JsonArray();
            for (String d : days) {
                JsonObject e = evaluate(s, uid, d);
                if (bool(e, "restDay")) {
                    n[0]++;
                    rest.addProperty(d, "休息");
                }
                if (bool(e, "checked")) {
                    n[1]++;
                    onDays.addProperty(d, "出勤");
                    work += num(e, "workTime");
                    hours.addProperty(d, num(e, "workTime") + "小时");
                }
                if (bool(e, "isLate")) {
                    n[2]++;
                    lateMin += (long) num(e, "minuteOfLate");
                    late.addProperty(d, "迟到" + (long) num(e, "minuteOfLate") + "分钟");
                }
                if (bool(e, "isLeaveEarlier")) {
                    n[3]++;
                    earlyMin += (long) num(e, "minuteOfEarly");
                    early.addProperty(d, "早退" + (long) num(e, "minuteOfEarly") + "分钟");
                }
                if (bool(e, "isNotCheckIn")) {
                    n[4]++;
                    miss.addProperty(d, "缺卡1次");
                }
                if (bool(e, "isAbsent")) {
                    n[5]++;
                    absent.addProperty(d, "旷工1天");
                }
                if (bool(e, "isOutside")) {
                    n[6]++;
                    outside.addProperty(d, "外勤打卡");
                }
                if (bool(e, "normal")) normalDays.add(d);
                else if (bool(e, "checked") || bool(e, "isAbsent")) abnormalDays.add(d);
                over += num(e, "hourOfOverTime");
                leave += num(e, "hourOfSelfHoliday");
                out += num(e, "hourOfOut");
                trip += num(e, "dayOfTrip");
            }
            return obj("restDays", n[0], "onWorkDays", n[1], "workDays", n[1], "timeOfLate", n[2], "timeOfEarly", n[3],
                    "timeOfNotCheckIn", n[4], "timeOfAbsent", n[5], "timeOfOutside", n[6], "minuteOfLate", lateMin,
                    "minuteOfEarly", earlyMin, "averageWorkTime", n[1] == 0 ? 0 : Math.round(work / n[1] * 10) / 10.0,
                    "hourOfOverTime", over, "hourOfSelfHoliday", leave, "hourOfOut", out, "timeOfBusinessTrip", trip,
                    "lateDetail", late, "earlyDetail", early, "notCheckInDetail", miss, "absentDetail", absent,
                    "outsideDetail", outside, "onWorkDaysDetail", onDays, "restDaysDetail", rest, "averageWorkTimeDetail", hours,
                    "normalDays", normalDays, "abnormalDays", abnormalDays);
        }

        private static JsonObject teamRow(Store s, JsonObject u, String tenant, List<String> days) {
            JsonObject p = period(s, str(u, "id"), days);
            JsonObject m = membership(u, tenant);
            JsonObject user = s.userRef(str(u, "id"));
            user.addProperty("deptId", str(m, "deptIds"));
            JsonObject d = Store.empty(str(m, "deptIds")) ? null : s.dept(Store.split(str(m, "deptIds")).get(0));
            user.addProperty("deptName", d == null ? "" : str(d, "deptName"));
            user.addProperty("administrator", bool(m, "admin"));
            JsonObject row = obj("user", user, "isLate", num(p, "timeOfLate") > 0, "isLeaveEarlier", num(p, "timeOfEarly") > 0,
                    "isNotCheckIn", num(p, "timeOfNotCheckIn") > 0, "isExternal", num(p, "timeOfOutside") > 0,
                    "isAbsent", num(p, "timeOfAbsent") > 0, "hasNoHistory", num(p, "onWorkDays") == 0);
            for (String k : new String[]{"timeOfLate", "minuteOfLate", "timeOfEarly", "minuteOfEarly", "timeOfNotCheckIn", "timeOfAbsent",
                    "timeOfOutside", "workDays", "averageWorkTime", "hourOfOverTime", "hourOfSelfHoliday"}) row.add(k, p.get(k));
            row.addProperty("statusTx", num(p, "onWorkDays") == 0 ? "未打卡" : num(p, "timeOfLate") > 0 ? "迟到" : num(p, "timeOfEarly") > 0 ? "早退" : "正常");
            return row;
        }

        static void register(Store s, Map<String, StubServer.Route> routes) {
            routes.put("personnel/attendance/team-privilege", r ->
                    new JsonPrimitive(String.valueOf(bool(membership(r.user, r.tenantId), "admin"))));
            routes.put("personnel/attendance/checkin", r -> {
                JsonObject b = r.fields().deepCopy();
                JsonObject g = s.seed.getAsJsonObject("attendanceGroup");
                boolean inside = false;
                for (JsonElement pos : arr(g, "positions"))
                    inside |= distance(num(b, "latitude"), num(b, "longitude"), num(pos, "latitude"), num(pos, "longitude")) <= num(pos, "accuracy");
                b.addProperty("id", s.newId("C"));
                b.addProperty("userId", r.me);
                b.addProperty("tenantId", r.tenantId);
                b.addProperty("checkinTime", Store.now());
                b.addProperty("originCheckinTime", Store.now());
                b.addProperty("isOutside", !inside || bool(b, "isExternal"));
                s.checkins.add(b);
                return b;
            });
            routes.put("personnel/attendance/getMyAttendanceDetail", r -> {
                JsonObject g = s.seed.getAsJsonObject("attendanceGroup");
                String today = day(new Date());
                JsonObject e = evaluate(s, r.me, today);
                JsonObject o = obj("attendanceGroup", g, "attendanceTimeType", g.get("attendanceTimeType"), "restDay", e.get("restDay"),
                        "onWorkTime", str(g, "onWorkTime"), "offWorkTime", str(g, "offWorkTime"), "flexible", bool(g, "enableFlexibleRules"),
                        "onWorkLateTime", e.get("minuteOfLate"), "offWorkEarlyTime", e.get("minuteOfEarly"), "lateTime", today + " " + str(g, "onWorkTime"),
                        "earlyTime", today + " " + str(g, "offWorkTime"), "setAbsentMinutes", bool(g, "setAbsentMinutes"),
                        "absentTime", today + " " + str(g, "absentTime"), "isLate", e.get("isLate"), "isLeaveEarlier", e.get("isLeaveEarlier"),
                        "isAbsentOnWork", e.get("isAbsentOnWork"), "isAbsentOffWork", e.get("isAbsentOffWork"));
                for (String k : new String[]{"enableOutsideCheck", "outsideAllowHidingAddress", "outsideRequireDesc", "outsideRequireImg",
                        "outsideRequireApproval", "hasOutsideApproval", "hasOverTimeApproval", "holidayCheckRequireApproval"})
                    o.addProperty(k, bool(g, k));
                o.addProperty("outsideApprovalType", (int) num(g, "outsideApprovalType"));
                JsonObject on = e.get("on").isJsonNull() ? null : e.getAsJsonObject("on");
                JsonObject off = e.get("off").isJsonNull() ? null : e.getAsJsonObject("off");
                o.addProperty("onWorkAttendanceTime", on == null ? null : str(on, "checkinTime"));
                o.addProperty("offWorkAttendanceTime", off == null ? null : str(off, "checkinTime"));
                o.addProperty("isOutsideOnWork", on != null && bool(on, "isOutside"));
                o.addProperty("isOutsideOffWork", off != null && bool(off, "isOutside"));
                return o;
            });
            routes.put("personnel/attendance/personalStatistics", r -> {
                String uid = empty(r.get("userId")) ? r.me : r.get("userId");
                String date = empty(r.get("date")) ? day(new Date()) : r.get("date").substring(0, 10);
                Calendar[] month = range(date, 3);
                JsonObject p = period(s, uid, days(month[0], month[1]));
                JsonObject e = evaluate(s, uid, date);
                JsonObject g = s.seed.getAsJsonObject("attendanceGroup").deepCopy();
                g.add("restDay", e.get("restDay"));
                JsonObject daily = obj("attendanceGroupTime", g, "statisticDate", date, "workTime", e.get("workTime"),
                        "hourOfOverTime", e.get("hourOfOverTime"), "hourOfSelfHoliday", e.get("hourOfSelfHoliday"),
                        "onWorkDetail", detail(e.get("on").isJsonNull() ? null : e.getAsJsonObject("on"), e, "on"),
                        "offWorkDetail", detail(e.get("off").isJsonNull() ? null : e.getAsJsonObject("off"), e, "off"));
                return obj("personalDailyStatistics", daily, "statisticMonth", format("yyyy-MM", month[0].getTime()),
                        "lastMonth", shift(month[0], Calendar.MONTH, -1, "yyyy-MM"), "nextMonth", shift(month[0], Calendar.MONTH, 1, "yyyy-MM"),
                        "timeOfLate", p.get("timeOfLate"), "timeOfEarly", p.get("timeOfEarly"), "timeOfNotCheckIn", p.get("timeOfNotCheckIn"),
                        "timeOfOutside", p.get("timeOfOutside"), "normalDays", p.get("normalDays"), "abnormalDays", p.get("abnormalDays"));
            });
            routes.put("personnel/attendance/personalMonthlyStatistics", r -> {
                String uid = empty(r.get("userId")) ? r.me : r.get("userId");
                Calendar[] month = range(r.get("date"), 3);
                JsonObject p = period(s, uid, days(month[0], month[1]));
                p.add("attendanceGroup", s.seed.getAsJsonObject("attendanceGroup"));
                String from = day(month[0].getTime()), to = day(month[1].getTime());
                String[][] lists = {{"overtime", "overTimeDetail", "workOvertimeTimeDuration"}, {"leave", "selfHolidayDetail", "selfHolidayTimeDuration"},
                        {"goout", "outDetail", "outsideTimeDuration"}, {"businesstrip", "businessTripDetail", "businessTripDay"}};
                for (String[] l : lists) {
                    JsonArray a = new JsonArray();
                    for (JsonObject doc : s.coll(l[0]).values())
                        if (uid.equals(str(doc, "creatorId")) && Store.live(doc)) {
                            String start = String.valueOf(str(doc, "startTime")), end = String.valueOf(str(doc, "endTime"));
                            if (start.compareTo(to + " 99") > 0 || end.compareTo(from) < 0) continue;
                            a.add(obj("businessId", str(doc, "id"), "startTime", start, "endTime", end, "recordDate", start.substring(0, Math.min(10, start.length())),
                                    "name", str(doc, "type"), l[2], num(doc, l[0].equals("businesstrip") ? "totalDuration" : "duration")));
                        }
                    p.add(l[1], a);
                }
                return p;
            });
            routes.put("personnel/attendance/teamStatistics", r -> {
                int type = (int) num(r.fields(), "statisticType");
                Calendar[] range = range(r.get("date"), type);
                List<String> days = days(range[0], range[1]);
                int[] n = new int[10];
                double work = 0;
                List<JsonObject> members = s.members(r.tenantId, 1);
                for (JsonObject u : members) {
                    JsonObject p = period(s, str(u, "id"), days);
                    String[] keys = {"onWorkDays", "timeOfLate", "timeOfEarly", "timeOfNotCheckIn", "timeOfOutside", "timeOfAbsent", "hourOfOverTime", "hourOfSelfHoliday"};
                    for (int i = 0; i < keys.length; i++) if (num(p, keys[i]) > 0) n[i]++;
                    if (num(p, "onWorkDays") > 0 && num(p, "timeOfLate") + num(p, "timeOfEarly") + num(p, "timeOfOutside") + num(p, "timeOfNotCheckIn") == 0) n[8]++;
                    work += num(p, "averageWorkTime");
                }
                // Only the period asked for is named (day 1, week 2, month 3): the app fills the panel it names.
                return obj("statisticType", String.valueOf(type), "statisticDate", type == 1 ? r.get("date") : null,
                        "statisticWeek", type == 2 ? day(range[0].getTime()) + "~" + day(range[1].getTime()) : null,
                        "statisticMonth", type == 3 ? format("yyyy-MM", range[0].getTime()) : null, "numberOfAttendance", members.size(),
                        "numberOfCheckIn", n[0], "numberOfLate", n[1], "numberOfEarly", n[2], "numberOfNotCheckIn", n[3],
                        "numberOfOutside", n[4], "numberOfAbsent", n[5], "numberOfOverTime", n[6], "numberOfSelfHoliday", n[7],
                        "numberOfNormalCheckIn", n[8], "averageWorkTime", members.isEmpty() ? 0 : Math.round(work / members.size() * 10) / 10.0,
                        "lastWeekDate", shift(range[0], Calendar.DAY_OF_MONTH, -7, "yyyy-MM-dd"), "nextWeekDate", shift(range[0], Calendar.DAY_OF_MONTH, 7, "yyyy-MM-dd"),
                        "lastMonth", shift(range[0], Calendar.MONTH, -1, "yyyy-MM"), "nextMonth", shift(range[0], Calendar.MONTH, 1, "yyyy-MM"));
            });
            routes.put("personnel/attendance/teamDetailStatistics", r -> {
                JsonObject b = r.fields();
                int type = b.has("statisticType") ? (int) num(b, "statisticType") : 1;
                Calendar[] range = range(r.get("date"), type);
                List<String> days = days(range[0], range[1]);
                String[] daily = {"workDays", "normal", "timeOfLate", "timeOfOutside", "timeOfNotCheckIn", "timeOfEarly"};
                String[] monthly = {"", "workDays", "timeOfLate", "timeOfNotCheckIn", "timeOfOutside", "timeOfEarly", "timeOfAbsent", "hourOfOverTime", "hourOfSelfHoliday"};
                JsonArray a = new JsonArray();
                for (JsonObject u : s.members(r.tenantId, 1)) {
                    JsonObject row = teamRow(s, u, r.tenantId, days);
                    String key;
                    if (b.has("checkIn") && num(b, "checkIn") == 0) key = null;
                    else if (b.has("monthlyCheckInType")) key = monthly[(int) num(b, "monthlyCheckInType")];
                    else key = daily[(int) num(b, "dailyCheckInType")];
                    boolean ok = key == null ? num(row, "workDays") == 0
                            : key.equals("normal") ? num(row, "workDays") > 0 && "正常".equals(str(row, "statusTx")) : num(row, key) > 0;
                    if (ok) a.add(row);
                }
                return a;
            });
        }

        /** Metres between two positions. */
        static double distance(double lat1, double lng1, double lat2, double lng2) {
            double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        }
    }
}
