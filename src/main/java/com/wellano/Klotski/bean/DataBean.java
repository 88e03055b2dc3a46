/*
 * Models one list or banner item with an image resource, an optional title and description, and a
 * viewType, and supplies fixed sample lists plus random "#RRGGBB" color strings. getTestData and
 * getTestData1 each build a new three-item list from drawable or mipmap resources, and getColors
 * calls getRandColor once per requested color.
 */
package com.wellano.Klotski.bean;

import com.wellano.Klotski.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataBean {
    public String imageUrl;
    /**
     * Boxed Integer, so it can be null; imageUrl is set by neither constructor.
     */
    public Integer imageRes;
    public String title;
    public String desc;
    public int viewType;
    /**
     * Leaves title, desc and imageUrl null.
     */
    public DataBean(Integer imageRes, int viewType) {
        this.imageRes = imageRes;
        this.viewType = viewType;
    }
    public DataBean(Integer imageRes, String title,String desc,int viewType) {
        this.imageRes = imageRes;
        this.title = title;
        this.desc = desc;
        this.viewType = viewType;
    }


    public static List<DataBean> getTestData() {
        List<DataBean> list = new ArrayList<>();

        // View types here run 1, 3, 3, so two items share a type, while getTestData1 uses 1, 2, 3.
        list.add(new DataBean(R.drawable.banner1, 1));
        list.add(new DataBean(R.drawable.banner2, 3));
        list.add(new DataBean(R.drawable.banner3, 3));

        return list;
    }
    public static List<DataBean> getTestData1() {
        List<DataBean> list = new ArrayList<>();

        list.add(new DataBean(R.mipmap.class_banner1, "产品摄影之用光基础","关于长时间曝光的快速提示",1));
        list.add(new DataBean(R.mipmap.class_banner2, "摄影速成","手机摄影教程高手速成名师辅导",2));
        list.add(new DataBean(R.mipmap.class_banner3, "生活拍照","手机摄影 生活拍照技巧",3));

        return list;
    }



    /**
     * A count of zero or less skips the loop and returns an empty list; each color is drawn
     * independently, so duplicates are possible.
     */
    public static List<String> getColors(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(getRandColor());
        }
        return list;
    }

    /**
     * Builds "#RRGGBB" from three random bytes. For example, 10, 255 and 60 give "A", "FF" and
     * "3C", which become "#AFF3C" without padding and "#0AFF3C" with it. A new Random is created
     * on each call.
     */
    public static String getRandColor() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }
}
