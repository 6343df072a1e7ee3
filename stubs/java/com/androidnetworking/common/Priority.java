// Stand-in for the Fast Android Networking library (com.androidnetworking): request priority.
// Waiting requests with a higher priority are started first.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
