/*
 * Holds one int id for a dimension resource, which Resources reads at run time.
 */
package com.belraren.vpn;

public final class R$dimen {
  public static int vip_remind_corner_radius = 2131165785;
}
