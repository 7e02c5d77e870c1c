/*
 * Holds subscription constants and static accessors that read membership state from preferences
 * written after a successful submission. The course value decides membership: 0 is free, 1 trial
 * and 3 amiple. Missing values read as 0, so a user with nothing stored counts as free.
 */
package jp.co.brimeren.amiple.subscription.configurate;

import jp.co.brimeren.amiple.utils.CustomSharedPreferences;

public class AppConfig {

  /**
   * Public key passed to IabHelper when SubscriptionPresenter creates it.
   */
  public final static String BASE64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyFiVa7/eZD+ENogq2IgJhrw5G7DUwjwpnePPVIW6MNjfOvFoScK8nucx5/KZlmKgp7W28TxOuTDkasYt7Jq/fWkRSYCIiI8tnjz0y/hx50TJXCm6xLP6AksO+SMasbdD2Rxf8pX3hFj3PBoGNC8KDpWNmPFaoDclvZZHm+e1zcxGbz1R3XvvA0XhqKbqpeEUmpWJ++NO9mK66DMQmagLE+APwIPGRB9W0lJax9m0dGMmOpYnBt48lIRrzgWBSaoFP41Tt5LAKYs/hxbAPclwHYZzTEW44k1OqbDBiJdErpTHI8VYUM49rAG1mJGEIaflTdCZwBK1ouE+78Oto09PxQIDAQAB";

  public final static String GOOGLE_SUPPORT = "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&oco=1&hl=ja";

  public final static int FREE_MEMBER = 0;

  public final static int TRIAL_MEMBER = 1;

  public final static int AMIPLE_MEMBER = 3;

  /**
   * Action broadcast by SubscriptionPresenter after a subscription is accepted by the server.
   */
  public final static String RECEIVER_SUBSCRIPTION = "receiver_subscription";

  public final static String RECEIVER_SUBSCRIPTION_UPDATED = "receiver_subscription_updated";

  public final static String RECEIVER_SUBSCRIPTION_RESTORE = "receiver_subscription_restore";

  public static boolean isFreeMember() {
    // For example, a stored course of 2 makes this and the two checks below it all false.
    return getCourse() == FREE_MEMBER;
  }

  public static boolean isTrialMember() {
    return getCourse() == TRIAL_MEMBER;
  }

  public static boolean isAmipleMember() {
    return getCourse() == AMIPLE_MEMBER;
  }

  public static int getCourse() {
    return CustomSharedPreferences.getPreferences("course", 0);
  }

  public static int getAvailableMessageCount() {
    return CustomSharedPreferences.getPreferences("message_available_count", 0);
  }

  public static boolean shouldShowNormalUser() {
    // Gives the same answer as isFreeMember.
    if (getCourse() == FREE_MEMBER) {
      return true;
    }
    return false;
  }

  public static long getSubscriptionExpires() {
    // Expiry is stored as a long; 0 means nothing has been saved.
    return CustomSharedPreferences.getLongPreferences("course_expires_at", 0L);
  }

  public static int getUserAge() {
    return CustomSharedPreferences.getPreferences("user_age", 0);
  }
}
