/*
 * Loads a bundled raw JSON resource of province, city and district names into three
 * caller-supplied lists for a linked address picker. initData walks the nested JSON, and readRaw
 * supplies its text. The lists are parallel: provinces.get(i) pairs with cities.get(i), and
 * cities.get(i).get(j) pairs with districts.get(i).get(j).
 */
package com.valratec.www.valratec.view.Picker;

import android.content.Context;

import com.valratec.www.valratec.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Function：读取省市区数据（res/raw/address.json：{"省":{"市":["区",...]}}）给联动地址选择器
 */

public class GetDataForAddresPicker {

    /**
     * Entries are only appended, never cleared, so callers pass empty lists to keep every index
     * aligned from zero.
     */
    public static void initData(Context context, ArrayList<String> provinces,
                                ArrayList<ArrayList<String>> cities,
                                ArrayList<ArrayList<ArrayList<String>>> districts) {
        try {
            JSONObject json = new JSONObject(readRaw(context, R.raw.address));
            for (Iterator<String> p = json.keys(); p.hasNext(); ) {
                String province = p.next();
                JSONObject cityJson = json.getJSONObject(province);
                ArrayList<String> cityList = new ArrayList<>();
                ArrayList<ArrayList<String>> districtLists = new ArrayList<>();
                for (Iterator<String> c = cityJson.keys(); c.hasNext(); ) {
                    String city = c.next();
                    JSONArray districtJson = cityJson.getJSONArray(city);
                    ArrayList<String> districtList = new ArrayList<>();
                    for (int i = 0; i < districtJson.length(); i++) {
                        districtList.add(districtJson.getString(i));
                    }
                    cityList.add(city);
                    districtLists.add(districtList);
                }
                // The three adds run only after all of a province's cities have parsed. A JSON
                // failure partway through a province therefore adds nothing for it, and the lists
                // keep equal lengths; provinces added before the failure stay.
                provinces.add(province);
                cities.add(cityList);
                districts.add(districtLists);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    private static String readRaw(Context context, int res) throws IOException {
        InputStream in = context.getResources().openRawResource(res);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // Runs whether or not reading throws, so the resource stream is closed in every case.
            in.close();
        }
    }
}
