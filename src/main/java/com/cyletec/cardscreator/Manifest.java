package com.cyletec.cardscreator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The C2D_MESSAGE permission is prefixed with the application ID.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.cyletec.mothersdayquotes.permission.C2D_MESSAGE";
  }
}
