/*
 * Drives the family-member pages under Robolectric and checks what they do against StandInServer.
 * Each test starts signed in and closes the StandInSession afterwards. Views are clicked directly,
 * and StandInSession.await polls until the asynchronous callbacks have updated the screen. Results
 * are checked on screen or by reading the member list straight from the user service. The helpers
 * share the gateway with GUEST_PHONE before a list opens, so the list has a member besides the
 * signed-in account, and then open that member's page the way a row tap does.
 */
package com.huawei.netopen.homenetwork.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.setting.family.NewFamilyMembersActivity;
import com.huawei.netopen.homenetwork.setting.family.TransferAdminActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteByContactsActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteByPhoneActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteFamilyMemberActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.MemberDetailActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ShareGatewayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

/** The family's members against the stand-in: the list, a member's page, inviting, handing over the admin. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    /**
     * Used by shareWithGuest and by the phone form, so both tests add the same account to the
     * family.
     */
    private static final String GUEST_PHONE = "13900000000";

    /**
     * Runs after every test and pairs with SignedIn.open in setUp.
     */
    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Before
    public void setUp() {
        SignedIn.open();
    }

    /**
     * Reads the members of StandInServer.GATEWAY_MAC from the user service without going through
     * any page. StandInSession.call supplies the callback and returns the list, so tests can
     * compare counts and accounts directly.
     */
    private static List<MemberInfo> members() {
        return StandInSession.call(cb -> HwNetopenMobileSDK.getService(IUserService.class)
            .getUserInfoListByGateway(StandInServer.GATEWAY_MAC, cb));
    }

    /**
     * Shares the gateway with a single phone account, with both the account type and the send type
     * set to PHONE. The result is discarded; the test only needs the server to record the share.
     */
    private static void shareWithGuest() {
        ShareGatewayAccount guest = new ShareGatewayAccount();
        guest.setAccount(GUEST_PHONE);
        ShareGatewayParam param = new ShareGatewayParam();
        param.setAccountType(AccountType.PHONE);
        param.setSendType(SendType.PHONE);
        param.setAccountInfoList(Collections.singletonList(guest));
        // The explicit type argument is needed because the result is never assigned, so nothing
        // else fixes the call's type.
        StandInSession.<ShareGatewayResult>call(cb -> HwNetopenMobileSDK.getService(IUserService.class)
            .shareGateway(StandInServer.GATEWAY_MAC, param, cb));
    }

    /** Opens the guest's page as the list opens it (a tap on its row). */
    private static MemberDetailActivity openGuest() {
        // The share must happen before the list starts, so that the list's first load already
        // contains the guest.
        shareWithGuest();
        NewFamilyMembersActivity list = StandInSession.start(NewFamilyMembersActivity.class);
        // Waits for the asynchronous load; the row can only be clicked once it exists.
        StandInSession.await(() -> StandInSession.shows(list, "guestuser"));
        ListView rows = list.findViewById(R.id.family_mem_list);
        // Clicks the first child at position 0, which the tests using this helper treat as the
        // guest's row.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Under Robolectric the list's click only records the intent. The detail page is started
        // here with that intent, so it receives the extras the list put in.
        Intent detail = shadowOf(list).getNextStartedActivity();
        return StandInSession.start(MemberDetailActivity.class, detail);
    }

    /** The list shows the admin and the other members in their groups. */
    @Test
    public void listShowsAdminAndMembers() {
        shareWithGuest();
        NewFamilyMembersActivity page = StandInSession.start(NewFamilyMembersActivity.class);
        StandInSession.await(() -> StandInSession.shows(page, "guestuser"));
        // Checked after the await because the admin comes from the same load as the guest.
        assertTrue(StandInSession.shows(page, "homeuser"));
    }

    /**
     * Opens the top-right menu, taps the given item in the latest popup window, then confirms with
     * the dialog's positive button. The item must be a view inside that popup, and it must raise a
     * confirmation dialog, or the last click fails.
     */
    private static void tapMenu(MemberDetailActivity page, int item) {
        page.findViewById(R.id.iv_top_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
            .performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    /** The admin gives a member a remark, which the list shows when opened again, then removes the member. */
    @Test
    public void adminRemovesAMember() {
        MemberDetailActivity page = openGuest();
        page.findViewById(R.id.layout_remark).performClick();
        ((EditTextWithClear) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).getEdtInput().setText("Grandma");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The label only changes once the remark has been saved, so this also waits for the server
        // call.
        StandInSession.awaitText(page, R.id.set_family_info_remark_name, "Grandma");
        // A new list instance is started, to show that the remark comes back on a fresh load.
        NewFamilyMembersActivity list = StandInSession.start(NewFamilyMembersActivity.class);
        StandInSession.await(() -> StandInSession.shows(list, "Grandma"));
        // The detail page opened earlier is still alive, so removal happens from it after the list
        // check.
        tapMenu(page, R.id.tv_remove_member);
        // Polls the server until only one member is left. That member is then expected to be the
        // signed-in account, so it was the guest that was removed.
        StandInSession.await(() -> members().size() == 1);
        assertEquals(StandInServer.ACCOUNT, members().get(0).getUserAccount());
    }

    /** The invite page opens the phone form, and the contacts list once that permission is granted. */
    @Test
    public void inviteOpensPhoneFormOrContacts() {
        InviteFamilyMemberActivity page = StandInSession.start(InviteFamilyMemberActivity.class);
        // The phone form opens without any permission being granted.
        page.findViewById(R.id.layout_invite_by_phone).performClick();
        assertEquals(InviteByPhoneActivity.class.getName(),
            shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Granted only now, so the contacts entry is tested with READ_CONTACTS already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        page.findViewById(R.id.layout_invite_by_contacts).performClick();
        // getNextStartedActivity consumes each recorded intent, so this call sees only the
        // contacts intent.
        assertEquals(InviteByContactsActivity.class.getName(),
            shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A phone number invited joins the family. */
    @Test
    public void invitedPhoneJoinsTheFamily() {
        InviteByPhoneActivity page = StandInSession.start(InviteByPhoneActivity.class);
        ((EditText) page.findViewById(R.id.phone_number)).setText(GUEST_PHONE);
        page.findViewById(R.id.btn_next).performClick();
        // The page finishing marks a completed invite. The server then holds two members: the
        // signed-in account and the guest.
        StandInSession.await(page::isFinishing);
        assertEquals(2, members().size());
    }

    /** The admin hands the admin rights to a member with the code the cloud sent. */
    @Test
    public void adminRightsGoToTheMember() {
        MemberDetailActivity detail = openGuest();
        tapMenu(detail, R.id.tv_transfer_rights);
        // The transfer menu item starts TransferAdminActivity, and its intent is carried over
        // here.
        Intent next = shadowOf(detail).getNextStartedActivity();
        TransferAdminActivity page = StandInSession.start(TransferAdminActivity.class, next);
        page.findViewById(R.id.getcodeBtn).performClick();
        String sent = page.getString(R.string.change_psw_have_send);
        // The notice starts with the "code sent" text only after the code request has returned.
        StandInSession.await(() -> StandInSession.text(page, R.id.transfer_notice).startsWith(sent));
        ((EditText) page.findViewById(R.id.verifycodeText)).setText(StandInServer.lastVerifyCode());
        page.findViewById(R.id.btn_transfer_admin).performClick();
        // ShadowToast returns null until some toast is shown, so this waits for the outcome of the
        // transfer.
        StandInSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.transfer_success), ShadowToast.getTextOfLatestToast());
    }
}
