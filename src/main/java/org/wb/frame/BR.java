/*
 * Fourteen distinct int constants, 0 through 13, assigned in alphabetical order of their names
 * with _all at 0, so each name maps to exactly one value.
 */
package org.wb.frame;

public class BR {
  public static final int _all = 0;

  public static final int comment = 1;

  public static final int data = 2;

  public static final int itemEventHandler = 3;

  public static final int model = 4;

  public static final int opus = 5;

  public static final int pic = 6;

  public static final int prize = 7;

  public static final int progress = 8;

  public static final int share = 9;

  public static final int tag = 10;

  public static final int type = 11;

  public static final int user = 12;

  public static final int viewHolder = 13;
}
