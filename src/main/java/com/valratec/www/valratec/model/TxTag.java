package com.valratec.www.valratec.model;

/**
 * @explain 腾讯AI图片标签（客户端未读取其字段）
 */

public class TxTag {
}
