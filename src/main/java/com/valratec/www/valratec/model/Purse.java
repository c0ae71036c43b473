package com.valratec.www.valratec.model;

/**
 * @explain 钱包（客户端未读取其字段）
 */

public class Purse {
}
