/*
 * Holds a fixed, ordered table of 109 bracketed emoticon tags, each paired with an Android
 * drawable resource id, and answers lookups against it. The static block fills the list once, when
 * the class is initialized, so both static methods see the full table. getImgByName maps a tag
 * string to the image to draw by linear search. getEmojiMap hands out the table itself, in
 * insertion order, for code that needs every emoticon.
 */
package com.valratec.www.valratec.view.emoji.utils;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.view.emoji.model.Emoji;

import java.util.ArrayList;

/**
 * Only static members are declared, so nothing here needs an instance.
 */
public class EmotionUtils {
    /**
     * A list rather than a map: its order is the order getEmojiMap exposes, and name lookup scans
     * it. Tags should be unique, because a later entry sharing a name with an earlier one can
     * never be found by getImgByName.
     */
    private static ArrayList<Emoji> EMOTION_MAP_CLASSIC = new ArrayList<>();

    /**
     * Runs once, on first use of the class and before either method executes. The add order fixes
     * each entry's index: the first add is index 0, and the [OK] entry is index 78.
     */
    static
    {
        // Each name keeps its square brackets, so a lookup must pass the bracketed form exactly as
        // stored here.
        EMOTION_MAP_CLASSIC.add(new Emoji("[微笑]", R.drawable.e1_weixiao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[舔屏]", R.drawable.e2_tianping));
        EMOTION_MAP_CLASSIC.add(new Emoji("[挤眼]", R.drawable.e3_jiyan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[喜欢]", R.drawable.e4_xihuan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[傻眼]", R.drawable.e5_shayan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[帅]", R.drawable.e6_shuai));
        EMOTION_MAP_CLASSIC.add(new Emoji("[大哭]", R.drawable.e7_daku));
        EMOTION_MAP_CLASSIC.add(new Emoji("[害羞]", R.drawable.e8_haixiu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[闭嘴]", R.drawable.e9_bizui));
        EMOTION_MAP_CLASSIC.add(new Emoji("[晚安]", R.drawable.e10_wanan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[笑哭了]", R.drawable.e11_xiaokule));
        EMOTION_MAP_CLASSIC.add(new Emoji("[皱眉]", R.drawable.e12_zhoumei));
        EMOTION_MAP_CLASSIC.add(new Emoji("[偷笑]", R.drawable.e13_touxiao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[伤心]", R.drawable.e14_shangxin));
        EMOTION_MAP_CLASSIC.add(new Emoji("[冷汗]", R.drawable.e15_lenghan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[可爱]", R.drawable.e16_keai));
        EMOTION_MAP_CLASSIC.add(new Emoji("[可怜]", R.drawable.e17_kelian));
        EMOTION_MAP_CLASSIC.add(new Emoji("[大笑]", R.drawable.e18_daxiao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[打脸]", R.drawable.e19_dalian));
        EMOTION_MAP_CLASSIC.add(new Emoji("[感谢]", R.drawable.e20_ganxie));
        EMOTION_MAP_CLASSIC.add(new Emoji("[抠鼻]", R.drawable.e21_koubi));
        EMOTION_MAP_CLASSIC.add(new Emoji("[亲亲]", R.drawable.e22_qinqin));
        EMOTION_MAP_CLASSIC.add(new Emoji("[不解]", R.drawable.e23_bujie));
        EMOTION_MAP_CLASSIC.add(new Emoji("[傲娇]", R.drawable.e24_aojiao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[奸笑]", R.drawable.e25_jianxiao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[吃惊]", R.drawable.e26_chijing));
        EMOTION_MAP_CLASSIC.add(new Emoji("[黑线]", R.drawable.e27_heixian));
        EMOTION_MAP_CLASSIC.add(new Emoji("[哈欠]", R.drawable.e28_haqian));
        EMOTION_MAP_CLASSIC.add(new Emoji("[美]", R.drawable.e29_mei));
        EMOTION_MAP_CLASSIC.add(new Emoji("[嗯哼]", R.drawable.e30_enheng));
        EMOTION_MAP_CLASSIC.add(new Emoji("[嗯嗯]", R.drawable.e31_enen));
        EMOTION_MAP_CLASSIC.add(new Emoji("[酷]", R.drawable.e32_ku));
        EMOTION_MAP_CLASSIC.add(new Emoji("[生气]", R.drawable.e33_shengqi));
        EMOTION_MAP_CLASSIC.add(new Emoji("[努力]", R.drawable.e34_nuli));
        EMOTION_MAP_CLASSIC.add(new Emoji("[鄙视]", R.drawable.e35_bishi));
        EMOTION_MAP_CLASSIC.add(new Emoji("[困]", R.drawable.e36_kun));
        EMOTION_MAP_CLASSIC.add(new Emoji("[非常喜欢]", R.drawable.e37_feichangxihuan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[坏笑]", R.drawable.e38_huaixiao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[晕]", R.drawable.e39_yun));
        EMOTION_MAP_CLASSIC.add(new Emoji("[再见]", R.drawable.e40_zaijian));
        EMOTION_MAP_CLASSIC.add(new Emoji("[疑问]", R.drawable.e41_yiwen));
        EMOTION_MAP_CLASSIC.add(new Emoji("[向往]", R.drawable.e42_xiangwang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[委屈]", R.drawable.e43_weiqu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[嘘]", R.drawable.e44_xu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[色]", R.drawable.e45_se));
        EMOTION_MAP_CLASSIC.add(new Emoji("[鼓掌]", R.drawable.e46_guzhang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[馋嘴]", R.drawable.e47_chanzui));
        EMOTION_MAP_CLASSIC.add(new Emoji("[口罩]", R.drawable.e48_kouzhao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[费解]", R.drawable.e49_feijie));
        EMOTION_MAP_CLASSIC.add(new Emoji("[敲打]", R.drawable.e50_qiaoda));
        EMOTION_MAP_CLASSIC.add(new Emoji("[怕怕]", R.drawable.e51_papa));
        EMOTION_MAP_CLASSIC.add(new Emoji("[生病]", R.drawable.e52_shengbing));
        EMOTION_MAP_CLASSIC.add(new Emoji("[失落]", R.drawable.e53_shiluo));
        EMOTION_MAP_CLASSIC.add(new Emoji("[吐]", R.drawable.e54_tu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[嘻嘻]", R.drawable.e55_xixi));
        EMOTION_MAP_CLASSIC.add(new Emoji("[思考]", R.drawable.e56_xikao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[捂眼]", R.drawable.e57_wuyan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[向钱看]", R.drawable.e58_xiangqiankan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[右哼哼]", R.drawable.e59_youhengheng));
        EMOTION_MAP_CLASSIC.add(new Emoji("[左哼哼]", R.drawable.e60_zuohengheng));
        EMOTION_MAP_CLASSIC.add(new Emoji("[抓狂]", R.drawable.e61_zhuakuang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[衰]", R.drawable.e62_shuai));
        EMOTION_MAP_CLASSIC.add(new Emoji("[怒]", R.drawable.e63_nu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[阴险]", R.drawable.e64_yinxian));
        EMOTION_MAP_CLASSIC.add(new Emoji("[骷髅]", R.drawable.e65_kulou));
        EMOTION_MAP_CLASSIC.add(new Emoji("[熊]", R.drawable.e66_xiong));
        EMOTION_MAP_CLASSIC.add(new Emoji("[猪猪]", R.drawable.e67_zhuzhu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[兔兔]", R.drawable.e68_tutu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[草泥马]", R.drawable.e69_caonima));
        EMOTION_MAP_CLASSIC.add(new Emoji("[奥特曼]", R.drawable.e70_aoteman));
        EMOTION_MAP_CLASSIC.add(new Emoji("[小怪兽]", R.drawable.e71_xiaoguaishou));
        EMOTION_MAP_CLASSIC.add(new Emoji("[爱你]", R.drawable.e72_aini));
        EMOTION_MAP_CLASSIC.add(new Emoji("[强]", R.drawable.e73_qiang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[弱]", R.drawable.e74_ruo));
        EMOTION_MAP_CLASSIC.add(new Emoji("[耶]", R.drawable.e75_ye));
        EMOTION_MAP_CLASSIC.add(new Emoji("[握手]", R.drawable.e76_woshou));
        EMOTION_MAP_CLASSIC.add(new Emoji("[握拳]", R.drawable.e77_woquan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[抱拳]", R.drawable.e78_baoquan));
        // ASCII tags like this one are matched case-sensitively: "[OK]" finds this entry, while
        // "[ok]" or "OK" yields 0.
        EMOTION_MAP_CLASSIC.add(new Emoji("[OK]", R.drawable.e79_ok));
        EMOTION_MAP_CLASSIC.add(new Emoji("[加油]", R.drawable.e80_jiayou));
        EMOTION_MAP_CLASSIC.add(new Emoji("[来]", R.drawable.e81_lai));
        EMOTION_MAP_CLASSIC.add(new Emoji("[ON]", R.drawable.e82_on));
        EMOTION_MAP_CLASSIC.add(new Emoji("[干杯]", R.drawable.e83_ganbei));
        EMOTION_MAP_CLASSIC.add(new Emoji("[太阳]", R.drawable.e84_taiyang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[月亮]", R.drawable.e85_yueliang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[小草]", R.drawable.e86_xiaocao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[玫瑰]", R.drawable.e87_meigui));
        EMOTION_MAP_CLASSIC.add(new Emoji("[落叶]", R.drawable.e88_luoye));
        EMOTION_MAP_CLASSIC.add(new Emoji("[绿叶]", R.drawable.e89_lvye));
        EMOTION_MAP_CLASSIC.add(new Emoji("[浮云]", R.drawable.e90_fuyun));
        EMOTION_MAP_CLASSIC.add(new Emoji("[风暴]", R.drawable.e91_fengbao));
        EMOTION_MAP_CLASSIC.add(new Emoji("[下雨]", R.drawable.e92_xiayu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[龙卷风]", R.drawable.e93_longjuanfeng));
        EMOTION_MAP_CLASSIC.add(new Emoji("[大风]", R.drawable.e94_dafeng));
        EMOTION_MAP_CLASSIC.add(new Emoji("[喝彩]", R.drawable.e95_hecai));
        EMOTION_MAP_CLASSIC.add(new Emoji("[吃瓜]", R.drawable.e96_chigua));
        EMOTION_MAP_CLASSIC.add(new Emoji("[赞]", R.drawable.e97_zan));
        EMOTION_MAP_CLASSIC.add(new Emoji("[音乐]", R.drawable.e98_yinyue));
        EMOTION_MAP_CLASSIC.add(new Emoji("[茶]", R.drawable.e99_cha));
        EMOTION_MAP_CLASSIC.add(new Emoji("[胶囊]", R.drawable.e100_jiaonang));
        EMOTION_MAP_CLASSIC.add(new Emoji("[咖啡]", R.drawable.e101_kafei));
        EMOTION_MAP_CLASSIC.add(new Emoji("[礼物]", R.drawable.e102_liwu));
        EMOTION_MAP_CLASSIC.add(new Emoji("[话筒]", R.drawable.e103_huatong));
        EMOTION_MAP_CLASSIC.add(new Emoji("[画板]", R.drawable.e104_huaban));
        EMOTION_MAP_CLASSIC.add(new Emoji("[灰机]", R.drawable.e105_huiji));
        EMOTION_MAP_CLASSIC.add(new Emoji("[自行车]", R.drawable.e106_zixingche));
        EMOTION_MAP_CLASSIC.add(new Emoji("[小汽车]", R.drawable.e107_xiaoqiche));
        EMOTION_MAP_CLASSIC.add(new Emoji("[火车]", R.drawable.e108_huoche));
        // Last of the 109 entries. An emoticon added below this line gets index 109 and appears at
        // the end of the list that getEmojiMap returns.
        EMOTION_MAP_CLASSIC.add(new Emoji("[相机]", R.drawable.e109_xiangji));
    }
    /**
     * 根据名称获取当前表情图标R值
     * @param imgName 表情名称
     * @return 表情图标的资源值，找不到时为 0
     */

    public static int getImgByName(String imgName)
    {
        // Stays 0 when no entry matches, including for an empty string. Valid Android resource ids
        // are never 0, so callers can test the result against 0 to detect a miss.
        int res = 0;
        // Linear scan in insertion order, with up to 109 string comparisons per call. imgName is
        // the receiver of equals, so a null argument throws NullPointerException on the first
        // comparison instead of returning 0.
        for (Emoji emoji : EMOTION_MAP_CLASSIC)
            if (imgName.equals(emoji.getName()))
            {
                // Example: "[微笑]" matches the very first entry on the first comparison and yields
                // R.drawable.e1_weixiao.
                res = emoji.getRes();
                // Leaving at the first match skips the rest of the table and makes the earliest
                // entry win when names repeat.
                break;
            }
        // Either the matched drawable id or the initial 0 from a full scan with no hit.
        return res;
    }
    //获取内置Emoji
    public static ArrayList<Emoji> getEmojiMap()
    {
        // Returns the shared list itself, not a copy, so any entry a caller adds, removes or
        // reorders changes what later getImgByName calls and every other caller of this method
        // see.
        return EMOTION_MAP_CLASSIC;
    }
}
