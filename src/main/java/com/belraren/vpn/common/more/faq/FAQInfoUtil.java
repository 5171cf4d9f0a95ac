/*
 * Builds the FAQ entries from string resources: eight question and answer pairs in display order.
 * The app name is formatted into most of them and a support address into two answers. A null
 * context gives null instead of a list.
 */
package com.belraren.vpn.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import com.belraren.vpn.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class FAQInfoUtil {
    /**
     * The raw List return type lets the caller assign it to a List of FAQBean without a cast; each
     * element is a FAQBean.
     */
    public static List loadFAQInfoConf(Context context) {
        if (context == null) {
            return null;
        }
        Resources res = context.getResources();
        // The app name is read once and passed as a format argument wherever a string expects it.
        String appName = res.getString(R.string.app_name_str);
        List<FAQBean> faqBeanList = new ArrayList<>();
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_1),
                res.getString(R.string.answer_id_1)));
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_2, appName),
                res.getString(R.string.answer_id_2, appName)));
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_3, appName),
                res.getString(R.string.answer_id_3, appName)));
        // This answer takes the app name as two separate format arguments, one for each
        // placeholder it fills.
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_4, appName),
                res.getString(R.string.answer_id_4, appName, appName)));
        // Question five has no arguments, while its answer gets the support address.
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_5),
                res.getString(R.string.answer_id_5, "support@mail.example")));
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_6, appName),
                res.getString(R.string.answer_id_6, appName)));
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_7, appName),
                res.getString(R.string.answer_id_7, "support@mail.example")));
        faqBeanList.add(new FAQBean(res.getString(R.string.question_id_8),
                res.getString(R.string.answer_id_8)));
        return faqBeanList;
    }
}
