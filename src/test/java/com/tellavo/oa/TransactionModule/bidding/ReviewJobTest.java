/*
 * Runs the tender-review form as the admin: it saves a draft, then submits a full review that the
 * same account passes through decide. The test checks the evaluationreview documents and what the
 * list and detail show. The radio answers decide which fields the submit asks for.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddReviewActivity;
import com.tellavo.oa.TransactionModule.activity.ReviewDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ReviewListActivity;

import org.junit.Test;

public class ReviewJobTest extends BiddingSteps {

    @Test
    public void tenderReviewIsDraftedSubmittedAndPassed() {
        loginAdmin();
        ReviewListActivity list = openMenu("标书评审", ReviewListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddReviewActivity.class, add -> {
            // On an empty form, the submit is refused first for the missing project.
            clickExpecting(add, R.id.submit_tv, "请选择项目");
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.review_name_et, "草稿评审");
            // A draft needs only a project and a theme.
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        assertEquals("UNSUBMITTED", stored("evaluationreview", "reviewTheme", "草稿评审").get(0).get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddReviewActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.review_name_et, "城西标书评审");
            // The person is picked through pickMember, which opens the department before the
            // member.
            click(add, R.id.select_person_layout);
            pickMember(add, "工程部", "李成员");
            click(add, R.id.select_review_date_layout);
            dialogClick(R.id.ok_tv);
            type(add, R.id.bid_rejection_et, "无效投标条款齐全");
            type(add, R.id.objection_clause_et, "异议期五日");
            type(add, R.id.review_method_et, "综合评估法");
            click(add, R.id.is_whole_yes_rb);
            // Answering no on whether the conditions match makes the explanation field required;
            // the refusal comes next.
            click(add, R.id.is_match_no_rb);
            clickExpecting(add, R.id.submit_tv, "请输入评标条件是否完全符合的说明");
            // Once the explanation is typed, the submit still needs the last yes/no answer, given
            // on the next line.
            type(add, R.id.is_match_explain_et, "业绩要求偏高");
            click(add, R.id.is_reasonable_yes_rb);
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("evaluationreview", "reviewTheme", "城西标书评审").get(0);
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        assertEquals("综合评估法", doc.get("bidEvaluationMethod").getAsString());
        // The no answer on match is stored as conditionConform false.
        assertEquals(false, doc.get("conditionConform").getAsBoolean());

        assertShows(list, "城西标书评审", "草稿评审");
        clickText(list, "城西标书评审");
        ReviewDetailActivity detail = next(list, ReviewDetailActivity.class);
        // The detail shows the match explanation along with the picked person and the method.
        assertShows(detail, "城西标书评审", "城西学校新建工程", "李成员", "综合评估法", "业绩要求偏高");
        decide(detail, true, "评审通过");
        assertEquals("PASS", stored("evaluationreview", "reviewTheme", "城西标书评审").get(0).get("processStatus").getAsString());

        ReviewListActivity again = openMenu("标书评审", ReviewListActivity.class);
        assertShows(again, "城西标书评审", "已通过");
        clickText(again, "城西标书评审");
        ReviewDetailActivity seen = next(again, ReviewDetailActivity.class);
        assertShows(seen, "城西标书评审", "已通过", "评审通过");
        // After the pass, the detail offers only withdraw.
        assertButtons(seen, "撤回");
    }
}
