/*
 * Wraps one list of TxTag entries under tag_list, null until set.
 */
package com.valratec.www.valratec.model;

import java.util.List;

public class TxTagList {

    private List<TxTag> tag_list;

    public List<TxTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TxTag> tag_list) {
        this.tag_list = tag_list;
    }


}
