/*
 * Counts characters in creation text, counting each marker of the form [00dd] as a single
 * character. Each match is six characters long and five are subtracted for it. One method joins
 * the text items of a chapter first, and the other counts a single string.
 */
package com.ixtetor.boson.common.util;

import android.text.TextUtils;

import com.ixtetor.bean.DoujinResponse.FanChapterItemInfos;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 掘进通用文本限制
 */

public class CreateLimitUtil {
    //文字创作总字数
    public static int geTotalNumber(List<FanChapterItemInfos> conList) {
        // Only items whose contentType is "1" and whose content is non-null are joined. An empty
        // list gives 0. Because matching runs on the joined text, a marker split across two
        // adjacent items is still counted once.
        StringBuilder stringBuilder = new StringBuilder();
        int repeatNum = 0;

        for (int i = 0; i < conList.size(); i++) {
            FanChapterItemInfos mFanChapterItemInfos = conList.get(i);
            if ("1".equals(mFanChapterItemInfos.contentType)) { //文字
                if (mFanChapterItemInfos.content != null) {
                    stringBuilder.append(mFanChapterItemInfos.content);
                }
            }
        }

        //匹配特殊字符
        Pattern pattern = Pattern.compile("\\[00[0-9]{2}\\]");
        Matcher matcher = pattern.matcher(stringBuilder.toString());

        while (matcher.find()) {
            repeatNum++;
        }

        return stringBuilder.toString().length() - repeatNum * 5;
    }

    //掘进 ， -图文创作字数限制
    public static int getTextNumber(String content) {
        if (TextUtils.isEmpty(content))
            return 0;

        int repeatNum = 0;

        Pattern pattern = Pattern.compile("\\[00[0-9]{2}\\]");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            repeatNum++;
        }
        // Example: "ab[0012]" has length 8 and one match, so the result is 8 - 5 = 3. Null or
        // empty input returns 0 earlier.
        return content.length() - repeatNum * 5;
    }
}
