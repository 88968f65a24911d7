/*
 * Holds the table names and column-name strings for the local database: upload tasks, messages,
 * message categories, previously logged-in accounts, products and schemes. Each table name is a
 * top-level constant, and its columns sit in a nested static class. Only names are defined here;
 * no column types, keys or creation statements appear, and the message category table has no
 * column class. Several column names repeat across tables with the same string value, such as
 * familyId, categoryType, categoryNameID, categoryName and ontMac. The upload task and message
 * tables both carry ontMac, which their own comments say may be empty.
 */
package unnamed;

/**
 * 数据库中表结构
 */
public final class DatabaseContract {
    /**
     * 上行任务表
     */
    public static final String uploadTaskTable = "TB_UPLOAD_TASK";

    /**
     * 上行任务表字段
     */
    public static final class UploadTaskColumns {
        /**
         * 上报账号
         */
        public static final String account = "account";

        /**
         * 家庭ID
         */
        public static final String familyId = "familyId";

        /**
         * 任务
         */
        public static final String action = "action";

        /**
         * 消息类型
         */
        public static final String categoryType = "categoryType";

        /**
         * 消息类型名Id
         */
        public static final String categoryNameID = "categoryNameID";

        /**
         * 消息类型名
         */
        public static final String categoryName = "categoryName";

        /**
         * 消息条数
         */
        public static final String count = "count";

        /**
         * 消息铃声
         */
        public static final String sound = "sound";

        /**
         * ONT的MAC地址；可以为空
         */
        public static final String ontMac = "ontMac";
    }

    /**
     * 消息表
     */
    public static final String messageTable = "TB_MESSAGE";

    /**
     * 消息表表字段
     */
    public static final class MessageColumns {
        /**
         * 家庭ID
         */
        public static final String familyId = "familyId";

        /**
         * 家庭消息Id
         */
        public static final String familyMsgId = "familyMsgId";

        /**
         * 消息 id
         */
        public static final String msgId = "msgId";

        /**
         * 消息类型
         */
        public static final String categoryType = "categoryType";

        /**
         * 消息类型名 Id
         */
        public static final String categoryNameID = "categoryNameID";

        /**
         * 消息类型名
         */
        public static final String categoryName = "categoryName";

        /**
         * 异步标志
         */
        public static final String aysncFlag = "aysncFlag";

        /**
         * 消息来源类型
         */
        public static final String msgSrcType = "msgSrcType";

        /**
         * 消息发源者Id
         */
        public static final String msgSrc = "msgSrc";

        /**
         * 消息发源者名称
         */
        public static final String msgSrcName = "msgSrcName";

        /**
         * 消息接收时间
         */
        public static final String msgTime = "msgTime";

        /**
         * 消息事件
         */
        public static final String msgEvent = "msgEvent";

        /**
         * 标题
         */
        public static final String title = "title";

        /**
         * 内容
         */
        public static final String content = "content";

        /**
         * 应用符号名
         */
        public static final String symbolicName = "symbolicName";

        /**
         * 指定打开的页面
         */
        public static final String detailView = "detailView";

        /**
         * 应用名称
         */
        public static final String appName = "appName";

        /**
         * 跳转的参数
         */
        public static final String params = "params";

        /**
         * 消息状态（未读或已读）
         */
        public static final String msgState = "msgState";

        /**
         * 消息发送状态（待发送或已发送）
         */
        public static final String sendState = "sendState";

        /**
         * ONT的MAC地址；可以为空
         */
        public static final String ontMac = "ontMac";
    }

    /**
     * 消息类型表
     */
    public static final String messageCategoryTable = "TB_MESSAGECATEGORY";

    /**
     * 登录过的账号
     */
    public static final String loginAccountInfoTable = "TB_LOGIN_ACCOUNT_INFO";

    /**
     * 登录过的账号表字段
     */
    public static final class LoginAccountColumns {
        /**
         * 账号
         */
        public static final String account = "account";

        /**
         * 用户最后登录的时间
         */
        public static final String loginTime = "loginTime";
    }

    /**
     * 设备表
     */
    public static final String productTable = "TB_PRODUCT";

    /**
     * 设备表字段
     */
    public static final class ProductColumns {
        /**
         * id
         */
        public static final String id = "id";

        /**
         * 优惠后的价格
         */
        public static final String realPrice = "realPrice";
    }

    /**
     * 方案表
     */
    public static final String schemeTable = "TB_SCHEME";

    /**
     * 方案表字段
     */
    public static final class SchemeColumns {
        /**
         * id
         */
        public static final String id = "id";

        /**
         * 方案类型
         */
        public static final String type = "type";

        /**
         * 标题
         */
        public static final String title = "title";

        /**
         * 总面积
         */
        public static final String totalArea = "totalArea";

        /**
         * 用户数
         */
        public static final String totalStaNum = "totalStaNum";

        /**
         * 折扣
         */
        public static final String discount = "discount";

        /**
         * 房间组成
         */
        public static final String rooms = "rooms";

        /**
         * 设备列表
         */
        public static final String products = "products";

        /**
         * 设备总价
         */
        public static final String productTotalPrice = "productTotalPrice";

        /**
         * 安装服务费
         */
        public static final String installPrice = "installPrice";

        /**
         * 辅材费
         */
        public static final String auxiliaryPrice = "auxiliaryPrice";

        /**
         * 其他费用
         */
        public static final String otherPrice = "otherPrice";

        /**
         * 设备总指导价
         */
        public static final String productTotalGuidePrice = "productTotalGuidePrice";

        /**
         * 设备总优惠金额
         */
        public static final String productDiscountMoney = "productDiscountMoney";

        /**
         * 其他费用总价
         */
        public static final String totalOtherPrice = "totalOtherPrice";

        /**
         * 方案总优惠金额
         */
        public static final String discountMoney = "discountMoney";

        /**
         * 方案总金额
         */
        public static final String totalPrice = "totalPrice";

        /**
         * 更新时间
         */
        public static final String updateTime = "updateTime";

        /**
         * 用户信息
         */
        public static final String username = "username";

        /**
         * 企业信息
         */
        public static final String company = "company";

        /**
         * 手机
         */
        public static final String phone = "phone";
    }

    /**
     * Private so the class is never instantiated; everything is read statically, for example
     * DatabaseContract.MessageColumns.title. Each value is a literal column name, so changing a
     * string no longer matches a column created under the old name.
     */
    private DatabaseContract() {
    }
}
