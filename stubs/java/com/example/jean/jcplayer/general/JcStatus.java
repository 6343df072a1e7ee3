// Stand-in for the JcPlayer audio player library (com.example.jean.jcplayer): the status handed to
// JcPlayerManagerListener. The app reads nothing from it, so it carries nothing.
package com.example.jean.jcplayer.general;

public class JcStatus {
}
