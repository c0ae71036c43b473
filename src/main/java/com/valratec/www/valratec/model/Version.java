package com.valratec.www.valratec.model;

/**
 * @explain 版本信息（客户端未读取其字段）
 */

public class Version {
}
