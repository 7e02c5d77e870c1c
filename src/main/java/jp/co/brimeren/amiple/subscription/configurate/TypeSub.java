/*
 * Pairs subscription kinds with integer codes. The getType(int) lookup falls back to QUICK, so an
 * unknown code such as 5 reads as QUICK.
 */
package jp.co.brimeren.amiple.subscription.configurate;

public enum TypeSub {
  AMIPLE(0),
  QUICK(1);

  private int type;

  TypeSub(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public static TypeSub getType(int type) {
    for (TypeSub value : TypeSub.values()) {
      if (value.type == type) return value;
    }
    return TypeSub.QUICK;
  }

  public void setType(int type) {
    // This changes the code on the shared enum constant, which alters every later lookup by code.
    this.type = type;
  }
}
