/*
 * Wraps a three-level options picker for province, city and district. The constructor fills three
 * nested lists through GetDataForAddresPicker. Entry i of the second list holds the cities of
 * province i, and entry [i][j] of the third holds that city's districts. It then hands them to the
 * picker with the first item of each level selected. The string methods rebuild names from the
 * indexes the selection listener receives.
 */
package com.valratec.www.valratec.view.Picker;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valratec.www.valratec.util.DensityUtils;

import java.util.ArrayList;

/**
 * Function：联动地址选择器
 */

public class AddressPicker {

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private OptionsPickerView pvOptions;

    public AddressPicker(Context context, OptionsPickerView.OnOptionsSelectListener listener) {

        GetDataForAddresPicker.initData(context, options1Items, options2Items, options3Items);

        pvOptions = new OptionsPickerView.Builder(context, listener)
                .setSubCalSize(DensityUtils.sp2px(6))
                .setContentTextSize(DensityUtils.sp2px(5))
                .setSelectOptions(0, 0, 0)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    public boolean isShowing() {
        return pvOptions.isShowing();
    }

    public void dismiss() {
        pvOptions.dismiss();
    }

    public void show() {
        pvOptions.show();
    }

    /**
     * 传入索引值，获取省、市、区或县的详细信息。
     */
    public String getAddress(int options1, int option2, int options3) {
        // Names are joined with no separator. The walk stops at the first level whose index is out
        // of range, so an invalid city index yields only the province name.
        StringBuilder sb = new StringBuilder();

        if (options1Items != null && options1Items.size() > options1) {
            sb.append(options1Items.get(options1));
            if (options2Items.get(options1) != null && options2Items.get(options1).size() > option2) {
                sb.append(options2Items.get(options1).get(option2));
                if (options3Items.get(options1).get(option2) != null && options3Items.get(options1).get(option2).size() > options3) {
                    sb.append(options3Items.get(options1).get(option2).get(options3));
                }
            }
        }

        return sb.toString();
    }

    /**
     * Returns the province plus the city. When the city name already contains the province name,
     * e.g. province 北京 and city 北京市, the city alone is returned so the name is not doubled.
     */
    public String getCity(int options1, int option2) {
        StringBuilder builder = new StringBuilder();
        String tx = "";
        if (options1Items != null && options1Items.size() > options1) {
            tx += options1Items.get(options1);
            builder.append(tx);
            if (options2Items.get(options1) != null && options2Items.get(options1).size() > option2) {
                tx = options2Items.get(options1).get(option2);
                if (tx.contains(builder.toString())) { // 针对北京 (北京和北京市)
                    return tx;
                } else {
                    builder.append(tx);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns only the third-level name for the indexes, or an empty string if any index is not
     * below its list size.
     */
    public String getProvince(int options1, int option2, int options3) {
        String tx = "";
        if (options1Items != null && options1Items.size() > options1) {
            if (options2Items.get(options1) != null && options2Items.get(options1).size() > option2) {
                if (options3Items.get(options1).get(option2) != null && options3Items.get(options1).get(option2).size() > options3) {
                    tx = options3Items.get(options1).get(option2).get(options3);
                }
            }
        }
        return tx;
    }
}
