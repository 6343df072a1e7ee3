/*
 * Holds one permission name string as a constant in the nested permission class.
 */
package com.welrato.drama;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.samplestudio.musicapp.permission.C2D_MESSAGE";
  }
}
