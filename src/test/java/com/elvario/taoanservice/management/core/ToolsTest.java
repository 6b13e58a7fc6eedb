/*
 * Unit-level checks of the tools the screens rely on: the input validators, Date handling through
 * GsonTool, and the three ways an ApiTool call ends. One shared RestCallback writes success into
 * reply and failure into error, and each request is followed by settle() before the fields are
 * read. The last case points the saved host at a port where nothing listens to force the network
 * failure path.
 */
package com.elvario.taoanservice.management.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.LoginModel;
import com.elvario.taoanservice.management.entity.SiteOptionData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.GsonTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The rules of the core tools that jobs rest on: input checks, dates in JSON, and RestfulTool's outcomes. */
public class ToolsTest extends JobTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Object reply;
    private ErrorModel error;
    /**
     * Whichever callback runs fills its field, so a test reads reply after a success and error
     * after a failure.
     */
    private final RestCallback callback = new RestCallback() {
        @Override
        public void success(Object object) {
            reply = object;
        }

        @Override
        public void failed(ErrorModel errorModel) {
            error = errorModel;
        }
    };

    @Test
    public void inputChecks() {
        assertTrue(InfoTool.isPhoneNumber("13900000001"));
        // Each case is rejected for a different reason: empty, a second digit of 2, ten digits,
        // twelve digits, a trailing letter. Passing bad as the message names the failing input.
        for (String bad : new String[]{"", "12900000001", "1390000000", "139000000012", "1390000000a"}) {
            assertFalse(bad, InfoTool.isPhoneNumber(bad));
        }
        // The final character is checked against the rest: changing only the last 3 to 4 fails, a
        // lowercase x passes like X, and 17 characters or a final A are refused.
        assertTrue(InfoTool.checkIdCard("11010519491231002X"));
        assertTrue(InfoTool.checkIdCard("11010519491231002x"));
        assertTrue(InfoTool.checkIdCard("310101198502021233"));
        assertFalse(InfoTool.checkIdCard("310101198502021234"));
        assertFalse(InfoTool.checkIdCard("31010119850202123"));
        assertFalse(InfoTool.checkIdCard("31010119850202123A"));
        assertTrue(InfoTool.isLetterOrDigits("abc123"));
        assertFalse(InfoTool.isLetterOrDigits("abc_123"));
        // These helpers test for the presence of a kind of character, not for the whole string:
        // "abc1" counts as having digits and "1234a" as having a letter.
        assertTrue(InfoTool.isDigits("abc1"));
        assertFalse(InfoTool.isDigits("abcdef"));
        assertTrue(InfoTool.isLetter("1234a"));
        assertFalse(InfoTool.isLetter("123456"));
    }

    @Test
    public void dateRoundTrip() throws Exception {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-04 05:06");
        String json = GsonTool.toJsonString(date);
        // The pattern has no seconds, so the parsed Date has zero seconds and survives the round
        // trip unchanged.
        assertEquals("\"2026-03-04 05:06\"", json);
        assertEquals(date, GsonTool.fromJson(json, Date.class));
    }

    @Test
    public void restfulOutcomes() throws Exception {
        ApiTool.getSiteOptions(app, callback);
        settle();
        assertEquals(server.url() + "pages/agreement.html", ((SiteOptionData) reply).getData().getPolicy());

        // Cleared so that assertNull proves the wrong-password login did not reach success.
        reply = null;
        ApiTool.companylogin(app, new LoginModel("normal01", "654321"), callback);
        settle();
        assertNull(reply);
        assertEquals(400, error.getCode());
        assertEquals("账号或密码错误", error.getError());

        int port;
        // Binding port 0 gets a free port, and try-with-resources closes it again, so the
        // rewritten host points at a port with no listener and the call fails with the network
        // message.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        SharedPreferenceTool.saveHost(app, server.url().replace(":" + server.port(), ":" + port));
        ApiTool.getSiteOptions(app, callback);
        settle();
        assertEquals("网络不给力，请稍候重试！", error.getError());
    }
}
