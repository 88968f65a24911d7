/*
 * Groups fixed keyword lists under vendor name constants. Each vendor string is followed by that
 * vendor's lowercase app tags. "other" covers the remaining platforms, and a separate list holds
 * category tags. Every list is wrapped unmodifiable, so add or remove calls on it throw
 * UnsupportedOperationException. Nothing in the code ties a vendor constant to its list; the
 * pairing rests only on their order in the class. One keyword appears in both the fifth vendor's
 * list and the other-platform list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * APP 品牌资源库
 */
public final class AppVendorKeywords
{
    /** 腾讯品牌 */
    public static final String VENDOR_TENCENT = "tencent";

    /** 腾讯的应用标签 */
    public static final List<String> TENCENT_LIVE_KEYWORDS = Collections.unmodifiableList(Arrays.asList("qqlive",
        "nowzhibo",
        "tencentlive",
        "weixinlive"));

    /** 字节跳动品牌 */
    public static final String VENDOR_BYTEDANCE = "bytedance";

    /** 字节跳动的应用标签 */
    public static final List<String> BYTEDANCE_KEYWORDS = Collections.unmodifiableList(Arrays.asList("douyin",
        "huoshanxiaoshipin",
        "jinritoutiao",
        "jinritoutiaozhibo",
        "xiguashipin"));

    /** 百度品牌 */
    public static final String VENDOR_BAIDU = "baidu";

    /** 百度的应用标签 */
    public static final List<String> BAIDU_LIVE_KEYWORDS = Collections.unmodifiableList(Arrays.asList("baiduzhibo",
        "yylive",
        "qiyi",
        "haokanvideo"));

    /** BitTorrent品牌 */
    public static final String VENDOR_BITTORRENT = "bittorrent";

    /** BitTorrent的应用标签 */
    public static final List<String> BITTORRENT_KEYWORDS = Collections.unmodifiableList(Arrays.asList("bittorrent",
        "utorrent",
        "bitcomet",
        "bitspirit"));

    /** 阿里巴巴品牌*/
    public static final String VENDOR_ALIBABA = "alibaba";

    /** 阿里巴巴的应用标签 */
    public static final List<String> ALIBABA_KEYWORDS = Collections.unmodifiableList(Arrays.asList("youku",
        "tudou",
        "xianyu",
        "tmall",
        "taobaolive"));

    /** 其他品牌 */
    public static final String VENDOR_OTHER = "other";

    /** 其他平台的应用标签 */
    public static final List<String> LIVE_PLATFORM_KEYWORDS = Collections.unmodifiableList(
        Arrays.asList("kuaishou",
            "mangguotv",
            "douyutv",
            "huya",
            "cntv",
            "weipaitang",
            "xiaohongshu",
            "jingdongshangchenglive",
            "tantan",
            "youku",
            "bilibili"));

    /** 分类标签 */
    public static final List<String> CATEGORY_KEYWORDS = Collections.unmodifiableList(Arrays.asList("game",
        "video",
        "social", "payment", "appstore"));

    /**
     * The private constructor leaves the class usable only through its static constants.
     */
    private AppVendorKeywords()
    {
    }
}
