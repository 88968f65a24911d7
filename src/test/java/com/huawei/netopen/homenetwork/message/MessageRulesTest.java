/*
 * Feeds MessageData built by message() straight into MessageManager.handleMessage and checks the
 * result in two places: the ALARM rows that MessageDao returns through stored(), and the unread
 * count that HomeNetworkManager gives through unread(). Each test starts from
 * PushMessageTest.openSession, which logs in, chooses the gateway and empties the message tables.
 * It ends with closeSession, so the counts asserted below start from zero.
 */
package com.huawei.netopen.homenetwork.message;

import static org.junit.Assert.assertEquals;

import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;
import unnamed.HomeNetworkManager;
import unnamed.MessageDao;
import unnamed.PreferenceStore;

/**
 * The rules the message screens rest on, as MessageManager stores what the push channel and the sync hand it: a
 * message is stored and counted unread once, a changed copy replaces it without counting again, another family's
 * message is dropped, and the stored list comes newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {
    @Before
    public void setUp() {
        PushMessageTest.openSession();
    }

    @After
    public void tearDown() {
        PushMessageTest.closeSession();
    }

    /**
     * Builds an ALARM message for the gateway the session chose, since open() stores GATEWAY_MAC
     * as the phone's gateway. familyID goes in its data map and the sn doubles as msgId; the tests
     * reuse an sn to send the same message again.
     */
    private static MessageData message(String familyId, String sn, String time, String event) {
        Map<String, Object> data = new HashMap<>();
        data.put("familyID", familyId);
        data.put("msgId", sn);
        Map<String, Object> params = new HashMap<>();
        params.put("ontMac", StandInServer.GATEWAY_MAC);
        MessageData message = new MessageData();
        message.setData(data);
        message.setSn(sn);
        message.setMsgTime(time);
        message.setCategoryType("ALARM");
        message.setCategoryNameID("");
        message.setMsgEvent(event);
        message.setParamDic(params);
        message.setOntMac(StandInServer.GATEWAY_MAC);
        return message;
    }

    /**
     * Writes -1 before reading, as openSession does on reset. The asserts expect the number of
     * unread stored messages back, so the count is taken afresh after each handleMessage.
     */
    private static int unread() {
        HomeNetworkManager.getInstance().setUnreadCount(-1);
        return HomeNetworkManager.getInstance().getUnreadCount();
    }

    private static List<MessageModel> stored() {
        // The third argument, Integer.MAX_VALUE as text, lies above every msgTime used here (1000
        // to 4000), and 10 exceeds the two rows a test stores at most.
        return MessageDao.queryMessages("ALARM", "", String.valueOf(Integer.MAX_VALUE), false, 10);
    }

    /**
     * Traces four steps. sn 7 is sent twice at time 1000, giving one row and one unread. sn 7 at
     * 2000 keeps the same row with the new time. sn 8 of family OTHER adds no row. sn 9 at 4000
     * adds a second row, listed first.
     */
    @Test
    public void storedOnceCountedOnceNewestFirst() {
        String family = PreferenceStore.getString("familyID");
        MessageManager manager = MessageManager.getInstance();
        manager.handleMessage(message(family, "7", "1000", "GATEWAY_OFFLINE"));
        manager.handleMessage(message(family, "7", "1000", "GATEWAY_OFFLINE"));
        assertEquals(1, stored().size());
        assertEquals(1, unread());

        // The same message again with another time replaces the stored one, still unread once.
        manager.handleMessage(message(family, "7", "2000", "GATEWAY_OFFLINE"));
        assertEquals("2000", stored().get(0).getMsgTime());
        assertEquals(1, unread());

        manager.handleMessage(message("OTHER", "8", "3000", "GATEWAY_ONLINE"));
        assertEquals(1, stored().size());

        manager.handleMessage(message(family, "9", "4000", "GATEWAY_ONLINE"));
        assertEquals(2, unread());
        assertEquals("GATEWAY_ONLINE", stored().get(0).getMsgEvent());
        assertEquals("GATEWAY_OFFLINE", stored().get(1).getMsgEvent());
        assertEquals("GATEWAY_ONLINE", MessageDao.queryLatestMessage().get(0).getMsgEvent());
    }

    /** A message whose content carries no parameters is stored and counted like any other. */
    @Test
    public void messageWithoutParamsIsStored() {
        MessageData message = message(PreferenceStore.getString("familyID"), "5", "1000", "GATEWAY_OFFLINE");
        message.setParamDic(null);
        MessageManager.getInstance().handleMessage(message);
        assertEquals(1, stored().size());
        assertEquals(1, unread());
    }
}
