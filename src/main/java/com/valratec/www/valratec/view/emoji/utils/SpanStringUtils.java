package com.valratec.www.valratec.view.emoji.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码（如 "[微笑]"）换成表情图标
 */
public class SpanStringUtils {

    /**
     * Matches an opening bracket, one or more characters that are not brackets, and a closing
     * bracket; in "[a[b]", only "[b]" matches.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * @param tv 显示文字的 TextView，表情按其字号缩放
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        SpannableString spannable = new SpannableString(source);
        // The int cast applies to the text size before the multiplication, so 15.5px gives 15 × 13
        // / 10 = 19px.
        int size = (int) tv.getTextSize() * 13 / 10;
        Matcher matcher = EMOTION.matcher(spannable);
        while (matcher.find()) {
            int res = EmotionUtils.getImgByName(matcher.group());
            // Codes with no known image stay as plain text.
            if (res != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, res);
                drawable.setBounds(0, 0, size, size);
                // Exclusive on both ends, so text typed next to an emoji is not pulled into its
                // span.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
