/*
 * A mutable bean for one message, with a nested MessageBody bean for its text; neither holds logic
 * beyond getters and setters. MessageUtils.convert fills one from pushed MessageData:
 * MessageMapper.buildMessage supplies the base, then convert sets the source type, the sn as
 * familyMsgId, the client id and a newly built body. Every field starts null and stays null until
 * it is set.
 */
package unnamed;

import java.util.Map;

/**
 * A push message as the app stores and shows it: the category it is filed under, its source, and its body.
 */
public class MessageInfo {
    /**
     * Set only through setFamilyAccountKey, which stores the joined family and account key; there
     * is no setFamilyId.
     */
    private String familyId;

    private String id;

    private String msgId;

    /**
     * MessageUtils.convert fills this from the pushed message's sn.
     */
    private String familyMsgId;

    /**
     * Holds the clientId entry of the pushed message's data map as a string, or null when the map
     * or the entry is missing.
     */
    private String clientId;

    private String categoryType;

    private String categoryNameId;

    private String categoryName;

    private String msgType;

    /**
     * MessageUtils.convert copies this straight from the pushed message.
     */
    private String msgSrcType;

    private String msgSrc;

    private String msgSrcName;

    private String msgTime;

    private String asyncFlag;

    private String ontMac;

    private ResultInfo detail;

    /**
     * Both getMessageBody and getMsgContent return this same object.
     */
    private MessageBody messageBody;

    /**
     * The message's text and event, as the database's TB_MESSAGE columns hold them.
     */
    public static class MessageBody {
        /**
         * The pushed message's event name, as set by MessageUtils.convert from
         * MessageData.getMsgEvent.
         */
        private String msgEvent;

        private String title;

        private String content;

        private String symbolicName;

        private String detailView;

        private String appName;

        /**
         * The setter stores the map reference it receives; nothing here copies it, so later
         * changes to that map show here.
         */
        private Map<String, Object> params;

        public String getMsgEvent() {
            return msgEvent;
        }

        public void setMsgEvent(String msgEvent) {
            this.msgEvent = msgEvent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSymbolicName() {
            return symbolicName;
        }

        public void setSymbolicName(String symbolicName) {
            this.symbolicName = symbolicName;
        }

        public String getDetailView() {
            return detailView;
        }

        public void setDetailView(String detailView) {
            this.detailView = detailView;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public void setParams(Map<String, Object> params) {
            this.params = params;
        }
    }

    /** The family and account the message belongs to, joined as the messages' familyId column keys them. */
    public String getFamilyId() {
        return familyId;
    }

    /**
     * Writes familyId even though its name differs from the getter, so a search for setFamilyId
     * finds nothing.
     */
    public void setFamilyAccountKey(String familyAccountKey) {
        this.familyId = familyAccountKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFamilyMsgId() {
        return familyMsgId;
    }

    public void setFamilyMsgId(String familyMsgId) {
        this.familyMsgId = familyMsgId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryNameId() {
        return categoryNameId;
    }

    public void setCategoryNameId(String categoryNameId) {
        this.categoryNameId = categoryNameId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgSrcType() {
        return msgSrcType;
    }

    public void setMsgSrcType(String msgSrcType) {
        this.msgSrcType = msgSrcType;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public String getMsgSrcName() {
        return msgSrcName;
    }

    public void setMsgSrcName(String msgSrcName) {
        this.msgSrcName = msgSrcName;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getAsyncFlag() {
        return asyncFlag;
    }

    public void setAsyncFlag(String asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public String getOntMac() {
        return ontMac;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    public ResultInfo getDetail() {
        return detail;
    }

    public void setDetail(ResultInfo detail) {
        this.detail = detail;
    }

    public MessageBody getMessageBody() {
        return messageBody;
    }

    /**
     * Returns the same field as getMessageBody under a second name, so a change made through one
     * shows through the other.
     */
    public MessageBody getMsgContent() {
        return messageBody;
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
    }
}
