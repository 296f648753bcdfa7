/*
 * One sniper result; ItemFinder.display treats an empty snipe string as no snipes found.
 */
package dev.meyi.Jasmine.json;

public class SniperData {
  public String uuid;
  public String snipe;
  public String requestsLeft;
  public int activeUsers;
}
