package com.tellavo.oa.HomeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.CodeLoginActivity;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.TransactionModule.activity.ReportListActivity;

import org.junit.Test;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void passwordLoginThenLauncherRoutesToMain() {
        UserDataBean.DataBean user = loginAdmin();
        assertEquals("13800000001", user.getAccount());
        CodeLoginActivity launcher = start(CodeLoginActivity.class);
        MainActivity main = next(launcher, MainActivity.class);
        System.out.println(texts(main));
        clickText(main, "项目报备");
        assertNotNull(next(main, ReportListActivity.class));
    }
}
