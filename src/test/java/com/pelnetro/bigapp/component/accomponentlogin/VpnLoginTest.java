package com.pelnetro.bigapp.component.accomponentlogin;

import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.await;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.click;
import static com.pelnetro.bigapp.component.accomponentlogin.LoginFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.garsadex.ssl.GarsadexAuthManager;
import com.garsadex.ssl.TicketAuthManager;
import com.garsadex.ssl.common.ErrorCode;
import com.garsadex.ssl.easyapp.GarsadexAuthForward;
import com.pelnetro.bigapp.component.accomponentlogin.activity.ServerConfigActivity;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VPN config page logs in through VPNSetting (SDK stand-in) and stores the ticket TicketAuthManager offers. */
@RunWith(RobolectricTestRunner.class)
public class VpnLoginTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private final TicketAuthManager tickets = TicketAuthManager.getInstance();

    @Before
    public void setUp() {
        tickets.init(app);
        tickets.clearTicketInfo();
        GarsadexAuthForward.getInstance().setTicketInfo("auth.ticket.key", "ticket-1");
        GarsadexAuthForward.getInstance().setTicketInfo("auth.ticketEnable.key", "1");
    }

    @After
    public void tearDown() {
        GarsadexAuthManager.getInstance().setLoginAnswer(ErrorCode.SF_ERROR_CONNECT_VPN_FAILED);
    }

    @Test
    public void theConfigPageLogsInAndKeepsTheTicket() {
        ServerConfigActivity refused = loginThroughPage();
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(tickets.ticketAuthAvailable(app));

        GarsadexAuthManager.getInstance().setLoginAnswer(null);
        ServerConfigActivity page = loginThroughPage();
        await(page::isFinishing);
        assertEquals(true, SharedPreferencesUtil.get(app, "VpnSettled", false));
        assertEquals("vpn-user", SharedPreferencesUtil.get(app, "UserName", ""));
        assertTrue(tickets.ticketAuthAvailable(app));
        assertEquals("https://vpn.example.org:443", tickets.getmVpnAddress());
    }

    @Test
    public void aSuccessfulLoginKeepsTheUserNameButNotThePassword() {
        GarsadexAuthManager.getInstance().setLoginAnswer(null);
        await(loginThroughPage()::isFinishing);
        assertEquals("vpn-user", SharedPreferencesUtil.get(app, "UserName", ""));
        assertEquals("", SharedPreferencesUtil.get(app, "UserPassword", ""));
    }

    @Test
    public void theTicketIsAvailableOnlyWithAddressTicketAndEnableOne() {
        GarsadexAuthManager.getInstance().setLoginAnswer(null);
        await(loginThroughPage()::isFinishing);
        assertTrue(tickets.ticketAuthAvailable(app));

        GarsadexAuthForward.getInstance().setTicketInfo("auth.ticketEnable.key", "true");
        tickets.saveTicketInfo(true);
        assertFalse(tickets.ticketAuthAvailable(app));

        GarsadexAuthForward.getInstance().setTicketInfo("auth.ticketEnable.key", "1");
        GarsadexAuthForward.getInstance().setTicketInfo("auth.ticket.key", null);
        tickets.saveTicketInfo(true);
        assertFalse(tickets.ticketAuthAvailable(app));

        tickets.clearTicketInfo();
        assertFalse(tickets.ticketAuthAvailable(app));
    }

    private ServerConfigActivity loginThroughPage() {
        ServerConfigActivity page = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        type(page, R.id.server_address_ll, "https://vpn.example.org");
        type(page, R.id.server_port_ll, "443");
        type(page, R.id.server_username_ll, "vpn-user");
        type(page, R.id.server_password_ll, "vpn-pass");
        click(page, R.id.server_login_bt);
        return page;
    }
}
